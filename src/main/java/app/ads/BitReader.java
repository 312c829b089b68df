package app.ads;

/**
 * Reads bit fields from a byte array, most significant bit first. The position counts bits from
 * the start of the array.
 */
public final class BitReader {
    private final byte[] data;
    private int position;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBits(int count) {
        position += count;
    }

    public void skipBit() {
        position++;
    }

    /** Skips a one-bit flag. */
    public void skipFlag() {
        position++;
    }

    public boolean readBoolean() {
        return readBits(1) == 1;
    }

    /** Reads count bits (at most 32) as an unsigned value. */
    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = (data[position >> 3] >> (7 - (position & 7))) & 1;
            value = (value << 1) | bit;
            position++;
        }
        return value;
    }
}
