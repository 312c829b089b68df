/*
 * Describes an audio track as plain public fields, built only through createAudioSampleFormat,
 * which copies each argument into the field of the same name and returns the new object.
 */
package app.ads;

import java.util.List;

/** The format of a media track, as the parsers describe it. */
public final class Format {
    /** Marks a value that is not set. */
    public static final int NO_VALUE = -1;

    public String id;
    public String sampleMimeType;
    public String codecs;
    public int bitrate;
    public int maxInputSize;
    public int channelCount;
    public int sampleRate;
    public List<byte[]> initializationData;
    public DrmInitData drmInitData;
    public int selectionFlags;
    public String language;

    /**
     * Being private, this constructor makes createAudioSampleFormat the only way other classes can
     * get a Format.
     */
    private Format() {
    }

    /**
     * Each argument is stored as passed, with no checks; the list and the DRM data are kept by
     * reference.
     */
    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
            int maxInputSize, int channelCount, int sampleRate, List<byte[]> initializationData,
            DrmInitData drmInitData, int selectionFlags, String language) {
        Format format = new Format();
        format.id = id;
        format.sampleMimeType = sampleMimeType;
        format.codecs = codecs;
        format.bitrate = bitrate;
        format.maxInputSize = maxInputSize;
        format.channelCount = channelCount;
        format.sampleRate = sampleRate;
        format.initializationData = initializationData;
        format.drmInitData = drmInitData;
        format.selectionFlags = selectionFlags;
        format.language = language;
        return format;
    }
}
