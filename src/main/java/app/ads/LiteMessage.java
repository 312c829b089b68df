/*
 * Lite message base that carries an extension set, and each new instance starts with
 * ExtensionSet.empty().
 */
package app.ads;

public abstract class LiteMessage<MessageType extends LiteMessage<MessageType, BuilderType>, BuilderType>
        extends LiteGeneratedMessage<MessageType, BuilderType>
        implements ExtendableMessageView
{
    public ExtensionSet extensions;
    
    public LiteMessage() {
        this.extensions = ExtensionSet.empty();
    }
}
