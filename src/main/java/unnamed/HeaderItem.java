package unnamed;

/** A section header row of the international channels list (services, countries). */
public final class HeaderItem implements Marker {
    public final int titleRes;

    public HeaderItem(int titleRes) {
        this.titleRes = titleRes;
    }
}
