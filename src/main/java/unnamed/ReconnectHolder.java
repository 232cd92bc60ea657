package unnamed;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** One multi-screen tile: its views, the player playing in it and the channel it shows. */
public final class ReconnectHolder {
    public final FrameLayout container;
    public final TextureView texture;
    public final TextView label;
    public final View border;
    public Player player;
    public ChannelInfo channel;

    public ReconnectHolder(FrameLayout container, TextureView texture, TextView label, View border) {
        this.container = container;
        this.texture = texture;
        this.label = label;
        this.border = border;
    }
}
