/*
 * Shows each list item as a TextView with white text. The constructor that is used decides the
 * text size: 16sp for a caller-given layout and 15sp for the guide screen's simple_list_item_1
 * rows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pritatro.player.ui.StbGuideActivity;

import java.util.ArrayList;
import java.util.List;

public final class GuideAdapter extends ArrayAdapter {
    /**
     * This is set only by the constructors, with 0 for the general one and 1 for the guide screen;
     * it picks the text size.
     */
    public final byte viewType;

    public GuideAdapter(Context context, int i, List list) {
        super(context, i, list);
        this.viewType = (byte) 0;
    }

    public GuideAdapter(StbGuideActivity stbGuideActivity, ArrayList arrayList) {
        super(stbGuideActivity, android.R.layout.simple_list_item_1, arrayList);
        this.viewType = (byte) 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        byte viewType = this.viewType;
        // Acts as a null check, so a null parent throws a NullPointerException.
        parent.getClass();
        switch (viewType) {
            case 0:
                View view = super.getView(position, convertView, parent);
                view.getClass();
                // The row layout's root must be a TextView, or this cast throws.
                TextView textView = (TextView) view;
                // The value -1 is 0xFFFFFFFF, which is opaque white.
                textView.setTextColor(-1);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size scales with the user's font
                // setting.
                textView.setTextSize(2, 16.0f);
                return textView;
            default:
                View view2 = super.getView(position, convertView, parent);
                view2.getClass();
                TextView textView2 = (TextView) view2;
                textView2.setTextColor(-1);
                textView2.setTextSize(2, 15.0f);
                return textView2;
        }
    }
}
