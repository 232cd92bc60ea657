// Replacement for the minified RecyclerView.Adapter: a() item count, b() view type, d() bind,
// e() create.
package unnamed;

import android.view.ViewGroup;

public abstract class e90 extends Adapter {
    public abstract int a();

    public int b(int position) {
        return 0;
    }

    public abstract void d(ca0 holder, int position);

    public abstract ca0 e(ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return b(position);
    }

    @Override
    public final ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return (ViewHolder) e(parent, viewType);
    }

    @Override
    public final void bindViewHolder(ViewHolder holder, int position) {
        d(holder, position);
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }
}
