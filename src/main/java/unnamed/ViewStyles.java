package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/** Shared looks of the live screens: the typed-number pill and the remote key hints line. */
public final class ViewStyles {
    private ViewStyles() {
    }

    /** Large bold white digits on a dark rounded pill. */
    public static void style(TextView view) {
        float d = view.getResources().getDisplayMetrics().density;
        view.setTextColor(-1);
        view.setTextSize(2, 30.0f);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setShadowLayer(6.0f, 0.0f, 2.0f, -16777216);
        int h = (int) (16.0f * d);
        int v = (int) (8.0f * d);
        view.setPadding(h, v, h, v);
        GradientDrawable pill = new GradientDrawable();
        pill.setCornerRadius(10.0f * d);
        pill.setColor(0xB3101820);
        view.setBackground(pill);
    }

    /** "KEY label   KEY label ...": each key in bold white, its label in the view's colour. */
    public static void setHints(TextView view, ValuePair... hints) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (ValuePair hint : hints) {
            if (text.length() > 0) {
                text.append("     ");
            }
            int start = text.length();
            text.append(String.valueOf(hint.first));
            text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(-1), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append("  ").append(String.valueOf(hint.second));
        }
        view.setText(text);
    }
}
