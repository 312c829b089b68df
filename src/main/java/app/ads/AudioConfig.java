/*
 * Holds four audio stream attributes as immutable ints and turns them into a platform
 * AudioAttributes on first request, caching the result for later calls. Equality and hashing use
 * only the four int fields. The cached AudioAttributes plays no part in comparison, so two configs
 * with the same values stay equal whether or not either has been built yet.
 */
package app.ads;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.os.Build;

/**
 * Represents the set of audio stream attributes.
 */
public final class AudioConfig {

    /** The default audio config. */
    public static final AudioConfig DEFAULT = new AudioConfig(0, 0, 1, 1, null);

    /**
     * See {@link AudioAttributes.Builder#setContentType(int)}.
     */
    public final int contentType;
    /**
     * See {@link AudioAttributes.Builder#setFlags(int)}.
     */
    public final int flags;
    /**
     * See {@link AudioAttributes.Builder#setUsage(int)}.
     */
    public final int usage;
    /**
     * See {@link AudioAttributes.Builder#setAllowedCapturePolicy(int)}.
     */
    public final int allowedCapturePolicy;

    /** Built lazily by {@link #getAudioAttributes()}. */
    public AudioAttributes audioAttributes;

    /**
     * Only the four int parameters are kept; the attributes cache starts null until
     * getAudioAttributes is called.
     */
    public AudioConfig(
            int contentType,
            int flags,
            int usage,
            int allowedCapturePolicy, AudioConfigBuilder audioConfigBuilder) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AudioAttributes getAudioAttributes() {
        // The first call builds and stores the attributes, and every later call returns that same
        // instance.
        if (audioAttributes == null) {
            AudioAttributes.Builder builder =
                    new AudioAttributes.Builder()
                            .setContentType(contentType)
                            .setFlags(flags)
                            .setUsage(usage);
            // The allowed capture policy setter exists only from Android Q onward, so on older
            // releases the field is stored but not applied.
            if (ValueUtil.sdkInt >= Build.VERSION_CODES.Q) {
                builder.setAllowedCapturePolicy(allowedCapturePolicy);
            }
            audioAttributes = builder.build();
        }
        return audioAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This is an exact class match rather than instanceof, so a different class never compares
        // equal even with the same field values.
        if (o == null || AudioConfig.class != o.getClass()) {
            return false;
        }
        AudioConfig other = (AudioConfig) o;
        return contentType == other.contentType
                && flags == other.flags
                && usage == other.usage
                && allowedCapturePolicy == other.allowedCapturePolicy;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields that equals compares, seed 17 and multiplier 31, keeping
        // hashCode consistent with equals.
        int result = 17;
        result = 31 * result + contentType;
        result = 31 * result + flags;
        result = 31 * result + usage;
        result = 31 * result + allowedCapturePolicy;
        return result;
    }
}
