/*
 * Builds small byte inputs by hand and checks four media parsers against them: the AC-3 header
 * decoder, the Ogg page header reader, the variable-length integer reader, and the sync-sample
 * search in SampleIndex.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The media parsing pieces read header bytes built here. */
public class MediaParsingTest {

    /**
     * The ints are narrowed to bytes so that values up to 255 can be written unsigned; for
     * example, 0x81 becomes (byte) -127.
     */
    private static ExtractorSource input(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        // The source reads from the in-memory stream and is told its total length.
        return new ExtractorSource(in::read, data.length);
    }

    @Test
    public void ac3SyncframeHeader() {
        // Syncword 0B77, crc1, fscod 0 (48 kHz) + frmsizecod 8 (64 kbps), bsid 8, acmod 7 + LFE.
        byte[] frame = {0x0B, 0x77, 0, 0, 0x08, 0x40, (byte) 0xE1, 0};
        // Byte 4 (0x08) holds fscod 00 and frmsizecod 001000. Byte 6 (0xE1 = 111 00 00 1) holds
        // acmod 7, then cmixlev and surmixlev of two bits each, then lfeon 1.
        Ac3Util.FrameHeader header = Ac3Util.parseFormat(new BitReader(frame));
        assertEquals("audio/ac3", header.mimeType);
        assertEquals(48000, header.sampleRate);
        // acmod 7 gives five full-range channels, and the LFE channel makes six.
        assertEquals(6, header.channelCount);
        assertEquals(256, header.frameSize);
        // The header reports 1536 samples per syncframe.
        assertEquals(1536, header.sampleCount);
        assertEquals(256, Ac3Util.getFrameSize(frame));
    }

    @Test
    public void oggPageHeader() throws Exception {
        // The input is exactly 30 bytes long: the fixed header, two lacing values and one payload
        // byte.
        ExtractorSource page = input('O', 'g', 'g', 'S', 0, 2,
                2, 0, 0, 0, 1, 0, 0, 0, // granule position 2^32 + 2, little endian
                9, 9, 9, 9, 1, 0, 0, 0, 7, 7, 7, 7, // serial, sequence, CRC
                2, 255, 10); // two segments of 255 and 10 bytes
        OggPageHeader header = new OggPageHeader();
        assertTrue(header.populate(page, false));
        // headerType is the byte right after the version byte, which here is 2.
        assertEquals(2, header.headerType);
        assertEquals((1L << 32) + 2, header.granulePosition);
        // The page size is the 27 fixed header bytes plus one byte per segment-table entry: 27 + 2
        // = 29.
        assertEquals(29, header.pageSize);
        // The payload size is the sum of the lacing values: 255 + 10 = 265.
        assertEquals(265, header.payloadSize);
        assertFalse(header.populate(page, true)); // nothing left for another page
    }

    @Test
    public void varIntOfOneAndFiveBytes() throws Exception {
        // In 0x81, the leading 1 bit marks a one-byte number whose value is 1. In 0x0A (00001010),
        // four leading zeros mark a five-byte number. Dropping the marker bit leaves 0x02,
        // followed by 12 34 56 78.
        ExtractorSource source = input(0x81, 0x0A, 0x12, 0x34, 0x56, 0x78);
        VarIntReader reader = new VarIntReader();
        assertEquals(1L, reader.readVarInt(source));
        assertEquals(0x212345678L, reader.readVarInt(source));
        // bytesRead counts across both reads: 1 + 5 = 6.
        assertEquals(6, reader.bytesRead);
    }

    @Test
    public void sampleIndexFindsSyncSamples() {
        long[] timesUs = {0, 100, 200, 300};
        // The flags make samples 0 and 2, at times 0 and 200, the sync samples.
        SampleIndex index = new SampleIndex(new long[4], new int[4], 0, timesUs, new int[] {1, 0, 1, 0});
        assertEquals(2, index.findPrecedingSyncSample(250));
        // A time equal to a sync sample's time finds that sample, and a time before the first
        // sample finds none (-1).
        assertEquals(2, index.findPrecedingSyncSample(200));
        assertEquals(-1, index.findPrecedingSyncSample(-5));
        // The following search finds sample 2 for a time of 50, and finds none for 201 because no
        // sync sample comes after it.
        assertEquals(2, index.findFollowingSyncSample(50));
        assertEquals(-1, index.findFollowingSyncSample(201));
    }
}
