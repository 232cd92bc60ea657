package unnamed;

import java.util.List;

/** The categories of a section sharing a name prefix (e.g. "US| ..."), shown and hidden together. */
public final class GroupRow extends CategoryRow {
    public final String group;
    public final String label;
    public final List channels;

    public GroupRow(String group, String label, List channels) {
        this.group = group;
        this.label = label;
        this.channels = channels;
    }
}
