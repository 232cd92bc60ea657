/*
 * Rebuilds a presented certificate chain into a path from the leaf toward a trusted root. Starting
 * from the first presented certificate, each step asks the trust-root finder for the issuer of the
 * last certificate in the path. If the finder has none, it searches the remaining presented
 * certificates for one whose subject matches that issuer and whose key verifies the signature.
 * Building stops with success at a self-signed trusted certificate, or when no further issuer
 * exists after a trusted certificate was reached. Otherwise it fails. Checked exceptions escape
 * unchecked through a generic rethrow.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends ChainCleaner {

    public final TrustRootFinder trustRootFinder;

    public CertificateChainCleaner(TrustRootFinder trustRootFinder) {
        this.trustRootFinder = trustRootFinder;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof CertificateChainCleaner && AppUtils.equalsNullSafe(((CertificateChainCleaner) o).trustRootFinder, this.trustRootFinder);
    }

    public final int hashCode() {
        return this.trustRootFinder.hashCode();
    }

    @Override
    public List clean(String hostname, List chain) {
        try {
            ArrayDeque queue = new ArrayDeque(chain);
            List result = new ArrayList();
            Object object = queue.removeFirst();
            result.add(object);

            boolean hasCaRoot = false;
            // At most nine extension steps are tried; a chain needing more ends in the too-long
            // error.
            for (int c = 0; c < 9; c++) {

                Object object2 = result.get(result.size() - 1);

                X509Certificate toVerify = (X509Certificate) object2;
                X509Certificate caCert = this.trustRootFinder.findIssuer(toVerify);
                int found = 0;
                if (caCert != null) {
                    // A leaf that is itself the trusted certificate is not added twice; once the
                    // path holds more than one certificate, each trusted issuer is appended.
                    if (result.size() > 1 || !toVerify.equals(caCert)) {
                        result.add(caCert);
                    }
                    // A self-signed trusted certificate whose own key verifies its signature ends
                    // the path; if verification fails, the loop continues from it.
                    if (AppUtils.equalsNullSafe(caCert.getIssuerDN(), caCert.getSubjectDN())) {
                        try {
                            caCert.verify(caCert.getPublicKey());
                            return result;
                        } catch (GeneralSecurityException e) {
                        }
                    }
                    hasCaRoot = true;
                } else {
                    Iterator it = queue.iterator();
                    while (it.hasNext()) {
                        Object object3 = it.next();
                        X509Certificate otherCert = (X509Certificate) object3;
                        if (AppUtils.equalsNullSafe(toVerify.getIssuerDN(), otherCert.getSubjectDN())) {
                            try {
                                toVerify.verify(otherCert.getPublicKey());
                            } catch (GeneralSecurityException e) {
                                continue;
                            }
                            // Removing the used certificate stops it from being matched again in a
                            // later step.
                            it.remove();
                            result.add(otherCert);
                            found = 1;
                            break;
                        }
                    }
                    if (found == 0) {
                        // With no trusted certificate reached, the chain cannot be trusted;
                        // otherwise the path built so far is returned.
                        if (!hasCaRoot) {
                            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                        }
                        return result;
                    }
                }
            }
            throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
