package unnamed;

import android.content.Intent;
import android.view.View;

import com.pritatro.player.ui.CatchUpGuideActivity;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.SettingsActivity;
import com.pritatro.player.vod.BrowseActivity;

/**
 * Clicks on the live guide's top bar and panels: 0 settings, 1 update (settings with the update
 * row focused), 2 preview (full-screen player), 3 films, 4 series, 5 catch-up guide, 6 guide tab
 * (back to the grid), 7 close the category panel, 8 open the category panel.
 */
public final class ClickListener4 implements View.OnClickListener {
    public final GuideActivity activity;
    public final byte kind;

    public ClickListener4(GuideActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        GuideActivity a = activity;
        switch (kind) {
            case 0:
                a.hideCategoryPanel();
                a.startActivity(new Intent(a, SettingsActivity.class).putExtra("focus_update", false));
                return;
            case 1:
                a.hideCategoryPanel();
                a.startActivity(new Intent(a, SettingsActivity.class).putExtra("focus_update", true));
                return;
            case 2:
                a.openPlayer();
                return;
            case 3:
                a.startActivity(new Intent(a, BrowseActivity.class).putExtra("kind", MediaType.MOVIE.name()));
                return;
            case 4:
                a.startActivity(new Intent(a, BrowseActivity.class).putExtra("kind", MediaType.SERIES.name()));
                return;
            case 5:
                a.startActivity(new Intent(a, CatchUpGuideActivity.class));
                return;
            case 6:
                a.hideCategoryPanel();
                return;
            case 7:
                a.hideCategoryPanel();
                return;
            default:
                a.populateCategories();
                return;
        }
    }
}
