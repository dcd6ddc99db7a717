// Stand-in for the support library's LinearLayoutManager (not served here): the stand-in
// RecyclerView always lays its items out in one vertical list.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The context is ignored. The stub RecyclerView ignores the layout manager and always stacks
     * items vertically.
     */
    public LinearLayoutManager(Context context) {
    }
}
