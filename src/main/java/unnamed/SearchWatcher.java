/*
 * Reruns channel filtering on every text edit. After each change it passes the current text,
 * together with the stored host, result list, item list and adapter, to
 * MultiScreenActivity.filterChannels. The before and during callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pritatro.player.ui.MultiScreenActivity;

import java.util.ArrayList;
import java.util.List;

public final class SearchWatcher implements TextWatcher {
    public final ValueRef host;
    public final ArrayList results;
    public final List items;
    public final GuideAdapter filter;

    public SearchWatcher(ValueRef host, ArrayList results, List items, GuideAdapter filter) {
        this.host = host;
        this.results = results;
        this.items = items;
        this.filter = filter;
    }

    public final void afterTextChanged(Editable s) {
        String query = s == null ? null : s.toString();
        // A null Editable is filtered as an empty query rather than skipped.
        if (query == null) query = "";
        MultiScreenActivity.filterChannels(this.host, this.results, this.items, this.filter, query);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
