package app.ads;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class TagAppendingCipher implements AeadPrimitive
{
    public final MacStage mac;
    public final CipherStage prf;
    
    public TagAppendingCipher(final CipherStage prf, final MacStage mac, final int n) {
        this.prf = prf;
        this.mac = mac;
    }
    
    @Override
    public final byte[] encrypt(final byte[] array, final byte[] associatedData) throws GeneralSecurityException {
        // Output is ciphertext followed by the MAC tag, so the tag covers ciphertext, not
        // plaintext.
        final byte[] ciphertext = this.prf.process(array);
        byte[] array2 = associatedData;
        // Null associated data is treated as empty, giving a length field of 0; 5 bytes would give
        // 40.
        if (associatedData == null) {
            array2 = new byte[0];
        }
        // Tag covers associated data, ciphertext and the associated data length in bits.
        return SdkUtils.concat(new byte[][]{ciphertext, this.mac.compute(SdkUtils.concat(new byte[][]{array2, ciphertext, Arrays.copyOf(ByteBuffer.allocate(8).putLong(8L * array2.length).array(), 8)}))});
    }
}
