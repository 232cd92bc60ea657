package unnamed;

import javax.net.ssl.X509TrustManager;

/**
 * Replacement for OkHttp's CertificateChainCleaner.Companion: builds the chain cleaner for a trust
 * manager from the CA certificates it accepts.
 */
public final class CertificateCleaner {
    public static final CertificateCleaner INSTANCE = new CertificateCleaner();

    private CertificateCleaner() {
    }

    public ChainCleaner cleanerFor(X509TrustManager trustManager) {
        return new CertificateChainCleaner(new TrustRootFinder(trustManager.getAcceptedIssuers()));
    }
}
