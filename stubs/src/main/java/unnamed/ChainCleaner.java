package unnamed;

import java.util.List;

/**
 * Replacement for OkHttp's CertificateChainCleaner: turns the certificates a server sent into the
 * chain from its own certificate up to a trusted root.
 */
public abstract class ChainCleaner {
    public abstract List clean(String hostname, List chain);
}
