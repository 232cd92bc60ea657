package unnamed;

/**
 * A live channel. The panel's streams (ConfigMapper) and the international channels are the same
 * record as ChannelInfo; this name adds what the guide reads: the category ids, the catch-up flag
 * under the name the guide draws it by (favorite), and for a channel taken from an iptv-org
 * playlist its tvg id, stream URL and the record it was parsed into (read as code/source/entry by
 * the liveness refresh).
 */
public class Channel extends ChannelInfo {
    public final int[] categoryIds;
    /** The tv_archive flag: the guide marks such channels with the catch-up sign. */
    public final boolean favorite;
    public final String tvgId;
    public final String code;
    public final String url;
    public final String source;
    public final ChannelInfo info;
    public final Channel entry;
    /** The first category id as text (null without one), as the liveness refresh compares it. */
    public final String category;
    public final String logoUrl;
    public final String fullName;
    public final int num;

    public Channel(int id, int number, String name, String logo, int[] categoryIds, boolean tvArchive,
                   boolean adult, String epgId) {
        super(id, number, name, logo, categoryIds, tvArchive, adult, epgId);
        this.categoryIds = categoryIds;
        this.favorite = tvArchive;
        this.tvgId = null;
        this.code = null;
        this.url = null;
        this.source = null;
        this.info = this;
        this.entry = this;
        this.category = categoryIds != null && categoryIds.length > 0 ? String.valueOf(categoryIds[0]) : null;
        this.logoUrl = logo;
        this.fullName = name;
        this.num = number;
    }

    /** A playlist channel: its tvg id, stream URL and parsed record. */
    public Channel(String tvgId, String url, ChannelInfo info) {
        super(info.id, info.number, info.name, info.logo, info.categories, info.hasCatchup, info.adult, info.epgId);
        this.categoryIds = info.categories;
        this.favorite = info.hasCatchup;
        this.tvgId = tvgId;
        this.code = tvgId;
        this.url = url;
        this.source = url;
        this.info = info;
        this.entry = info instanceof Channel ? (Channel) info : new Channel(info.id, info.number, info.name, info.logo,
                info.categories, info.hasCatchup, info.adult, info.epgId);
        this.category = info.categories != null && info.categories.length > 0 ? String.valueOf(info.categories[0]) : null;
        this.logoUrl = info.logo;
        this.fullName = info.name;
        this.num = info.number;
    }
}
