package app.ads;

import java.security.GeneralSecurityException;

/** Authenticated encryption with associated data. */
public interface AeadPrimitive {
    /** Encrypts plaintext and authenticates it together with associatedData. */
    byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;
}
