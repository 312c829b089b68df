package app.ads;

import java.io.EOFException;

/** The input of the media parsers: a {@link StreamSource} read in whole blocks. */
public class ExtractorSource {
    /** The length of the input in bytes, or -1 if unknown. */
    public long length;
    private final StreamSource source;
    private long position;

    public ExtractorSource(StreamSource source, long length) {
        this.source = source;
        this.length = length;
    }

    /** The position in the input of the next byte to read. */
    public long getPosition() {
        return position;
    }

    /**
     * Reads exactly length bytes into target. Returns false only when allowEndOfInput is true and
     * the input ends before the first byte; an end after that throws EOFException.
     */
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws StreamSource.ReadException, EOFException {
        int done = 0;
        while (done < length) {
            int read = source.read(target, offset + done, length - done);
            if (read == -1) {
                if (allowEndOfInput && done == 0) {
                    return false;
                }
                throw new EOFException();
            }
            done += read;
            position += read;
        }
        return true;
    }
}
