/*
 * RecyclerView decoration that puts the same pixel inset on all four sides of every item.
 */
package app.technician;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring items each add their own inset, so a spacing of 8 gives 16 px between items
        // and 8 px at the outer edges.
        outRect.set(spacing, spacing, spacing, spacing);
    }

    private final int spacing;
}
