/*
 * Carries an error as three strings (domain, description, extra) on a Frame built with the label
 * "----". Equality and hashing cover all three strings, but the text form shows only the label,
 * domain and description.
 */
package unnamed;

public final class ErrorInfo extends Frame {
    public final String domain;
    public final String description;
    public final String extra;

    public ErrorInfo(String domain, String description, String extra) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.extra = extra;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || ErrorInfo.class != other.getClass()) return false;
        ErrorInfo that = (ErrorInfo) other;
        // Only another ErrorInfo with equal domain, description and extra matches.
        return this.description.equals(that.description)
                && this.domain.equals(that.domain)
                && this.extra.equals(that.extra);
    }

    @Override
    public int hashCode() {
        // Folds domain and then description through HashCodes.combine, seeded with 527 and 31,
        // then adds extra's hash, so objects equal under equals get equal hashes.
        int result = HashCodes.combine(HashCodes.combine(527, 31, this.domain), 31, this.description);
        return this.extra.hashCode() + result;
    }

    @Override
    public String toString() {
        return label + ": domain=" + this.domain + ", description=" + this.description;
    }
}
