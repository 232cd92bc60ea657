package unnamed;

/**
 * A live stream as the panel lists it: stream id, channel number, name, logo, categories,
 * catch-up flag, adult flag and EPG id. Callers read the id as id or streamId and the name as
 * name or title. The live lists hold these records (LiveState's Channel is the same record).
 */
public class ChannelInfo {
    public final int id;
    public final int streamId;
    public final int number;
    public final String name;
    public final String title;
    public final String logo;
    public final int[] categories;
    public final boolean hasCatchup;
    public final boolean adult;
    public final String epgId;

    public ChannelInfo(int id, int number, String name, String logo, int[] categories, boolean hasCatchup,
                       boolean adult, String epgId) {
        this.id = id;
        this.streamId = id;
        this.number = number;
        this.name = name;
        this.title = name;
        this.logo = logo;
        this.categories = categories;
        this.hasCatchup = hasCatchup;
        this.adult = adult;
        this.epgId = epgId;
    }

    @Override
    public String toString() {
        return number + "  " + name;
    }
}
