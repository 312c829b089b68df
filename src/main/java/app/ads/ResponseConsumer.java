/*
 * Hands the source's current value to each event, which must be a ResponseHandler or the cast
 * throws.
 */
package app.ads;

public final class ResponseConsumer implements EventConsumer {
    public final ResponseSource source;

    public ResponseConsumer(ResponseSource source) {
        this.source = source;
    }

    @Override
    public final void accept(Object event) {
        ((ResponseHandler) event).handle(this.source.value);
    }
}
