// Replacement for RecyclerView's accessibility delegate host: the list whose items are described.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAccessibilityHost {
    public final RecyclerView recyclerView;

    public RecyclerViewAccessibilityHost(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
