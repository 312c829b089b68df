package app.ads;

import java.io.IOException;

/** Thrown when media data does not follow its format. */
public class MalformedStreamException extends IOException {
    public MalformedStreamException(String message) {
        super(message);
    }
}
