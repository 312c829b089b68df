// Stand-in for the CryptoInfo owner, which CryptoInfoHolder's constructor takes and ignores: type only.
package app.ads;

public final class CryptoConfig {
}
