/*
 * Looks up the poster image, fallback text, watched badge and watched progress bar in a list item
 * view once, so later binding uses the stored references.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritatro.player.R;

public final class PosterViewHolder extends ViewHolder {
    public final ImageView poster;
    public final TextView fallbackText;
    public final View watchedBadge;
    public final ProgressBar watchedBar;

    public PosterViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.poster);
        // Each getClass() call makes construction fail with NullPointerException when the layout
        // lacks that ID, instead of storing null. A view of another class fails the cast.
        findViewById.getClass();
        this.poster = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.fallback);
        findViewById2.getClass();
        this.fallbackText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.watchedBadge);
        findViewById3.getClass();
        this.watchedBadge = findViewById3;
        View findViewById4 = view.findViewById(R.id.watchedBar);
        findViewById4.getClass();
        this.watchedBar = (ProgressBar) findViewById4;
    }
}
