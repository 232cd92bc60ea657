/*
 * Builds one pill-shaped season tab per season of the details, entirely in code, and binds each
 * with its title and whether it is the activity's selected season. The adapter keeps no selection
 * of its own, so the highlight moves only when the tabs are bound again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritatro.player.vod.DetailActivity;

/** The season tabs of a series on the details screen; choosing one shows its episodes. */
public final class SeasonAdapter extends Adapter {
    public final DetailActivity activity;
    public final MovieDetails details;

    public SeasonAdapter(DetailActivity activity, MovieDetails details) {
        this.activity = activity;
        this.details = details;
    }

    @Override
    public final int getItemCount() {
        return details.seasons.size();
    }

    @Override
    public final ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView tab = new TextView(context);
        int padH = AppUtils.dpToPixels(context, 16);
        int padV = AppUtils.dpToPixels(context, 8);
        tab.setPadding(padH, padV, padH, padV);
        tab.setTextColor(-1);
        tab.setTextSize(2, 15.0f);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        tab.setMaxLines(1);
        tab.setFocusable(true);
        tab.setClickable(true);
        // States match in order: focused wins over activated, and the empty set, added last, gives
        // every other tab a transparent background.
        StateListDrawable states = new StateListDrawable();
        GradientDrawable focused = new GradientDrawable();
        focused.setCornerRadius(AppUtils.dpToPixels(context, 18));
        focused.setColor(0xFF1E6BD6);
        GradientDrawable active = new GradientDrawable();
        active.setCornerRadius(AppUtils.dpToPixels(context, 18));
        // The same blue at 0x33 of 0xFF opacity, about 20 %, marks the selected season when it
        // lacks focus.
        active.setColor(0x331E6BD6);
        states.addState(new int[]{android.R.attr.state_focused}, focused);
        states.addState(new int[]{android.R.attr.state_activated}, active);
        states.addState(new int[0], new ColorDrawable(0));
        tab.setBackground(states);
        // -2 is WRAP_CONTENT for width and height; the right margin spaces the tabs.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-2, -2);
        lp.rightMargin = AppUtils.dpToPixels(context, 8);
        tab.setLayoutParams(lp);
        return new BaseViewHolder(tab);
    }

    @Override
    public final void bindViewHolder(ViewHolder holder, int position) {
        TextView tab = (TextView) holder.itemView;
        tab.setText(details.seasons.get(position).title);
        tab.setActivated(position == activity.selectedSeason);
        tab.setAlpha(position == activity.selectedSeason ? 1f : 0.7f);
        // The listener is replaced on every bind, so a recycled tab always selects the season it
        // now shows.
        tab.setOnClickListener(v -> activity.selectSeason(position));
    }
}
