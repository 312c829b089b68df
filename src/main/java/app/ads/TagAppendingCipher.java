/*
 * Authenticated encryption built from two stages: encrypt runs the plaintext through the cipher
 * stage, then appends a MAC tag computed by the MAC stage.
 */
package app.ads;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class TagAppendingCipher implements AeadPrimitive
{
    public final MacStage mac;
    public final CipherStage cipher;
    
    public TagAppendingCipher(final CipherStage cipher, final MacStage mac, final int tagSize) {
        this.cipher = cipher;
        this.mac = mac;
    }
    
    @Override
    public final byte[] encrypt(final byte[] plaintext, final byte[] associatedData) throws GeneralSecurityException {
        final byte[] ciphertext = this.cipher.process(plaintext);
        // The output is the ciphertext followed by the tag; with 5 bytes of associated data, the
        // length field is 40 bits, written as an 8-byte big-endian long.
        byte[] aad = associatedData;
        // Null associated data is treated as empty, so its length field is zero.
        if (associatedData == null) {
            aad = new byte[0];
        }
        // Tag covers associated data, ciphertext and the associated data length in bits.
        return SdkUtils.concat(new byte[][]{ciphertext, this.mac.compute(SdkUtils.concat(new byte[][]{aad, ciphertext, Arrays.copyOf(ByteBuffer.allocate(8).putLong(8L * aad.length).array(), 8)}))});
    }
}
