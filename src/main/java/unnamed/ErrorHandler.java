package unnamed;

/**
 * MIXED: merges an app lambda class with a media3 name. Kind 14, built with a player activity, is
 * the renderers factory handed to PlayerBuilder (it supplies the extension renderer the player
 * asks first); the same name is the media-period id in the player event logger's callbacks.
 */
public final class ErrorHandler {
    public final Object owner;
    public final byte kind;

    public ErrorHandler(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Kind 14, the renderers factory: the app's extension renderer (FFmpeg MPEG-1/2 video), which
     * the player asks before its default decoders.
     */
    public final java.util.List<Object> extensionRenderers(android.os.Handler handler) {
        if (kind != 14) return java.util.Collections.emptyList();
        return java.util.Collections.singletonList(
                new com.pritatro.player.ffdec.Mpeg2VideoRenderer(5000L, handler, null, 50));
    }
}
