package app.ads;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

/**
 * The class targets API 24, the level where MediaCodec.CryptoInfo.Pattern is available.
 */
@TargetApi(Build.VERSION_CODES.N)
public final class CryptoInfoHolder {

    /** The wrapped {@link MediaCodec.CryptoInfo}. */
    public final MediaCodec.CryptoInfo cryptoInfo;

    /** A {@link MediaCodec.CryptoInfo.Pattern} created with zero encrypt and skip blocks. */
    public final MediaCodec.CryptoInfo.Pattern pattern;

    public CryptoInfoHolder(MediaCodec.CryptoInfo cryptoInfo, CryptoConfig config) {
        this.cryptoInfo = cryptoInfo;
        this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
}
