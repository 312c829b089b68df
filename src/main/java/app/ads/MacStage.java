package app.ads;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The authentication stage of TagAppendingCipher: HMAC-SHA256 cut to the tag size. */
public final class MacStage {
    private final SecretKeySpec key;
    private final int tagSize;

    public MacStage(byte[] key, int tagSize) {
        this.key = new SecretKeySpec(key, "HmacSHA256");
        this.tagSize = tagSize;
    }

    /** Returns the tag of data. */
    public byte[] compute(byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        return Arrays.copyOf(mac.doFinal(data), tagSize);
    }
}
