package unnamed;

/** Stand-in for the media3 CryptoConfig: the decryption set-up of a DRM-protected stream. */
public interface CryptoConfig {
}
