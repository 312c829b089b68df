/*
 * Base builder for lite messages: mergeFrom checks the incoming message's type and then hands the
 * merge to LiteGeneratedMessage.Builder.
 */
package app.ads;

public abstract class LiteBuilder<MessageType extends AbstractLiteMessage<MessageType, BuilderType>, BuilderType extends LiteBuilder<MessageType, BuilderType>>
        implements LiteMessageBuilder, Cloneable
{
    public final LiteBuilder mergeFrom(final ProtoMessage message) {
        // The cast assumes every concrete subclass is a LiteGeneratedMessage.Builder.
        final LiteGeneratedMessage.Builder builder = (LiteGeneratedMessage.Builder)this;
        // isInstance against the default instance's class rejects messages of any other type; a
        // null message also fails this check and throws.
        if (!builder.defaultInstance.getClass().isInstance(message)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        builder.mergeMessage((LiteGeneratedMessage)message);
        return builder;
    }
    
    public abstract ProtoMessage buildMessage();
}
