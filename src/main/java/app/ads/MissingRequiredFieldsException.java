/*
 * Unchecked exception with a fixed message, raised when a lite message lacks required fields.
 */
package app.ads;

public final class MissingRequiredFieldsException extends RuntimeException
{
    public MissingRequiredFieldsException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
