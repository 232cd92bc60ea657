package unnamed;

/** One allowed value of a remote-panel setting, labelled by a string resource or by literal text. */
public final class ChoiceItem {
    public final int labelRes;
    public final String value;
    /** Literal label, or null when labelRes names it. */
    public final String labelText;

    /** mask marks the arguments left at their defaults (4: no literal label). */
    public ChoiceItem(int labelRes, int mask, String value, String labelText) {
        this.labelRes = labelRes;
        this.value = value;
        this.labelText = (mask & 4) != 0 ? null : labelText;
    }
}
