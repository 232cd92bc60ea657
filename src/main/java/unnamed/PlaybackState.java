package unnamed;

/**
 * States a playback engine reports. The guide preview (ViewUpdater case 0) reads the ordinals:
 * LOADING and BUFFERING show the spinner, PLAYING and STOPPED hide it, ERROR shows "channel
 * unavailable".
 */
public enum PlaybackState {
    LOADING,
    PLAYING,
    BUFFERING,
    ERROR,
    STOPPED
}
