/*
 * Adapter that lists rows for one of two screens, chosen by id. With id 0 it reads
 * CategoriesActivity.rows and binds through bindRow; with any other id it reads IntlActivity.items
 * and binds through bindItem. getItemViewType sorts entries into type 0 and type 1, and
 * createViewHolder builds a horizontal row with a weighted label and an end-aligned count. Type 0
 * gets a small bold heading style, and type 1 becomes a padded tile whose background follows focus
 * and press. Colors come from the activity's theme, which must be set before views are created.
 * Each branch casts the activity, so an id that does not match the activity's class fails with
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.IntlActivity;

public final class MenuAdapter extends Adapter
{
    /**
     * Every method casts this to the screen class that matches id.
     */
    public final Activity activity;
    // 0 serves CategoriesActivity, any other value IntlActivity
    public final byte id;

    public MenuAdapter(Activity activity, byte id)
    {
        super();
        this.id = id;
        this.activity = activity;
    }

    /**
     * Reads the same list that getItemViewType indexes, so positions in both methods refer to the
     * same entries.
     */
    @Override
    public int getItemCount()
    {
        byte id = this.id;
        Activity activity = this.activity;
        switch(id)
        {
            case 0:
            {
                return ((CategoriesActivity)activity).rows.size();
            }
            default:
            {
                return ((IntlActivity)activity).items.size();
            }
        }
    }

    // View type 0 is a section header, 1 a selectable row
    @Override
    public int getItemViewType(int position)
    {
        byte id = this.id;
        Activity activity = this.activity;
        switch(id)
        {
            case 0:
            {
                // On this screen a CategoryItem row becomes type 0 and gets the heading style in
                // createViewHolder; every other row becomes type 1.
                position = (((CategoriesActivity)activity).rows.get(position) instanceof CategoryItem) ? 1 : 0;
                return position ^ 1;
            }
            default:
            {
                // The XOR flips the instanceof result: a HeaderItem becomes type 0 and every other
                // item becomes type 1.
                position = (((IntlActivity)activity).items.get(position) instanceof HeaderItem) ? 1 : 0;
                return position ^ 1;
            }
        }
    }

    /**
     * Passes only the holder to the activity, which fills the label and count; position is not
     * passed on.
     */
    @Override
    public void bindViewHolder(ViewHolder holder, int position)
    {
        byte id = this.id;
        Activity activity = this.activity;
        switch(id)
        {
            case 0:
            {
                CategoryHolder bg = (CategoryHolder) holder;
                ((CategoriesActivity) activity).bindRow(bg);
                return;
            }

            default:
            {
                ItemHolder h = (ItemHolder) holder;
                ((IntlActivity)activity).bindItem(h);
                return;
            }
        }
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType)
    {
        byte id = this.id;
        Activity activity = this.activity;
        switch(id)
        {
            case 0:
            {
                CategoriesActivity activ = (CategoriesActivity) activity;
                LinearLayout holder = new LinearLayout(activ);
                // Orientation 0 is horizontal and gravity 16 centers children vertically. The
                // layout params give full width and wrap-content height, with a 5 dp gap below
                // each row.
                holder.setOrientation(0);
                holder.setGravity(16);
                ViewGroup.MarginLayoutParams margin = new MarginParams(-1, -2);
                margin.bottomMargin = activ.dpToPx(5);
                holder.setLayoutParams(margin);

                TextView num = new TextView(activ);
                num.setMaxLines(1);
                num.setEllipsize(TextUtils.TruncateAt.END);
                TextView tv2 = new TextView(activ);
                // Unit 2 is scaled pixels. Gravity 8388613 is end alignment, so the count sits at
                // the row's trailing edge with 12 dp of space before it.
                tv2.setTextSize(2, 13f);
                tv2.setGravity(8388613);
                tv2.setPadding(activ.dpToPx(12), 0, 0, 0);

                // Zero width with weight 1 lets the label take whatever space the count leaves; it
                // is cut to one line with an ellipsis.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        0,
                        -2,
                        1f
                );
                holder.addView(num, lp1);
                holder.addView(tv2);
                // Heading style: the theme's text color, 12 sp bold text with letter spacing,
                // small side padding, and 16 dp above to separate sections.
                if(viewType == 0)
                {
                    Theme theme = activ.theme;
                    if(theme == null)
                    {
                        // A missing theme stops view creation through throwUninitialized.
                        AppUtils.throwUninitialized("t");
                        throw null;
                    }
                    int color = theme.textColor;
                    num.setTextColor(color);
                    num.setTextSize(2, 12f);
                    num.setLetterSpacing(0.12f);
                    num.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.setPadding(activ.dpToPx(4), activ.dpToPx(16), 0, activ.dpToPx(4));
                }
                else
                {
                    float radius = activ.dpToPx(8);
                    // Vertical padding is 11 dp when isWide holds and 9 dp otherwise.
                    holder.setPadding(activ.dpToPx(16), activ.dpToPx(activ.isWide() ? 11 : 9), activ.dpToPx(16),
                            activ.dpToPx(activ.isWide() ? 11 : 9));
                    holder.setFocusable(true);
                    holder.setClickable(true);
                    // A StateListDrawable uses the first state set that matches. Focused and
                    // pressed therefore come first with the accent color, and the empty set added
                    // last is the surface-colored fallback; all three share the 8 dp corner
                    // radius.
                    StateListDrawable sld = new StateListDrawable();
                    int[] focused = {android.R.attr.state_focused};
                    GradientDrawable focusedBackground = new GradientDrawable();
                    Theme z = activ.theme;
                    if(z == null)
                    {
                        AppUtils.throwUninitialized("t");
                        throw null;
                    }
                    focusedBackground.setColor(z.accentColor);
                    focusedBackground.setCornerRadius(radius);
                    sld.addState(focused, focusedBackground);
                    int[] pressed = {android.R.attr.state_pressed};
                    GradientDrawable pressedBackground = new GradientDrawable();
                    Theme y = activ.theme;
                    if(y == null)
                    {
                        AppUtils.throwUninitialized("t");
                        throw null;
                    }
                    pressedBackground.setColor(y.accentColor);
                    pressedBackground.setCornerRadius(radius);
                    sld.addState(pressed, pressedBackground);
                    int[] states = new int[0];
                    GradientDrawable g = new GradientDrawable();
                    z = activ.theme;
                    if(z == null)
                    {
                        AppUtils.throwUninitialized("t");
                        throw null;
                    }
                    g.setColor(z.surfaceColor);
                    g.setCornerRadius(radius);
                    sld.addState(states, g);
                    holder.setBackground(sld);
                    num.setTextSize(2, 16f);
                }

                CategoryHolder catHolder = new CategoryHolder(holder, num, tv2);

                // On this screen focus, key and click listeners are attached to every holder,
                // headings included.
                holder.setOnFocusChangeListener(new FocusListener(activ, catHolder, (byte)0));
                holder.setOnKeyListener(new KeyListener(activ, catHolder, (byte)0));
                holder.setOnClickListener(new ClickListener3(activ, catHolder, (byte)2));

                return catHolder;
            }
            default:
            {
                IntlActivity act2 = (IntlActivity) activity;
                float eight = act2.dpToPx(8);
                LinearLayout layout = new LinearLayout(act2);
                layout.setOrientation(0);
                layout.setGravity(16);

                ViewGroup.MarginLayoutParams mlp = new MarginParams(-1, -2);
                mlp.bottomMargin = act2.dpToPx(5);
                layout.setLayoutParams(mlp);

                // Here vertical padding is 11 dp when isCompact holds and 9 dp otherwise.
                layout.setPadding(act2.dpToPx(16), act2.dpToPx(act2.isCompact() ? 11 : 9), act2.dpToPx(16),
                        act2.dpToPx(act2.isCompact() ? 11 : 9));
                layout.setFocusable(true);
                layout.setClickable(true);

                StateListDrawable sld = new StateListDrawable();
                int[] focusedStates = {android.R.attr.state_focused};
                GradientDrawable d0 = new GradientDrawable();
                Theme theme = act2.theme;
                if(theme == null)
                {
                    AppUtils.throwUninitialized("t");
                    throw null;
                }
                d0.setColor(theme.accentColor);
                d0.setCornerRadius(eight);
                sld.addState(focusedStates, d0);
                int[] pressedStates = {android.R.attr.state_pressed};
                GradientDrawable d1 = new GradientDrawable();
                theme = act2.theme;
                if(theme == null)
                {
                    AppUtils.throwUninitialized("t");
                    throw null;
                }
                d1.setColor(theme.accentColor);
                d1.setCornerRadius(eight);
                sld.addState(pressedStates, d1);
                int[] defaultStates = new int[0];
                GradientDrawable d2 = new GradientDrawable();
                theme = act2.theme;
                if(theme == null)
                {
                    AppUtils.throwUninitialized("t");
                    throw null;
                }
                d2.setColor(theme.surfaceColor);
                d2.setCornerRadius(eight);
                sld.addState(defaultStates, d2);
                layout.setBackground(sld);

                TextView label = new TextView(act2);
                label.setMaxLines(1);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setTextSize(2, 16f);

                TextView count = new TextView(act2);
                count.setTextSize(2, 13f);
                count.setGravity(8388613);
                count.setPadding(act2.dpToPx(12), 0, 0, 0);

                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, -2, 1f);
                layout.addView(label, labelParams);
                layout.addView(count);

                ItemHolder iHolder = new ItemHolder(layout, label, count);
                // Headings undo the tile setup made above: they are not focusable or clickable and
                // have no background, so D-pad navigation skips them. They take the same heading
                // text style as on the other screen.
                if(viewType == 0)
                {
                    layout.setFocusable(false);
                    layout.setClickable(false);
                    layout.setBackground(null);
                    layout.setPadding(act2.dpToPx(4), act2.dpToPx(16), 0, act2.dpToPx(4));

                    theme = act2.theme;
                    if(theme == null)
                    {
                        AppUtils.throwUninitialized("t");
                        throw null;
                    }
                    label.setTextColor(theme.textColor);
                    label.setTextSize(2, 12f);
                    label.setLetterSpacing(0.12f);
                    label.setTypeface(Typeface.DEFAULT_BOLD);
                }
                else
                {
                    // Only item tiles get focus, click and key listeners.
                    layout.setOnFocusChangeListener(new FocusListener(act2, iHolder, (byte)1));
                    layout.setOnClickListener(new ClickListener3(act2, iHolder, (byte)6));
                    layout.setOnKeyListener(new KeyListener(act2, iHolder, (byte)2));
                }

                return iHolder;
            }
        }
    }
}
