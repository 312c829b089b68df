/*
 * Encrypts a short plaintext with TagAppendingCipher over an AES-CTR CipherStage and an
 * HMAC-SHA256 MacStage, then rebuilds both parts of the output independently with the JCA to check
 * its layout.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The cipher returns its primitive's ciphertext followed by the tag over it. */
public class TagAppendingCipherTest {

    @Test
    public void appendsTagOverAssociatedDataAndCiphertext() throws Exception {
        byte[] aesKey = new byte[16];
        byte[] macKey = new byte[32];
        Arrays.fill(macKey, (byte) 7);
        byte[] plaintext = "status video".getBytes(StandardCharsets.UTF_8);
        byte[] aad = {1, 2, 3, 4, 5};

        // The tag length of 16 bytes is given both to the MAC stage and to the cipher that splits
        // off the tag.
        byte[] out = new TagAppendingCipher(new CipherStage(aesKey), new MacStage(macKey, 16), 16).encrypt(plaintext, aad);

        byte[] ciphertext = Arrays.copyOf(out, out.length - 16);
        Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
        // The first 16 bytes of the primitive's output serve as the CTR IV, and decrypting the
        // rest must give back the plaintext.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(ciphertext, 0, 16));
        assertArrayEquals(plaintext, aes.doFinal(ciphertext, 16, ciphertext.length - 16));

        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(macKey, "HmacSHA256"));
        // The tag covers the associated data, then the whole primitive output with its IV, then
        // the associated data's length as an 8-byte big-endian bit count.
        hmac.update(aad);
        hmac.update(ciphertext);
        hmac.update(new byte[] {0, 0, 0, 0, 0, 0, 0, 40}); // 5 bytes of associated data, in bits
        // Only the first 16 bytes of the 32-byte HMAC are appended.
        assertArrayEquals(Arrays.copyOf(hmac.doFinal(), 16), Arrays.copyOfRange(out, out.length - 16, out.length));
    }
}
