package unnamed;

/** Stand-in for the media3 CryptoInfo of an encrypted sample. */
public final class SampleCryptoData {
    public int numSubSamples;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public byte[] key;
    public byte[] iv;
    public int mode;
    public int blocksToEncrypt;
    public int blocksToSkip;
}
