package unnamed;

/**
 * An immutable array of {@link ChunkGroup}s.
 */
public final class TrackGroupArray {

    /**
     * The empty array.
     */
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    /**
     * The number of groups in the array. Greater than or equal to zero.
     */
    public final int length;

    public final ChannelGroup trackGroups;

    public int hashCodeCache;

    /**
     * length comes from the varargs array, and the groups are copied into an immutable list.
     */
    public TrackGroupArray(ChunkGroup... trackGroups) {
        this.trackGroups = ImmutableLists.copyOf(trackGroups);
        this.length = trackGroups.length;
        // Report, without failing, every group that occurs more than once.
        for (int i = 0; i < this.trackGroups.size; i++) {
            for (int j = i + 1; j < this.trackGroups.size; j++) {
                if (this.trackGroups.get(i).equals(this.trackGroups.get(j))) {
                    MathUtils.logWarning("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
        }
    }

    /**
     * Returns the {@link ChunkGroup} at a given index.
     */
    public ChunkGroup get(int index) {
        return (ChunkGroup) trackGroups.get(index);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }else if (obj == null ) {
            return false;
        } else  if (TrackGroupArray.class != obj.getClass()) {
            return false;
        } else {

            TrackGroupArray other = (TrackGroupArray) obj;
            return this.length == other.length && this.trackGroups.equals(other.trackGroups);
        }
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed". A list whose hash really is 0 is therefore rehashed on
        // every call.
        int hashCode = hashCodeCache;
        int value = (hashCode == 0) ? 0 : hashCodeCache;
        if (hashCode != 0) {
            return value;
        } else {
            hashCodeCache = trackGroups.hashCode();
            return hashCodeCache;
        }
    }

    @Override
    public String toString() {
        return trackGroups.toString();
    }

    static {
        // Touches Constants so that its static initialisation runs.
        String value = Constants.value;
    }
}
