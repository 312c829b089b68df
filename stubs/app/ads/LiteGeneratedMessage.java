// Stand-in for protobuf-lite's GeneratedMessageLite, the base of generated messages: its builder
// (whose generated subclasses merge their own fields) and the operations generated code switches on.
package app.ads;

public abstract class LiteGeneratedMessage<M, B> extends AbstractLiteMessage<M, B> {

    /** The base of generated builders. */
    public abstract static class Builder extends LiteBuilder {
        /** The default message of the builder's type. */
        public LiteGeneratedMessage defaultInstance;

        /** Merges the set fields of message, which is of the builder's type, into the builder. */
        public abstract void mergeMessage(LiteGeneratedMessage message);
    }

    /** What a generated message is asked to do. */
    public enum Operation {
        IS_INITIALIZED, SET_INITIALIZED, BUILD_INFO, NEW_INSTANCE, NEW_BUILDER, DEFAULT_INSTANCE, PARSER;

        public static Operation[] all() {
            return values();
        }
    }
}
