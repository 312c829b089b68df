/*
 * Gives each item of a RecyclerView the same spacing on all four sides.
 */
package app.ads;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        rect.set(0, 0, 0, 0);
        // Neighbouring items each add their own offset, so a spacing of 8 leaves 16 between items
        // but 8 at the list edges.
        rect.set(this.spacing, this.spacing, this.spacing, this.spacing);
    }
}
