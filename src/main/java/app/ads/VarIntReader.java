/*
 * Reads variable-length integers whose byte length is set by the leading set bit of the first
 * byte, and adds the bytes consumed to bytesRead.
 */
package app.ads;

import java.io.EOFException;

public final class VarIntReader {
    public int bytesRead;
    public final ParsableBuffer scratch = new ParsableBuffer(8);

    public final long readVarInt(ExtractorSource input) throws StreamSource.ReadException, EOFException, InterruptedException {
        input.readFully(this.scratch.data, 0, 1, false);
        int firstByte = this.scratch.data[0] & 255;
        // A zero first byte has no length marker; Long.MIN_VALUE signals this case, and bytesRead
        // is not increased.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        // The position of the leading set bit gives the number of extra bytes.
        int mask = 128;
        int extraBytes = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // Clears the marker bit, e.g. 0x40 becomes 0 and 0x81 becomes 1.
        int maskedValue = firstByte & (mask ^ (-1));
        input.readFully(this.scratch.data, 1, extraBytes, false);
        long value = maskedValue;
        for (int i = 0; i < extraBytes; i++) {
            // E.g. bytes 0x40 0x02: mask stops at 64 with one extra byte, the value goes from 0 to
            // 2, and bytesRead grows by 2. A first byte of 1 reads seven extra bytes into scratch
            // positions 1 to 7.
            value = (value << 8) + (this.scratch.data[i + 1] & 255);
        }
        this.bytesRead += extraBytes + 1;
        return value;
    }
}
