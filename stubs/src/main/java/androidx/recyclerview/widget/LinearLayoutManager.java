// Replacement for the RecyclerView LinearLayoutManager: items in one vertical or horizontal line.
package androidx.recyclerview.widget;

import unnamed.ScrollLayoutManager;

public class LinearLayoutManager extends ScrollLayoutManager {
    public LinearLayoutManager(int orientation) {
        super(orientation, 1);
    }
}
