/*
 * Builds demuxer instances for numeric container ids and appends them to a caller's list. Most ids
 * create a fresh demuxer directly. Ids 4 and 15 first try a lazily loaded extractor through a
 * loader. Several demuxers receive the shared tracker, and their flags come from flagA, flagB and
 * released. The TS case also lazily fills the cache field on first use and reuses it afterwards.
 */
package unnamed;

import java.util.ArrayList;

public final class ExtractorFactory2 {
    /**
     * Lists twenty-one ids, 0 to 21 without 13, and each of them has a case in addExtractor.
     */
    public static final int[] defaultOrder = new int[]{5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
    /**
     * snifferA is used for id 4 and called with the single argument 0; snifferB is used for id 15
     * with no arguments. The code checks each create call for null before using the result.
     */
    public static final ExtractorLoader snifferA = new ExtractorLoader(new ConstructorLookup((byte) 8));
    public static final ExtractorLoader snifferB = new ExtractorLoader(new ConstructorLookup((byte) 9));
    /**
     * Null until id 11 is first added, then set to ChannelGroup.EMPTY and handed to every later TS
     * payload reader factory.
     */
    public ChannelGroup cache;
    /**
     * When true, MatroskaDemuxer gets flags 1 instead of 0.
     */
    public boolean flagA;
    /**
     * When true, the id 14 ImageDemuxer gets flags 1 instead of 0.
     */
    public boolean flagB;
    /**
     * Written under this object's lock by release, and read in the id 11 case as payload reader
     * flag 1.
     */
    public boolean released;
    public Prefs tracker = new Prefs((byte) 24);

    public final synchronized void release() {
        this.released = true;
    }

    /**
     * Appends the extractors for id i to arrayList. Most ids add one, id 8 adds two, and id 15
     * adds none when its loader yields null. Ids with no case, such as 13 or 22, leave the list
     * unchanged. For example, id 4 adds snifferA's extractor when create returns one, and a
     * FlacDemuxer otherwise.
     */
    public final void addExtractor(int i, ArrayList arrayList) {
        switch (i) {
            case 0:
                {
                    arrayList.add(new Ac3Demuxer());
                    return;
                }
            case 1:
                {
                    arrayList.add(new Ac4Demuxer());
                    return;
                }
            case 2:
                {
                    arrayList.add(new AdtsDemuxer(0));
                    return;
                }
            case 3:
                {
                    arrayList.add(new AmrDemuxer());
                    return;
                }
            case 4:
                {
                    Object[] args = {0};
                    Extractor extractor = snifferA.create(args);
                    if (extractor != null) {
                        arrayList.add(extractor);
                        return;
                    }
                    // Fallback used only when the loaded extractor is unavailable.
                    arrayList.add(new FlacDemuxer());
                    return;
                }
            case 5:
                {
                    arrayList.add(new FlvDemuxer());
                    return;
                }
            case 6:
                {
                    Object factory = MatroskaDemuxer.FACTORY;
                    Prefs tracker = this.tracker;
                    // Maps the flag to a Matroska flags value: true gives 1, false gives 0.
                    int flags = this.flagA ? 1 : 0;
                    arrayList.add(new MatroskaDemuxer(tracker, flags));
                    return;
                }
            case 7:
                {
                    arrayList.add(new Mp3Demuxer(0));
                    return;
                }
            case 8:
                {
                    Object factory = FragmentedMp4Demuxer.FACTORY;
                    Prefs tracker = this.tracker;
                    ImmutableListIterator emptyCursor = ImmutableList.EMPTY_ITERATOR;
                    ChannelGroup empty = ChannelGroup.EMPTY;
                    // The fragmented MP4 demuxer is added before the plain MP4 one, both with
                    // flags 0 and sharing the tracker, so list order puts it first.
                    arrayList.add(new FragmentedMp4Demuxer(tracker, 0, null, empty));
                    Prefs tracker2 = this.tracker;
                    arrayList.add(new Mp4Demuxer(tracker2, 0));
                    return;
                }
            case 9:
                {
                    arrayList.add(new OggDemuxer());
                    return;
                }
            case 10:
                {
                    arrayList.add(new PsDemuxer());
                    return;
                }
            case 11:
                {
                    // Lazy initialisation means every TS demuxer built by this factory gets the
                    // same cache object.
                    if (this.cache == null) {
                        ImmutableListIterator emptyCursor = ImmutableList.EMPTY_ITERATOR;
                        this.cache = ChannelGroup.EMPTY;
                    }
                    Prefs tracker = this.tracker;
                    TimestampOffset offset = new TimestampOffset(0L);
                    int flags = this.released ? 1 : 0;
                    ChannelGroup cache = this.cache;
                    PayloadReaderFactory factory = new PayloadReaderFactory(flags, cache);
                    // Each TS demuxer gets a fresh timestamp offset starting at 0 together with a
                    // payload reader factory whose flag is 1 once release has been called.
                    arrayList.add(new TsDemuxer(1, 0, tracker, offset, factory));
                    return;
                }
            case 12:
                {
                    WavDemuxer wavDemuxer = new WavDemuxer();
                    // Fields are set directly after construction: state 0, with both positions and
                    // the pending index at -1.
                    wavDemuxer.state = 0;
                    wavDemuxer.dataStartPosition = -1L;
                    wavDemuxer.pendingIndex = -1;
                    wavDemuxer.dataEndPosition = -1L;
                    arrayList.add(wavDemuxer);
                    return;
                }
            case 14:
                {
                    int flags = this.flagB ? 1 : 0;
                    arrayList.add(new ImageDemuxer(flags));
                    return;
                }
            case 15:
                {
                    // There is no fallback here: a null result leaves the list unchanged and
                    // control falls to break.
                    Extractor extractor = snifferB.create();
                    if (extractor != null) {
                        arrayList.add(extractor);
                    }
                    break;
                }
            case 16:
                {
                    Prefs tracker = this.tracker;
                    arrayList.add(new AviDemuxer(0, tracker));
                    return;
                }
            case 17:
                {
                    // Ids 17 and 19 add ImageDemuxer with modes 1 and 0. Ids 18, 20 and 21 add
                    // ContainerImageDemuxer with modes 2, 1 and 0.
                    arrayList.add(new ImageDemuxer((byte) 1));
                    return;
                }
            case 18:
                {
                    arrayList.add(new ContainerImageDemuxer((byte) 2));
                    return;
                }
            case 19:
                {
                    arrayList.add(new ImageDemuxer((byte) 0));
                    return;
                }
            case 20:
                {
                    arrayList.add(new ContainerImageDemuxer((byte) 1));
                    return;
                }
            case 21:
                {
                    arrayList.add(new ContainerImageDemuxer((byte) 0));
                    return;
                }
            default:
                break;
        }
    }
}
