// Stand-in for protobuf-lite's AbstractMessageLite, the base of LiteGeneratedMessage: nothing of its own.
package app.ads;

public abstract class AbstractLiteMessage<M, B> implements ProtoMessage {
}
