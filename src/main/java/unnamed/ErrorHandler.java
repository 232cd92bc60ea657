package unnamed;

/**
 * MIXED: merges an app lambda class with a media3 name. Kind 14, built with a player activity, is
 * the renderers factory handed to PlayerBuilder (the stand-in player renders nothing, so it only
 * names its owner); the same name is the media-period id in the player event logger's callbacks.
 */
public final class ErrorHandler {
    public final Object owner;
    public final byte kind;

    public ErrorHandler(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
