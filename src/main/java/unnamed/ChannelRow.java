package unnamed;

/** One category of a section on the categories screen. */
public final class ChannelRow extends CategoryRow {
    public final String group;
    public final Category channel;

    public ChannelRow(String group, Category channel) {
        this.group = group;
        this.channel = channel;
    }
}
