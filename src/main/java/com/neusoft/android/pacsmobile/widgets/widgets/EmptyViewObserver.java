/*
 * Adapter observer that shows the placeholder and hides the list when the adapter reports zero
 * items, and does the reverse otherwise. Insert and remove callbacks both fall through to this
 * same full check.
 */
package com.neusoft.android.pacsmobile.widgets.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    EmptyViewObserver(@NonNull EmptyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Without an adapter or a placeholder there is nothing to switch, so the current
        // visibility is left as it is.
        if (null == adapter) {
            return;
        }
        if (null == getEmptyView(recyclerView)) return;
        // Example: removing the last row calls onItemRangeRemoved, the count becomes 0, so the
        // placeholder turns VISIBLE and the list GONE.
        if (adapter.getItemCount() == 0) {
            getEmptyView(recyclerView).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            getEmptyView(recyclerView).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Nullable
    private static View getEmptyView(EmptyRecyclerView recyclerView) {
        return EmptyRecyclerView.getEmptyView(recyclerView);
    }

    @NonNull
    final EmptyRecyclerView recyclerView;
}
