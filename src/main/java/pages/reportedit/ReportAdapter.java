/*
 * Renders report fields as RecyclerView rows and picks one of three layouts from each item's data
 * type: plain text, single choice, or text area. Editable choice rows emit the tapped row's data
 * view, tagged with its item. Editable text areas write typed text back into the item and emit
 * that item. Both streams go to two forwarders shared across the process and created lazily. A
 * holder disposes the subscription from its last bind before binding again, so a recycled row
 * stops reporting events for its old item.
 */
package pages.reportedit;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.local.BaseViewHolder;
import app.local.ObservableForwarder;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportItem;
import com.neusoft.android.pacsmobile.source.network.http.model.report.SelectData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.jakewharton.rxbinding3.view.RxView;

import com.jakewharton.rxbinding3.widget.RxTextView;

public final class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

    public static final Companion Companion = new Companion(null);

    /**
     * Built by TextViewCacheFactory on the first getValue and shared by every ReportAdapter;
     * reached through Companion.getSelectClicks.
     */
    private static final Lazy selectClicks = LazyKt.lazy(TextViewCacheFactory.INSTANCE);

    /**
     * Same lazy pattern for text-area edits, built by ReportItemCacheFactory.
     */
    private static final Lazy textEdits = LazyKt.lazy(ReportItemCacheFactory.INSTANCE);

    /**
     * These codes are what getItemViewType returns and what onCreateViewHolder branches on; any
     * other code falls back to the plain text row.
     */
    private final int viewTypeText = 1;

    private final int viewTypeSelect = 2;

    private final int viewTypeTextArea = 3;

    private List<ReportItem> items;


    public ReportAdapter() {
    }

    public static final Lazy getSelectClicks() {
        return selectClicks;
    }

    public static final Lazy getTextEdits() {
        return textEdits;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ReportViewHolder holder;
        // Example: an item of type "textarea" makes getItemViewType return 3, so this branch
        // inflates the text-area layout; a type such as "date" returns 1 and reaches the final
        // else.
        if (viewType == this.viewTypeSelect) {
            holder = new SelectViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.report_item_select, parent, false));
        } else if (viewType == this.viewTypeTextArea) {
            holder = new TextAreaViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.report_item_textarea, parent, false));
        } else {
            holder = new TextViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.report_item_text, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ReportItem item = this.items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemViewType(int position) {
        final ReportItem item = this.items.get(position);
        final String type = item.getDataType();
        // The comparison is exact and case-sensitive, so "Select" or a null data type both map to
        // the plain text row.
        return Intrinsics.areEqual(type, "select") ? this.viewTypeSelect
                : (Intrinsics.areEqual(type, "textarea") ? this.viewTypeTextArea :
                this.viewTypeText);
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Replaces the reference without notifying the adapter, so the caller has to trigger a refresh
     * for the list to redraw.
     */
    public final void setItems(List<ReportItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = TypeIntrinsics.asMutableList(items);
    }

    /**
     * Base for the three row holders: dataView points at the data TextView found during the last
     * bind, and subscription is shared so the subclasses can drop stale event streams.
     */
    public static abstract class ReportViewHolder extends BaseViewHolder<ReportItem> {

        public TextView dataView;

        /** The item events subscribed at the last bind: disposed before the holder is bound again. */
        Disposable subscription;

        public ReportViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        public final TextView getDataView() {
            TextView dataView = this.dataView;
            if (dataView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataView");
            }

            return dataView;
        }

        public final void setDataView(TextView dataView) {
            Intrinsics.checkNotNullParameter(dataView, "<set-?>");
            this.dataView = dataView;
        }
    }

    public static final class TextViewHolder extends ReportAdapter.ReportViewHolder {

        @Override
        public void bind(ReportItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            View nameView = itemView.findViewById(R.id.name);
            Intrinsics.checkNotNull(nameView, "findViewById(id)");
            AppCompatTextView titleView = (AppCompatTextView) nameView;
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            View dataView = itemView.findViewById(R.id.data);
            Intrinsics.checkNotNull(dataView, "findViewById(id)");
            // Stored on the holder so getDataView and the click mapper can reach it later;
            // disabling it keeps a read-only value visible but not editable.
            this.setDataView((TextView) dataView);
            titleView.setText(item.getConfigName());
            this.getDataView().setText(item.getData());
            this.getDataView().setEnabled(item.isEditable());
        }

        public TextViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }


    public final class SelectViewHolder extends ReportAdapter.ReportViewHolder {

        @Override
        public void bind(final ReportItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Disposed first so the click stream from the item previously bound to this recycled
            // holder stops before a new one is attached.
            if (this.subscription != null) this.subscription.dispose();
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            View nameView = itemView.findViewById(R.id.name);
            Intrinsics.checkNotNull(nameView, "findViewById(id)");
            ((AppCompatTextView) nameView).setText(item.getConfigName());
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            View dataView = itemView.findViewById(R.id.data);
            Intrinsics.checkNotNull(dataView, "findViewById(id)");
            this.setDataView((TextView) dataView);
            String defaultSelect = item.getDefaultSelect();
            // Cleared before the lookup so a recycled row never keeps the previous item's choice
            // when the new item has no default.
            this.getDataView().setText("");
            if (!TextUtils.isEmpty(defaultSelect)) {
                TextView selectView = this.getDataView();
                // Linear search for the first option whose code equals the default; if none
                // matches, selected is null and the row shows "". Example: default "2" with codes
                // "1","2" shows the second option's name, or "" if that name is null.
                Iterator<SelectData> iterator = item.getSelectData().iterator();
                SelectData selected;
                do {
                    if (!iterator.hasNext()) {
                        selected = null;
                        break;
                    }

                    selected = iterator.next();
                } while (!Intrinsics.areEqual(selected.getCode(), defaultSelect));

                String selectedName = "";
                if (selected != null) {
                    String name = selected.getName();
                    if (name != null) {
                        selectedName = name;
                    }
                }

                selectView.setText(selectedName);
            }

            this.getDataView().setEnabled(item.isEditable());
            if (item.isEditable()) {
                ObservableForwarder<TextView> textViewEvents = ReportAdapter.Companion.getSelectClicks();
                itemView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                ReportAdapter.SelectViewHolder holder = this;
                // Each click maps to the data TextView tagged with this item, so a listener on the
                // shared stream knows which item was tapped; doOnSubscribe keeps the Disposable
                // for the next bind to dispose.
                Observable clicks = RxView.clicks(itemView).map((v) ->
                        tagView(holder, item, v)
                ).doOnSubscribe(d -> this.subscription = d);
                textViewEvents.subscribeAndEmit(clicks);
            }
        }

        public SelectViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        /**
         * The tag is set on each click rather than at bind time, so it always matches the item
         * bound when the click happened.
         */
        private static final TextView tagView(ReportAdapter.SelectViewHolder holder, ReportItem item,
                                              Unit it) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(it, "it");
            TextView dataView = holder.getDataView();
            dataView.setTag(item);
            return dataView;
        }

    }

    public static final class TextAreaViewHolder extends ReportAdapter.ReportViewHolder {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void bind(final ReportItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (this.subscription != null) this.subscription.dispose();
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            View nameView = itemView.findViewById(R.id.name);
            Intrinsics.checkNotNull(nameView, "findViewById(id)");
            ((AppCompatTextView) nameView).setText(item.getConfigName());
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            View dataView = itemView.findViewById(R.id.data);
            Intrinsics.checkNotNull(dataView, "findViewById(id)");
            this.setDataView((TextView) dataView);
            this.getDataView().setText(item.getData());
            this.getDataView().setEnabled(item.isEditable());
            // Set on every text-area row, editable or not, so scrolling inside a long text is not
            // taken over by the list.
            this.getDataView().setOnTouchListener((view, event) -> handleTouch(this, view, event));

            if (item.isEditable()) {
                ObservableForwarder<ReportItem> reportItemEvents = ReportAdapter.Companion.getTextEdits();
                // skip(1) drops the current-text event emitted on subscribe, so binding alone
                // never looks like an edit; each later change writes the full text into the item
                // and emits that same item.
                Observable textChanges = RxTextView.textChanges(this.getDataView()).skip(1L).map((it) ->
                        updateItemText(item, it)
                ).doOnSubscribe(d -> this.subscription = d);
                reportItemEvents.subscribeAndEmit(textChanges);
            }
        }

        public TextAreaViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        /**
         * Asks the data view's grandparent to stop intercepting on down and move and to resume on
         * up; returning false leaves the event to the text view.
         */
        private static boolean handleTouch(TextAreaViewHolder holder, View view, MotionEvent event) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            int action = event.getAction();
            ViewParent parent = holder.getDataView().getParent().getParent();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                default:
                    break;
            }
            return false;
        }

        /**
         * Changes the bound item in place, so the adapter's list already holds the new text when
         * subscribers receive it.
         */
        private static ReportItem updateItemText(ReportItem item, CharSequence text) {
            Intrinsics.checkNotNullParameter(item, "$this_with");
            Intrinsics.checkNotNullParameter(text, "text");
            item.setData(text.toString());
            return item;
        }
    }

    public static final class Companion {

        public final ObservableForwarder<TextView> getSelectClicks() {
            return (ObservableForwarder) ReportAdapter.getSelectClicks().getValue();
        }

        public final ObservableForwarder<ReportItem> getTextEdits() {
            return (ObservableForwarder) ReportAdapter.getTextEdits().getValue();
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
