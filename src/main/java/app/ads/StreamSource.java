package app.ads;

import java.io.IOException;

/** A source of media bytes, such as a file or a network stream, read by an {@link ExtractorSource}. */
public interface StreamSource {

    /** Reads up to length bytes into buffer at offset; returns the count read, or -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws ReadException;

    /** Thrown when the source fails to deliver its bytes. */
    class ReadException extends IOException {
    }
}
