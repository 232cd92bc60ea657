/*
 * Count, items and ids are read straight from the activity's channels list, so the rows always
 * follow whatever list the activity holds at the moment. Each row is built in code by newRow and
 * filled by getView, which finds its views by child position rather than by id. A recycled row is
 * reused whenever it is a LinearLayout. Logos load through ImageLoader at 36 dp, and the airing
 * programme comes from LiveState's cached guide data.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatro.player.ui.StbGuideActivity;

import java.util.List;

/**
 * Rows of the STB guide's channel list: number, logo, name (with the favourite and catch-up
 * marks) and the programme airing now when its guide data is cached. The selected row is drawn
 * highlighted.
 */
public final class ChannelAdapter extends BaseAdapter {
    public final StbGuideActivity activity;

    public ChannelAdapter(StbGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.channels.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.channels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is the channel's stream id, widened to long.
        return activity.channels.get(position).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // getView relies on newRow's child order: 0 the number, 1 the logo, 2 a vertical column
        // with the name and then the now line. Reordering newRow breaks these casts.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        ChannelInfo channel = activity.channels.get(position);
        TextView number = (TextView) row.getChildAt(0);
        ImageView logo = (ImageView) row.getChildAt(1);
        LinearLayout texts = (LinearLayout) row.getChildAt(2);
        TextView name = (TextView) texts.getChildAt(0);
        TextView now = (TextView) texts.getChildAt(1);
        number.setText(String.valueOf(channel.number));
        String star = LiveState.isFavorite(channel.id) ? "★  " : "";
        String archive = channel.hasCatchup ? "  ↺" : "";
        name.setText(star + channel.name + archive);
        // Cleared first so a recycled row never keeps the previous channel's logo, either while
        // loading or when this channel has none.
        logo.setImageDrawable(null);
        if (channel.logo != null) {
            ImageLoader.showImage(logo, channel.logo, activity.dpToPx(36));
        }
        String nowTitle = null;
        // Only Channel records can have cached programmes, so a plain ChannelInfo row never shows
        // a now line.
        if (channel instanceof Channel) {
            List programs = LiveState.getCachedStreams((Channel) channel);
            if (programs != null) {
                long time = System.currentTimeMillis();
                // The first programme in list order whose isAiring(time) holds wins, even if later
                // ones overlap it.
                for (Object item : programs) {
                    if (((Program) item).isAiring(time)) {
                        nowTitle = ((Program) item).title;
                        break;
                    }
                }
            }
        }
        now.setText(nowTitle != null ? nowTitle : "");
        // GONE collapses the line so the name sits alone in the row.
        now.setVisibility(nowTitle != null ? View.VISIBLE : View.GONE);
        // The highlight is settled when the row is bound, from the activity's selectedIndex at
        // that moment.
        boolean selected = position == activity.selectedIndex;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(activity.dpToPx(8));
        // Opaque blue for the selected row, and a faint translucent white (alpha 0x14) for every
        // other row.
        bg.setColor(selected ? 0xFF1E6BD6 : 0x14FFFFFF);
        row.setBackground(bg);
        return row;
    }

    private LinearLayout newRow() {
        StbGuideActivity a = activity;
        LinearLayout row = new LinearLayout(a);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 16 is Gravity.CENTER_VERTICAL.
        row.setGravity(16);
        row.setPadding(a.dpToPx(12), a.dpToPx(8), a.dpToPx(12), a.dpToPx(8));
        TextView number = new TextView(a);
        number.setTextColor(-1);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
        number.setTextSize(2, 16.0f);
        number.setTypeface(Typeface.DEFAULT_BOLD);
        number.setMinWidth(a.dpToPx(48));
        row.addView(number);
        ImageView logo = new ImageView(a);
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(a.dpToPx(36), a.dpToPx(36));
        logoLp.rightMargin = a.dpToPx(10);
        row.addView(logo, logoLp);
        LinearLayout texts = new LinearLayout(a);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(a);
        name.setTextColor(-1);
        name.setTextSize(2, 16.0f);
        name.setMaxLines(1);
        texts.addView(name);
        TextView now = new TextView(a);
        now.setTextColor(-4601894);
        now.setTextSize(2, 13.0f);
        now.setMaxLines(1);
        texts.addView(now);
        // Zero width with weight 1 lets the text column take the width left after the number and
        // logo; -2 is WRAP_CONTENT.
        row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1.0f));
        return row;
    }
}
