package unnamed;

/** Stand-in for the media3 VideoRendererEventListener: the type a video renderer is handed. */
public interface VideoRendererEventListener {
}
