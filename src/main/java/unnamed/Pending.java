/*
 * Pairs a Sample with its Format in two mutable fields that stay null until assigned.
 */
package unnamed;

public final class Pending {
    public Sample sample;
    public Format format;
}
