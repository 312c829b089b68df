package app.ads;

public class SeekMap implements SeekableSource {

    /**
     * The duration in microseconds, or -9223372036854775807 if the content length is unknown.
     */
    public final long durationUs;
    /**
     * The length of the content in bytes, or -1 if unknown.
     */
    public final long contentLength;
    /**
     * The size of one block in bytes.
     */
    public final int blockSize;
    /**
     * The bitrate of the media data.
     */
    public final int bitrate;
    /**
     * The position of the start of media data.
     */
    public final long dataStart;
    /**
     * Size of the media data in bytes, or -1 if unknown.
     */
    public final long dataSize;

    /**
     * @param contentLength      The length of the content that the index applies to, in bytes, or -1 if unknown.
     * @param dataStart          The position of the start of media data in the input stream.
     * @param bitrate            The bitrate from the source.
     * @param blockSize          The block size in bytes, or -1 to use 1.
     */
    public SeekMap(long contentLength, long dataStart, int bitrate, int blockSize) {
        this.contentLength = contentLength;
        this.dataStart = dataStart;
        // A block size of -1 becomes 1 byte, which makes the block rounding in seeking a no-op.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;

        // An unknown content length makes the map unseekable and the duration unknown.
        if (contentLength == -1L) {
            dataSize = -1L;
            durationUs = -9223372036854775807L;
        } else {
            dataSize = contentLength - dataStart;
            durationUs = computeDurationUs(contentLength, dataStart, bitrate);
        }
    }

    /**
     * Duration is data bytes × 8 × 1,000,000 / bitrate in bits per second. For example, 1,000,000
     * bytes at 128000 gives 62,500,000 µs. A negative byte span counts as 0.
     */
    public static long computeDurationUs(long dataLength, long dataStartPosition, int bitrate) {
        return Math.max(0L, dataLength - dataStartPosition) * 8L * 1000000L / bitrate;
    }

    @Override
    public boolean isSeekable() {
        return dataSize != -1L;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    public long getTimeUsAtPosition(long position) {
        return computeDurationUs(position, dataStart, bitrate);
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // When the size is unknown, the only seek point is the data start at time 0.
        if (dataSize == -1L) {
            SeekPoint dataStartSeekPoint = new SeekPoint(0, dataStart);
            return new SeekPoints(dataStartSeekPoint, dataStartSeekPoint);
        }

        // This inverts the duration formula: 62,500,000 µs at 128000 maps to 1,000,000 bytes. The
        // result is then rounded down to a whole block.
        long positionOffset = bitrate * timeUs / 8000000L;
        positionOffset = (positionOffset / blockSize) * blockSize;
        // Keep the offset within the media data.
        positionOffset =
                ValueUtil.clamp(positionOffset, 0, dataSize - blockSize);
        long seekPosition = dataStart + positionOffset;
        long seekTimeUs = getTimeUsAtPosition(seekPosition);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        // When the chosen block starts before the requested time and the next block start lies
        // inside the content, both points are returned so the target is bracketed.
        if (seekTimeUs < timeUs && seekPosition + blockSize < contentLength) {
            long secondSeekPosition = seekPosition + blockSize;
            long secondSeekTimeUs = getTimeUsAtPosition(secondSeekPosition);
            SeekPoint secondSeekPoint =
                    new SeekPoint(secondSeekTimeUs, secondSeekPosition);
            return new SeekPoints(seekPoint, secondSeekPoint);
        } else {
            return new SeekPoints(seekPoint, seekPoint);
        }
    }
}
