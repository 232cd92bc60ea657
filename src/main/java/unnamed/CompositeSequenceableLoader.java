/*
 * Presents a list of loaders, each paired with its track types, as one SequenceableLoader.
 * isLoading is true if any loader is loading. The buffered position is the lowest one among
 * loaders that have not finished. getNextLoadPositionUs prefers loaders whose track types include
 * 1, 2 or 4, and it records that value in lastSeekUs for later calls when only other loaders
 * remain. continueLoading calls getNextLoadPositionUs and then advances only the loaders at that
 * position or behind playback, and it repeats while any of them makes progress.
 */
package unnamed;

import java.util.List;

public final class CompositeSequenceableLoader implements SequenceableLoader {

  public final ChannelGroup loaders;
  public long lastSeekUs;

  /**
   * The two lists are matched by index, and assertCondition requires them to have the same size.
   */
  public CompositeSequenceableLoader(
      List loaders, List loaderTrackTypes) {
    ImmutableListBuilder builder = ImmutableList.builder();
    int count = loaders.size();
    int count2 = loaderTrackTypes.size();
    AppUtils.assertCondition(count == count2);
    for (int i = 0; i < loaders.size(); i++) {
      builder.add(new LoaderWithTrackTypes((SequenceableLoader) loaders.get(i), (List) loaderTrackTypes.get(i)));
    }
    this.loaders = builder.build();
    // This value means no position has been recorded yet. getNextLoadPositionUs checks for it
    // before falling back.
    lastSeekUs = -9223372036854775807L;
  }

  @Override
  public final boolean isLoading() {
    for (int i = 0; i < loaders.size; i++) {
      LoaderWithTrackTypes loader = (LoaderWithTrackTypes) loaders.get(i);
      if (loader.loader.isLoading()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final long getBufferedPositionUs() {
    // Long.MIN_VALUE from a loader means it has nothing more buffered and is skipped. For example,
    // loaders at 5 s, MIN and 3 s give 3 s, and if every loader is MIN the result is MIN.
    long bufferedPositionUs = Long.MAX_VALUE;
    for (int i = 0; i < loaders.size; i++) {
      final long current = ((LoaderWithTrackTypes) loaders.get(i)).loader.getBufferedPositionUs();
      if (current != Long.MIN_VALUE) {
        bufferedPositionUs = Math.min(bufferedPositionUs, current);
      }
    }
    return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
  }

  @Override
  public boolean continueLoading(LoadingInfo loadingInfo) {
    // Returns true if any pass advanced at least one loader.
    boolean madeProgress = false;
    boolean madeProgressThisIteration;
    // Repeats while any loader made progress. Each pass only feeds loaders at the lowest next load
    // position or at or behind playback, so the slowest ones catch up first.
    do {
      long nextLoadPositionUs = getNextLoadPositionUs();
      // Every loader has finished, so there is nothing left to advance.
      if (nextLoadPositionUs == Long.MIN_VALUE) {
        break;
      }
      madeProgressThisIteration = false;
      for (int i = 0; i < loaders.size; i++) {
        LoaderWithTrackTypes loader = (LoaderWithTrackTypes) loaders.get(i);
        long loaderNextLoadPositionUs = loader.loader.getNextLoadPositionUs();
        boolean isLoaderBehind =
            loaderNextLoadPositionUs != Long.MIN_VALUE
                && loaderNextLoadPositionUs <= loadingInfo.playbackPositionUs;
        // For example, with loaders at 2 s and 6 s, playback at 4 s and a minimum of 2 s, only the
        // 2 s loader is fed. If playback moves to 7 s, both loaders count as behind and both are
        // fed.
        if (loaderNextLoadPositionUs == nextLoadPositionUs || isLoaderBehind) {
          madeProgressThisIteration |= loader.loader.continueLoading(loadingInfo);
        }
      }
      madeProgress |= madeProgressThisIteration;
    } while (madeProgressThisIteration);
    return madeProgress;
  }

  @Override
  public final long getNextLoadPositionUs() {
    long nextLoadPositionUs = Long.MAX_VALUE;
    long nextLoadPositionIgnoringTrackTypesUs = Long.MAX_VALUE;
    for (int i = 0; i < loaders.size; i++) {
      LoaderWithTrackTypes loaderInfo = (LoaderWithTrackTypes) loaders.get(i);
      long loaderNextLoadPositionUs = loaderInfo.loader.getNextLoadPositionUs();
      ImmutableList trackTypes = loaderInfo.trackTypes;
      // Only loaders whose types include 1, 2 or 4 set the main minimum. Other loaders count only
      // toward the fallback.
      boolean continueLoadingRequested =
          trackTypes.contains(1) || trackTypes.contains(2) || trackTypes.contains(4);
      if (continueLoadingRequested && loaderNextLoadPositionUs != Long.MIN_VALUE) {
        nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs);
      }
      if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
        nextLoadPositionIgnoringTrackTypesUs =
            Math.min(nextLoadPositionIgnoringTrackTypesUs, loaderNextLoadPositionUs);
      }
    }
    // For example, typed loaders at 4 s and an untyped loader at 2 s return 4 s and store it. If
    // every typed loader is MIN, the untyped 2 s is used only when nothing was stored before, and
    // otherwise the stored value is returned.
    if (nextLoadPositionUs != Long.MAX_VALUE) {
      lastSeekUs = nextLoadPositionUs;
      return nextLoadPositionUs;
    } else if (nextLoadPositionIgnoringTrackTypesUs != Long.MAX_VALUE) {
      return lastSeekUs != -9223372036854775807L ? lastSeekUs : nextLoadPositionIgnoringTrackTypesUs;
    } else {
      return Long.MIN_VALUE;
    }
  }

  @Override
  public final void reevaluateBuffer(long positionUs) {
    // Each wrapper gets the same position.
    for (int i = 0; i < loaders.size; i++) {
      ((LoaderWithTrackTypes) loaders.get(i)).reevaluateBuffer(positionUs);
    }
  }
}
