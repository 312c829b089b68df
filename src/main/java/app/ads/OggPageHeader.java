/*
 * Parses one Ogg page header from an extractor input into public fields: version, header type,
 * granule position and the lacing table of segment sizes, whose sum becomes payloadSize. populate
 * resets the fields, reads the fixed 27-byte part into a reusable scratch buffer, validates it,
 * then reads the lacing bytes. With quiet set, missing or malformed data returns false instead of
 * throwing.
 */
package app.ads;

import java.io.EOFException;

public final class OggPageHeader {
    public int streamVersion;
    public int headerType;
    public long granulePosition;
    public int segmentCount;
    public int pageSize;
    public int payloadSize;
    /**
     * Capacity 255 covers the largest count that the unsigned segment-count byte can hold; only
     * the first segmentCount entries are valid after populate.
     */
    public final int[] segmentSizes = new int[255];
    public final ParsableBuffer scratch = new ParsableBuffer(255);

    public boolean populate(ExtractorSource input, boolean quiet) throws MalformedStreamException, StreamSource.ReadException, EOFException, InterruptedException {
        this.scratch.reset();
        reset();
        // A length of -1 means unknown, so the read is attempted anyway and its own result
        // decides.
        boolean hasEnoughData = input.length == -1 || input.length - input.getPosition() >= 27;
        if (!hasEnoughData || !input.readFully(this.scratch.data, 0, 27, true)) {
            if (quiet) {
                return false;
            }
            throw new EOFException();
        }
        // "OggS"
        if (this.scratch.readUnsignedInt() != 1332176723) {
            if (quiet) {
                return false;
            }
            throw new MalformedStreamException("expected OggS capture pattern at begin of page");
        }
        this.streamVersion = this.scratch.readUnsignedByte();
        if (this.streamVersion != 0) {
            if (quiet) {
                return false;
            }
            throw new MalformedStreamException("unsupported bit stream revision");
        }
        this.headerType = this.scratch.readUnsignedByte();
        // Granule position, 8 bytes little endian.
        ParsableBuffer buffer = this.scratch;
        byte[] data = buffer.data;
        this.granulePosition = data[buffer.position++] & 0xffL | (data[buffer.position++] & 0xffL) << 8 | (data[buffer.position++] & 0xffL) << 16 | (data[buffer.position++] & 0xffL) << 24
                | (data[buffer.position++] & 0xffL) << 32 | (data[buffer.position++] & 0xffL) << 40 | (data[buffer.position++] & 0xffL) << 48
                | (0xffL & data[buffer.position++]) << 56;
        // The three 4-byte fields after the granule position are read only to move past them.
        buffer.readLittleEndianUnsignedInt();
        this.scratch.readLittleEndianUnsignedInt();
        this.scratch.readLittleEndianUnsignedInt();
        this.segmentCount = this.scratch.readUnsignedByte();
        // Counts header bytes, not payload: e.g. 3 segments of 255, 255 and 10 give pageSize 30
        // and payloadSize 520.
        this.pageSize = this.segmentCount + 27;
        this.scratch.reset();
        input.readFully(this.scratch.data, 0, this.segmentCount, false);
        for (int i = 0; i < this.segmentCount; i++) {
            this.segmentSizes[i] = this.scratch.readUnsignedByte();
            this.payloadSize += this.segmentSizes[i];
        }
        return true;
    }

    /**
     * segmentSizes is not cleared here, so its stale entries beyond segmentCount must be ignored.
     */
    public void reset() {
        this.streamVersion = 0;
        this.headerType = 0;
        this.granulePosition = 0L;
        this.segmentCount = 0;
        this.pageSize = 0;
        this.payloadSize = 0;
    }
}
