package app.ads;

import java.nio.ByteBuffer;

/**
 * Utility methods for AC-3.
 */
public final class Ac3Util {

  /**
   * Holds sample format information as presented by a syncframe header.
   */
  public static final class FrameHeader {

    /**
     * MIME type, or null when an AC-3 header has fscod 3.
     */
    public final String mimeType;
    public final int channelCount;
    public final int sampleRate;
    public final int frameSize;
    public final int sampleCount;

    private FrameHeader(String mimeType, int streamType, int channelCount, int sampleRate, int frameSize,
                       int sampleCount) {
      this.mimeType = mimeType;
      this.channelCount = channelCount;
      this.sampleRate = sampleRate;
      this.frameSize = frameSize;
      this.sampleCount = sampleCount;
    }

  }

  /** Number of new samples per (E-)AC-3 audio block. */
  private static final int AUDIO_SAMPLES_PER_AUDIO_BLOCK = 256;
  /** Maximum number of audio blocks that can appear in a single (E-)AC-3 syncframe. */
  private static final int MAX_AUDIO_BLOCKS_PER_EAC3_SYNCFRAME = 6;

  /** Number of audio blocks per syncframe, indexed by numblkscod. */
  public static final int[] BLOCK_COUNTS = new int[] {1, 2, 3, 6};

  /**
   * The number of audio samples in an ac3 frame.
   */
  public static int getSamplesPerFrame() {
    // 6 blocks × 256 samples = 1536 samples per AC-3 frame.
    return 6 * AUDIO_SAMPLES_PER_AUDIO_BLOCK;
  }

  /** Sample rates, indexed by fscod. */
  public static final int[] SAMPLE_RATES = new int[] {48000, 44100, 32000};
  /** Sample rates, indexed by fscod2 (E-AC-3). */
  public static final int[] HALF_SAMPLE_RATES = new int[] {24000, 22050, 16000};
  /** Channel counts, indexed by acmod. */
  public static final int[] CHANNEL_COUNTS = new int[] {2, 1, 2, 3, 3, 4, 4, 5};

