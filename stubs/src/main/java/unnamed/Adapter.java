// Replacement for RecyclerView.Adapter: supplies item holders and tells attached lists of changes.
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class Adapter {
    private final ArrayList<RecyclerView.Observer> observers = new ArrayList<>();

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(ViewHolder holder, int position);

    public final void registerObserver(RecyclerView.Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public final void unregisterObserver(RecyclerView.Observer observer) {
        observers.remove(observer);
    }

    /** Every item may have changed: attached lists bind all items again. */
    public final void notifyDataSetChanged() {
        for (RecyclerView.Observer observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
