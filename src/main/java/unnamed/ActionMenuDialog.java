package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's OK menu: a column of icon + label rows. A row with children opens them in place;
 * any other row closes the menu and runs its action. onDismiss runs whenever the menu closes.
 * Null entries (options not offered) are skipped.
 */
public class ActionMenuDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final Activity activity;
    public final Callback onDismiss;
    public final LinearLayout column;
    public List shown = new ArrayList();

    public ActionMenuDialog(Activity activity, List items, Callback onDismiss) {
        super(activity);
        this.activity = activity;
        this.onDismiss = onDismiss;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(10);
        column.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(14));
        bg.setColor(0xF2101820);
        column.setBackground(bg);
        setContentView(column);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(dp(320), -2);
        }
        setOnDismissListener(this);
        showItems(items);
    }

    public final int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    public final void showItems(List items) {
        column.removeAllViews();
        shown = new ArrayList();
        for (Object element : items) {
            if (element == null) {
                continue;
            }
            MenuItem item = (MenuItem) element;
            TextView row = new TextView(activity);
            row.setText(item.label);
            row.setTextColor(-1);
            row.setTextSize(2, 18.0f);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(14), dp(10), dp(14), dp(10));
            Drawable icon = activity.getDrawable(item.icon);
            if (icon != null) {
                icon = icon.mutate();
                icon.setBounds(0, 0, dp(24), dp(24));
                row.setCompoundDrawables(icon, null, null, null);
                row.setCompoundDrawablePadding(dp(14));
            }
            row.setBackground(AppUtils.focusRowBackground(activity));
            row.setFocusable(true);
            row.setClickable(true);
            row.setTag(item);
            row.setOnClickListener(this);
            column.addView(row, new LinearLayout.LayoutParams(-1, -2));
            shown.add(row);
        }
        if (!shown.isEmpty()) {
            ((View) shown.get(0)).requestFocus();
        }
    }

    @Override
    public final void onClick(View view) {
        MenuItem item = (MenuItem) view.getTag();
        if (item.children != null) {
            showItems(item.children);
            return;
        }
        dismiss();
        if (item.action != null) {
            item.action.invoke();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }
}
