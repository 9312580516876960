/*
 * Switches between a RecyclerView and a separate placeholder view, depending on whether the
 * adapter has any items. A lazily created EmptyViewObserver is registered on the current adapter.
 * setAdapter and setEmptyView each run its onChanged once, so visibility is correct right away
 * instead of waiting for the next data change.
 */
package com.neusoft.android.pacsmobile.widgets.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 当数据为空的情况下展示大妈层View
 *
 */
public final class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;

    /**
     * Created on first use and then reused, so the instance unregistered from the old adapter is
     * the same one that was registered on it.
     */
    private final Lazy<EmptyViewObserver> observer = LazyKt.lazy(new Function0<EmptyViewObserver>() {
        @Override
        public EmptyViewObserver invoke() {
            return new EmptyViewObserver(EmptyRecyclerView.this);
        }
    });

    private RecyclerView.AdapterDataObserver getObserver() {
        return observer.getValue();
    }

    /**
     * Static accessor that lets EmptyViewObserver read the private placeholder; it returns null
     * until setEmptyView has been called.
     */
    public static View getEmptyView(EmptyRecyclerView view) {
        return view.mEmptyView;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Detach from the old adapter first, otherwise its later changes would still toggle this
        // view's visibility.
        if (null != getAdapter()) {
            getAdapter().unregisterAdapterDataObserver(getObserver());
        }
        super.setAdapter(adapter);
        if (null != adapter) {
            adapter.registerAdapterDataObserver(getObserver());
        }
        getObserver().onChanged();
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setEmptyView(@NonNull View emptyView) {
        this.mEmptyView = emptyView;
        getObserver().onChanged();
    }
}
