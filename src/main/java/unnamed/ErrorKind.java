package unnamed;

/** Why a panel request failed. */
public enum ErrorKind {
    NETWORK,
    CERTIFICATE,
    SERVER,
    BAD_CREDENTIALS,
    ACCOUNT_INACTIVE
}
