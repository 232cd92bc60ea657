package unnamed;

import android.content.Context;

/**
 * Stand-in for the media3 ExoPlayer.Builder: collects the renderers factory, the media source
 * factory and the load control, and builds one {@link Player}, once.
 */
public final class PlayerBuilder {
    public final Context context;
    public final Object renderersFactory;
    public SourceFactory mediaSourceFactory;
    public LoadControlSupplier loadControlSupplier;
    public boolean built;

    public PlayerBuilder(Context context, ErrorHandler renderersFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
    }

    public PlayerBuilder setMediaSourceFactory(SourceFactory factory) {
        checkNotBuilt();
        factory.getClass();
        this.mediaSourceFactory = factory;
        return this;
    }

    /** The same as setMediaSourceFactory, under the name the VOD screen calls. */
    public PlayerBuilder setSourceFactory(SourceFactory factory) {
        return setMediaSourceFactory(factory);
    }

    public Player build() {
        checkNotBuilt();
        built = true;
        Object loadControl = loadControlSupplier != null ? loadControlSupplier.get() : null;
        Player player = new Player(context, mediaSourceFactory,
                loadControl instanceof BufferConfig ? (BufferConfig) loadControl : null);
        if (renderersFactory instanceof ErrorHandler) {
            player.renderers = ((ErrorHandler) renderersFactory).extensionRenderers(player.handler);
        }
        return player;
    }

    private void checkNotBuilt() {
        if (built) throw new IllegalStateException("The player has been built already");
    }
}
