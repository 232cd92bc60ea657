package unnamed;

/** The "show all / hide all" row of a section ("live", "vod" or "series") on the categories screen. */
public final class GroupHeaderRow extends CategoryRow {
    public final String group;

    public GroupHeaderRow(String group) {
        this.group = group;
    }
}
