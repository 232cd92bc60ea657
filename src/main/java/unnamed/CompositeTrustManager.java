/*
 * Checks server chains with the primary manager first. Only when that throws CertificateException
 * does the extra manager check the chain, and its exception then propagates. Client chains go to
 * the primary alone. Accepted issuers are both lists joined.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;

/** Trusts a chain when either the system trust or the bundled extra roots trust it. */
public final class CompositeTrustManager implements X509TrustManager {
    public final X509TrustManager primary;
    public final X509TrustManager extra;

    public CompositeTrustManager(X509TrustManager primary, X509TrustManager extra) {
        this.primary = primary;
        this.extra = extra;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        primary.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            primary.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            extra.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] a = primary.getAcceptedIssuers();
        X509Certificate[] b = extra.getAcceptedIssuers();
        // copyOf pads the primary array with nulls up to the combined length, and arraycopy fills
        // that tail. For example, 3 and 2 issuers give 5, with the primary ones first.
        X509Certificate[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
