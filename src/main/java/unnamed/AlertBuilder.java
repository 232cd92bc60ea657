package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * A small dialog builder: a title, a message or a single-choice list, and up to two buttons whose
 * actions run after the dialog closes. Choosing a list item closes the dialog and passes the
 * item's index to the list listener (onSelect, also known as listener).
 */
public final class AlertBuilder {
    public final Context context;
    public int titleRes;
    public String message;
    public List items;
    public int selectedIndex = -1;
    public int checkedItem = -1;
    public Mapper onSelect;
    public Mapper listener;
    private int positiveRes;
    private Callback positive;
    private int negativeRes;
    private Callback negative;

    public AlertBuilder(Context context) {
        this.context = context;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setPositiveButton(int textRes, Callback action) {
        positiveRes = textRes;
        positive = action;
    }

    public void setNegativeButton(int textRes, Callback action) {
        negativeRes = textRes;
        negative = action;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        Mapper select = onSelect != null ? onSelect : listener;
        if (items != null) {
            CharSequence[] labels = new CharSequence[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            int checked = selectedIndex >= 0 ? selectedIndex : checkedItem;
            builder.setSingleChoiceItems(labels, checked, (dialog, which) -> {
                dialog.dismiss();
                if (select != null) {
                    select.apply2(which);
                }
            });
        } else if (message != null) {
            builder.setMessage(message);
        }
        if (positive != null) {
            Callback action = positive;
            builder.setPositiveButton(positiveRes, (dialog, which) -> action.invoke());
        }
        if (negative != null) {
            Callback action = negative;
            builder.setNegativeButton(negativeRes, (dialog, which) -> action.invoke());
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
