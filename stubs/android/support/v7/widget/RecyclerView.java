// Stand-in for the support library's RecyclerView (not served here): a vertical LinearLayout
// showing one view holder per adapter item, built and bound again on notifyDataSetChanged.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private boolean hasFixedSize;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    /**
     * The layout manager is stored but never read, because the LinearLayout always stacks items
     * vertically; the real RecyclerView lays nothing out until a LayoutManager is set.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.recyclerView = null;
        }
        adapter = newAdapter;
        holders.clear();
        removeAllViews();
        if (adapter != null) {
            adapter.recyclerView = this;
            showItems();
        }
    }

    /** Binds a holder for every item, reusing the holder in place when its view type matches. */
    @SuppressWarnings("unchecked")
    private void showItems() {
        // Unlike the real RecyclerView, which builds holders only for visible items and scrolls
        // them, this builds and binds a view for every item at once, and the view does not scroll
        // itself.
        Adapter<ViewHolder> a = (Adapter<ViewHolder>) adapter;
        int count = a.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = a.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != type) {
                holder = a.onCreateViewHolder(this, type);
                holder.viewType = type;
                if (i < holders.size()) {
                    holders.set(i, holder);
                    removeViewAt(i);
                } else {
                    holders.add(holder);
                }
                addView(holder.itemView, i);
            }
            holder.position = i;
            a.onBindViewHolder(holder, i);
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1).position = -1;
            removeViewAt(holders.size());
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.showItems();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position = -1;
        private int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        // getAdapterPosition(): the item this holder shows, -1 when it shows none.
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }
}