  /** Nominal bitrates in kbps, indexed by bit_rate_code. */
  public static final int[] BITRATES = new int[] {
          32, 40,  48,  56,  64,  80,  96,  112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
  /** 16-bit words per syncframe, indexed by frmsizecod / 2. */
  public static final int[] FRAME_SIZES_44100 = new int[] {
          69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};



  /**
   * Returns the AC-3 frame size in bytes, or -1 for an out-of-range code.
   */
  public static int lookupFrameSize(int sampleRateCode, int sizeCode)
  {
    int freqCode = sampleRateCode;
    int frameSizeCode = sizeCode;
    // BITRATES and FRAME_SIZES_44100 both hold 19 entries, so this one check covers both lookups.
    if (freqCode >= 0 && freqCode < SAMPLE_RATES.length
            && frameSizeCode >= 0 && (frameSizeCode / 2) < FRAME_SIZES_44100.length) {
      int sampleRate = SAMPLE_RATES[freqCode];
      if (sampleRate == 44100) {
        // At 44.1 kHz an odd size code adds one word: code 5 gives 2 × (104 + 1) = 210 bytes.
        return 2 * (FRAME_SIZES_44100[frameSizeCode / 2] + (frameSizeCode % 2));
      } else {
        // Sizes at 32 and 48 kHz follow from the bitrate: code 8 gives 64 kbps, so 256 bytes at 48
        // kHz.
        int bitrate = BITRATES[frameSizeCode / 2];
        if (sampleRate == 32000) {
          return 6 * bitrate;
        } else /* sampleRate == 48000 */ {
          return 4 * bitrate;
        }
      }
    } else {
      return -1;
    }
  }

  /**
   * Returns the match offset relative to position, or -1; absolute gets leave the position
   * unchanged.
   */
  public static int findSyncWordOffset(ByteBuffer bb)
  {
    int end = bb.limit();
    // Stopping at limit − 10 keeps the 4-byte read at i + 4 inside the limit.
    int last = end - 10;
    int start = bb.position();

    int matched = -1;
    for (int i = start; i <= last; i++) {
      // The mask clears the lowest bit of the first compared byte, so two values of that byte both
      // match.
      if ((bb.getInt(4 + i) & 0xfeffffff) == 0xba6f72f8) {
        matched = i - start;
        break;
      }
    }

    return matched;
  }

  public static int getFrameSize(byte[] data) {
    if (data.length < 6) {
      return -1;
    }

    // A bsid of 16 in the top five bits of byte 5 marks E-AC-3.
    boolean isEac3 = (((data[5] & 0xff) >> 3) == 0x10);
    if (isEac3) {
      // E-AC-3 syncframe header parsing
      int frameSizeHigh = (data[2] & 7) << 8;
      int remainingFrameSize = (data[3] & 0xff);
      // 11-bit word count plus one, doubled to bytes: 0x17F gives 384 words, or 768 bytes.
      return (1 + (frameSizeHigh | remainingFrameSize)) * 2;
    } else {
      // AC-3 syncframe header parsing
      return lookupFrameSize((data[4] & 0xc0) >> 6, data[4] & 0x3f);
    }
  }

  /**
   * Parses an AC-3 syncframe, returning a {@link FrameHeader} describing its size, sample rate
   * and channel count.
   *
   * @param data A {@link BitReader} wrapping the syncframe data to parse.
   * @return The parsed syncframe header.
   */
  public static FrameHeader parseFormat(BitReader data) {
    // The position is restored after peeking at bsid, so the full parse below starts at the
    // syncword.
    int initialPosition = data.getPosition();
    data.skipBits(40);
    // Read the bit_stream_identification (bsid) field in order to determine whether the stream is
    // E-AC-3. The bsid field is the 5 bits following the first 40 bits of the syncframe.
    boolean isEac3 = data.readBits(5) == 16;
    data.setPosition(initialPosition);

    String mimeType;
    int syncframeSize;
    int sampleRate;
    int sampleCount;
    int channelCount;
    // In the E-AC-3 branch temp holds the stream type: 0, 1 or 2, or -1 when the value read is 3.
    int temp = -1;

    if (isEac3) {
      mimeType = "audio/eac3";
      data.skipBits(16); /* syncword */
      switch (data.readBits(2)) {
        case 0:
          temp = 0; /* independent */
          break;
        case 1:
          temp = 1; /* dependent */
          break;
        case 2:
          temp = 2;
          break;
        default:
          temp = -1;
          break;
      }
      data.skipBits(3); /* substreamid */
      syncframeSize = (1 + data.readBits(11)) * 2; // from 16-bit words to bytes

      int blocks;
      int numblkscod;
      int sampleRateCode = data.readBits(2);
      // A sample rate code of 3 selects a half rate and forces six blocks, with no numblkscod
      // read.
      if (sampleRateCode == 0x03) {
        sampleRate = HALF_SAMPLE_RATES[data.readBits(2)];
        numblkscod = 3;
        blocks = MAX_AUDIO_BLOCKS_PER_EAC3_SYNCFRAME;
      } else {
        numblkscod = data.readBits(2);
        blocks = BLOCK_COUNTS[numblkscod];
        sampleRate = SAMPLE_RATES[sampleRateCode];
      }
      // For example, numblkscod 1 gives 2 blocks, so 512 samples.
      sampleCount = blocks * AUDIO_SAMPLES_PER_AUDIO_BLOCK;

      int acmod = data.readBits(3);
      boolean lfeon = data.readBoolean();
      // acmod is three bits, always within CHANNEL_COUNTS; acmod 7 with LFE gives 6 channels.
      channelCount = CHANNEL_COUNTS[acmod] + (lfeon ? 1 : 0);
      data.skipBits(10); // bsid (5) + dialnorm (5)
      if (data.readBoolean()) {
        data.skipBits(8); /* compr */
      }
      if (acmod == 0) {
        data.skipBits(5); /* dialnorm2 */
        if (data.readBoolean()) {
          data.skipBits(8); /* compr2 */
        }
      }
      // Short-circuit order matters: the chanmap flag bit exists only for stream type 1, so it is
      // read only then.
      if (temp == 1 && data.readBoolean()) {
        data.skipBits(16); /* chanmap */
      }
      if (data.readBoolean()) { // mixmdate
        if (acmod > 2) {
          data.skipBits(2); /* dmixmod */
        }
        if ((acmod & 0x01) != 0 && acmod > 2) {
          data.skipBits(6); /* ltrtcmixlev + lorocmixlev */
        }
        if ((acmod & 0x04) != 0) {
          data.skipBits(6); /* ltrtsurmixlev + lorosurmixlev */
        }
        if (lfeon) {
          if (data.readBoolean()) {
            data.skipBits(5); /* lfemixlevcod */
          }
        }
        if (temp == 0) {
          if (data.readBoolean()) {
            data.skipBits(6); /* pgmscl exists, pgmscl */
          }
          if (acmod == 0) {
            if (data.readBoolean()) {
              data.skipBits(6); /* pgmscl2 exists, pgmscl2 */
            }
          }
          if (data.readBoolean()) {
            data.skipBits(6); /* extpgmscl exists, extpgmscl */
          }
          int mixdef = data.readBits(2);
          if (mixdef == 1) {
            data.skipBits(5);
          } else if (mixdef == 2) {
            data.skipBits(12); // mixdata2, mixdata3, mixdata4
          } else if (mixdef == 3) {
            // The length is in bytes: a field value of 3 gives 5 bytes, skipped below as 40 bits.
            int mixdeflen = 2 + data.readBits(5);
            if (data.readBoolean()) {
              data.skipBits(5);
              if (data.readBoolean()) {
                data.skipBits(4);
              }
              if (data.readBoolean()) {
                data.skipBits(4);
              }
              if (data.readBoolean()) {
                data.skipBits(4);
              }
              if (data.readBoolean()) {
                data.skipBits(4);
              }
              if (data.readBoolean()) {
                data.skipBits(4);
              }
              if (data.readBoolean()) {
                data.skipBits(4);
              }
              if (data.readBoolean()) {
                data.skipBits(4);
              }
              if (data.readBoolean()) {
                if (data.readBoolean()) {
                  data.skipBits(4);
                }
                if (data.readBoolean()) {
                  data.skipBits(4);
                }
              }
            }
            if (data.readBoolean()) {
              data.skipBits(5);
              if (data.readBoolean()) {
                data.skipBits(7);
                if (data.readBoolean()) {
                  data.skipBits(8);
                }
              }
            }
            // skip mixdata
            data.skipBits(mixdeflen * 8);
            data.skipFlag();
          }
          if (acmod < 2) {
            if (data.readBoolean()) {
              data.skipBits(14); /* paninfo exists, paninfo */
            }
            if (acmod == 0 && data.readBoolean()) {
              data.skipBits(14); /* paninfo2 exists, paninfo2 */
            }
          }
          if (data.readBoolean()) {
            if (numblkscod == 0) {
              data.skipBits(5);
            } else {
              // One optional 5-bit field per audio block, so the loop count must equal the block
              // count.
              for (int blk = 0; blk < blocks; blk++) {
                if (data.readBoolean()) { /* blkmixcfginfoe exists, blkmixcfginfo */
                  data.skipBits(5);
                }
              }
            }
          }
        }
      }

      if (data.readBoolean()) { // infomdate
        data.skipBits(5); /* bsmod */
        if (acmod == 2) {
          data.skipBits(4); /* dsurmod */
        }
        if (acmod >= 6) {
          data.skipBits(2); /* dheadphonmod */
        }
        if (data.readBoolean()) {
          data.skipBits(8); /* adconvtyp, admmixlev */
        }
        if (acmod == 0) {
          if (data.readBoolean()) {
            data.skipBits(8); /* adconvtyp2, admmixlev2 */
          }
        }
        // sourcefscod is present only when the sample rate code is below 3.
        if (sampleRateCode < 3) {
          data.skipBit(); /* sourcefscod */
        }
      }

      // For stream type 0 with fewer than six blocks, one extra bit is skipped.
      if (temp == 0 && numblkscod != 3) {
        data.skipBit();
      }
      // With numblkscod 3 the flag bit is absent, so short-circuiting prevents reading it.
      if (temp == 2 && (numblkscod == 3 || data.readBoolean())) {
        data.skipBits(6); /* convsync, blkid */
      }
      boolean hasExtraChannel = data.readBoolean();
      // Each read happens only if the previous test passed, so bits are consumed in header order.
      if (hasExtraChannel && data.readBits(6) == 1 && data.readBits(8) == 1) {
        // joint object coding (JOC) signalled in the additional bit stream info
        mimeType = "audio/eac3-joc";
      }

    } else {
      mimeType = "audio/ac3";
      data.skipBits(32); /* syncword + crc1 */

      int fscod = data.readBits(2);
      if (fscod == 3) {
        mimeType = null;
      }
      // Here temp is reused as the 6-bit frame size code and is reset to -1 below.
      temp = data.readBits(6);

      // For fscod 3 this yields -1, since lookupFrameSize rejects that index.
      syncframeSize = lookupFrameSize(fscod, temp);

      data.skipBits(8); /* skip bsid + bsmod */

      int acmod = data.readBits(3);
      if ((acmod & 1) != 0 && acmod != 1) {
        data.skipBits(2); /* cmixlev */
      }
      if ((acmod & 4) != 0) {
        data.skipBits(2); /* surmixlev */
      }
      if (acmod == 2) {
        data.skipBits(2); /* dsurmod */
      }
      // fscod 3 has no table entry, so it gives a sample rate of -1.
      sampleRate = fscod < SAMPLE_RATES.length ? SAMPLE_RATES[fscod] : -1;
      boolean lfeon = data.readBoolean();
      channelCount = CHANNEL_COUNTS[acmod] + (lfeon ? 1 : 0);
      temp = -1;
      sampleCount = getSamplesPerFrame();
    }

    return new FrameHeader(mimeType, temp, channelCount, sampleRate, syncframeSize, sampleCount);
  }

  /**
   * Parses an ac-3 frame header and returns a {@code Format} for it.
   *
   * @param data The data to parse.
   * @param trackId The track identifier of the generated {@link Format}.
   * @param language The language of the generated {@link Format}.
   * @return The parsed format.
   */
  public static Format createAc3Format(ParsableBuffer data, String trackId, String language, DrmInitData drmInitData) {
    // Reads the first byte of the buffer; fscod is its top two bits.
    int fscod = (data.readUnsignedByte() & 0xC0) >> 6;
    int sampleRate = SAMPLE_RATES[fscod];
    int nextByte = data.readUnsignedByte();
    // acmod is bits 5 to 3 of the second byte and bit 2 is LFE; 0x3C gives 5 + 1 = 6 channels.
    int channelCount = CHANNEL_COUNTS[(nextByte & 0x38) >> 3];
    if ((nextByte & 4) != 0) {
      channelCount++;
    }
    return Format.createAudioSampleFormat(trackId, "audio/ac3", null, Format.NO_VALUE, Format.NO_VALUE,
            channelCount, sampleRate, null, drmInitData, 0, language);
  }

  /**
   * Returns the number of audio samples represented by the (E-)AC-3 syncframe.
   * <p>
   * The buffer's position is not modified.
   *
   * @param buffer The {@link ByteBuffer} containing the syncframe data to parse, positioned at the
   *     start of the syncframe.
   * @return The number of samples in the syncframe.
   */
  public static int getEac3SampleCount(ByteBuffer buffer) {
    int blocks;
    // Byte 4 is read at an absolute index, leaving the buffer position unchanged.
    if (((buffer.get(buffer.position() + 4) & 0xC0) >> 6) == 3) { // fscod == 3
      blocks = MAX_AUDIO_BLOCKS_PER_EAC3_SYNCFRAME;
    } else {
      // numblkscod is bits 5 and 4 of byte 4; a value of 2 gives 3 blocks, or 768 samples.
      int numblkscode = (buffer.get(buffer.position() + 4) & 0x30) >> 4;
      blocks = BLOCK_COUNTS[numblkscode];
    }
    return blocks * AUDIO_SAMPLES_PER_AUDIO_BLOCK;
  }

  /**
   * Returns the number of audio samples for Dolby TrueHD major sync unit.
   */
  public static int getMlpSampleCount(byte[] data) {
    // check the bytes 'f8 72 6f ba' or 'f8 72 6f bb' of the major sync unit
    if (data[4] != (byte) 0xf8
            || data[5] != (byte) 0x72
            || data[6] != (byte) 0x6f
            || (data[7] & 0xfe) != 0xba) {
      return 0;
    }
    // The low bit of byte 7 picks where the rate nibble sits: byte 9 when set, byte 8 otherwise.
    int bit1 = data[7] & 0xff;
    boolean isMajorSync = (bit1 == 0xbb);
    int index = isMajorSync ? 9 : 8;
    int rateInfo = (data[index] >> 4) & 0x07;
    // The rate field is 0 to 7, so results run from 40 to 5120; a value of 3 gives 320.
    return (40 << rateInfo);
  }

  /**
   * Parses an E-AC-3 syncframe header and returns a {@code Format} for it.
   *
   * @param data The data to parse.
   * @param trackId The track identifier of the generated {@link Format}.
   * @param language The language of the generated {@link Format}.
   * @return The parsed format.
   */
  public static Format createEac3Format(ParsableBuffer data, String trackId, String language, DrmInitData drmInitData) {
    // The first two bytes carry no field used here.
    data.skipBytes(2);
    int fscod = (data.readUnsignedByte() & 0xC0) >> 6;
    int sampleRate = SAMPLE_RATES[fscod];
    int nextByte = data.readUnsignedByte();
    // acmod is bits 3 to 1 of this byte and bit 0 is LFE.
    int channelCount = CHANNEL_COUNTS[(nextByte & 0x0E) >> 1];
    if ((nextByte & 1) != 0) {
      channelCount++;
    }

    nextByte = data.readUnsignedByte();
    boolean jocEnabled = false;
    // Only when this field is nonzero is one more byte read, and its bit 1 adds two channels.
    int strmtyp = (nextByte & 0x1E) >> 1;
    if (strmtyp > 0) {
      if ((2 & data.readUnsignedByte()) != 0)
      {
        channelCount += 2;
      }
    }
    // The JOC flag is optional: without a trailing byte the plain E-AC-3 MIME type is used.
    if (data.bytesLeft() > 0) {
      jocEnabled = (data.readUnsignedByte() & 0x01) != 0;
    }

    return Format.createAudioSampleFormat(trackId, jocEnabled ? "audio/eac3-joc" : "audio/eac3", null, Format.NO_VALUE,
            Format.NO_VALUE, channelCount, sampleRate, null, drmInitData, 0, language);
  }

}
