/*
 * Shows a list of template nodes in a RecyclerView, one inflated row per node with a title and a
 * scrollable content text. Each row's content view asks its grandparent to stop intercepting
 * touches while a finger is down or moving, and lets it intercept again on lift. This lets the
 * inner text scroll without the surrounding scrolling container taking the drag.
 */
package pages.reportedit;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateChildNode;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so the
     * caller must notify the adapter after changing the list.
     */
    private final List<TemplateChildNode> items;

    public TemplateAdapter(List<TemplateChildNode> items) {
        this.items = items;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item_template, parent,
                        false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class TemplateViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looks up both text views on every bind instead of caching them; the null checks and
         * casts throw if the layout lacks the title or content id or uses another view type.
         */
        public final void bind(TemplateChildNode item) {
            Intrinsics.checkNotNullParameter(item, "item");
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            View titleView = itemView.findViewById(R.id.title);
            Intrinsics.checkNotNull(titleView, "findViewById(id)");
            ((AppCompatTextView) titleView).setText(item.getTitle());
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            View contentField = itemView.findViewById(R.id.content);
            Intrinsics.checkNotNull(contentField, "findViewById(id)");
            final AppCompatTextView contentView = (AppCompatTextView) contentField;
            contentView.setText(item.getContent());
            // ScrollingMovementMethod lets the text scroll inside its own bounds, and the touch
            // listener below keeps the parent from taking those drags.
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

            contentView.setOnTouchListener((v, event) -> handleTouch(contentView, v, event));
        }

        public TemplateViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        /**
         * Returns false in every case, so the text view still receives the event and scrolls; only
         * the parent's interception flag changes.
         */
        private static boolean handleTouch(AppCompatTextView textView, View view, MotionEvent event) {
            Intrinsics.checkNotNullParameter(textView, "$this_apply");
            int action = event.getAction();
            ViewParent parent = textView.getParent().getParent();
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
    }
}
