package app.ads;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The encryption stage of TagAppendingCipher: AES in counter mode under a fresh random IV. */
public final class CipherStage {
    public static final int IV_SIZE = 16;
    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public CipherStage(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    /** Returns the IV followed by the encrypted plaintext. */
    public byte[] process(byte[] plaintext) throws GeneralSecurityException {
        byte[] out = new byte[IV_SIZE + plaintext.length];
        random.nextBytes(out);
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(out, 0, IV_SIZE));
        cipher.doFinal(plaintext, 0, plaintext.length, out, IV_SIZE);
        return out;
    }
}
