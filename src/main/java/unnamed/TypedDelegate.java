/*
 * One class serves several single-method interfaces by holding a target object and a kind code,
 * and each method casts target to the type its caller expects. dispatch and writeSamples branch on
 * kind. The other methods ignore kind, so the caller must build each instance with a target that
 * matches the interface it will be used through.
 */
package unnamed;

public final class TypedDelegate
    implements EventDispatcher,
        TrackMatcher,
        Acceptor,
        SampleWriter,
        TrackFactory,
        TimeScaler,
        ChunkBuilder {
  public final byte kind;
  public final Object target;

  /**
   * The event time is not kept; only the decoder stats become the target, under kind 2.
   */
  public TypedDelegate(EventTime eventTime, DecoderStats decoderCounters) {
    kind = (byte) 2;
    target = decoderCounters;
  }

  @Override
  public final void dispatch(Object obj) {
    switch (kind) {
      case (byte) 2:
        DecoderStats analyticsListener = (DecoderStats) this.target;
        ((Invoker) obj).onDecoderStats(analyticsListener);
        return;
      case (byte) 3:
        Invoker analyticsListener2 = (Invoker) obj;
        // Kind 3 casts the listener but calls nothing on it.
        return;
      case (byte) 6:
        EmptyMetadata tracks = (EmptyMetadata) this.target;
        ((Listener2) obj).onUpdate(tracks);
        return;
      case (byte) 7:
        PlaybackSettings parameters = (PlaybackSettings) target;
        Listener2 listener = (Listener2) obj;
        listener.onPlaybackSettingsChanged(parameters);
        return;
      case (byte) 8:
        ChannelSorter mediaMetadata = (ChannelSorter) target;
        Listener2 listener2 = (Listener2) obj;
        listener2.onChannelSorterChanged(mediaMetadata);
        return;
      case (byte) 9:
        PlayerImpl exoPlayerImpl = (PlayerImpl) target;
        Listener2 listener3 = (Listener2) obj;
        listener3.onUpdate(exoPlayerImpl.core.state);
        return;
      case (byte) 10:
        DeviceDetails deviceInfo = (DeviceDetails) target;
        Listener2 listener4 = (Listener2) obj;
        listener4.onDeviceDetailsChanged(deviceInfo);
        return;
    }
    // Any kind without its own case falls through to reporting the target as a ChannelGroup.
    ChannelGroup tracks2 = (ChannelGroup) target;
    Listener2 listener5 = (Listener2) obj;
    listener5.onChannelGroupChanged(tracks2);
  }

  @Override
  public final void accept(Object obj) {
    ((ImmutableListBuilder) this.target).add((ListEntry) obj);
  }

  @Override
  public final void release(ReusableItem reusable) {
    BufferPool pool = (BufferPool) this.target;
    // The buffer is cleared before it is returned to the pool's free list.
    PooledBuffer defaultAllocation = (Buffer2) reusable;
    defaultAllocation.clear();
    pool.freeBuffers.add(defaultAllocation);
  }

  @Override
  public final int matchScore(Object obj) {
    TrackFormat format = (TrackFormat) this.target;
    TrackCandidate rendererCapabilities = (TrackCandidate) obj;
    // A candidate scores 1 only when its mime type matches the format's or the format's alternate,
    // and it both supports and accepts the format; otherwise it scores 0.
    if (rendererCapabilities.mimeType.equals(format.mimeType) || rendererCapabilities.mimeType.equals(TrackIdentity.alternateMimeType(format))) {
      return
          (!rendererCapabilities.isFormatSupported(format, false)
                  || !rendererCapabilities.isFormatAccepted(format))
              ? 0
              : 1;
    }
    return 0;
  }

  @Override
  public final ChannelGroup createTracks(int i, ChunkGroup group, int[] iArr) {
    ChunkSource parsingLoadable = (ChunkSource) target;
    ImmutableListBuilder k = ImmutableList.builder();
    for (int i2 = 0;
        i2 < group.length;
        i2++) {
      // One request is built per group entry, pairing entry i2 with iArr[i2], so iArr must be at
      // least group.length long.
      k.add(new ChunkRequest(i, group, i2, parsingLoadable, iArr[i2]));
    }
    return k.build();
  }

  public final void writeSamples(long j, ByteReader byteReader) {
    // Kinds 14 and 17 call writeSamples on the channel outputs; every other kind calls
    // writeSampleGroup.
    switch (kind) {
      case (byte) 14:
        Channel2 cea608Decoder = (Channel2) target;
        ActivityLauncher.writeSamples(j, byteReader, cea608Decoder.outputs);
        return;
      case (byte) 17:
        Channel2 channel = (Channel2) target;
        ActivityLauncher.writeSamples(j, byteReader, channel.outputs);
        return;
      default:
        Channel2 channel2 = (Channel2) target;
        ActivityLauncher.writeSampleGroup(j, byteReader, channel2.outputs);
    }
  }

  @Override
  public final long toSampleIndex(long j) {
    Timing timing = (Timing) target;
    // Microseconds times the sample rate, divided by one million, gives a sample index clamped to
    // the last sample; for example, 500000 at 44100 gives 22050.
    return Constants.clamp((j * timing.sampleRate) / 1000000L, 0L, timing.totalSamples - 1);
  }

  public TypedDelegate(EventTime eventTime, Object obj, long j) {
    kind = (byte) 3;
    target = obj;
  }

  public TypedDelegate(Object obj, byte kind) {
    this.kind = kind;
    target = obj;
  }
}
