package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Replacement for OkHttp's BasicTrustRootIndex: finds, among trusted CA certificates, the one that
 * issued and signed a given certificate.
 */
public final class TrustRootFinder {
    private final Map subjectToCaCerts = new LinkedHashMap();

    public TrustRootFinder(X509Certificate... caCerts) {
        for (X509Certificate caCert : caCerts) {
            ((Set) subjectToCaCerts.computeIfAbsent(caCert.getSubjectX500Principal(), key -> new HashSet()))
                    .add(caCert);
        }
    }

    /** The trusted certificate whose subject is cert's issuer and whose key verifies cert. */
    public X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set subjectCaCerts = (Set) subjectToCaCerts.get(issuer);
        if (subjectCaCerts == null) {
            return null;
        }
        for (Object candidate : subjectCaCerts) {
            X509Certificate caCert = (X509Certificate) candidate;
            PublicKey key = caCert.getPublicKey();
            try {
                cert.verify(key);
                return caCert;
            } catch (Exception ignored) {
                // Same subject, other key: try the next one.
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof TrustRootFinder
                && ((TrustRootFinder) other).subjectToCaCerts.equals(subjectToCaCerts));
    }

    @Override
    public int hashCode() {
        return subjectToCaCerts.hashCode();
    }
}
