/*
 * Lists WidthLevel entries in a RecyclerView, showing each entry's name, window width and window
 * center. A tapped entry is published through one static ObservableForwarder shared by all
 * instances and reached via Companion.getSelection. Unlike SeriesAdapter, it keeps no selection
 * state and draws no highlight. setItems replaces the whole list and rebinds it.
 */
package app.pacs.viewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.WidthLevel;

import app.local.ObservableForwarder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

import io.reactivex.Observable;

import kotlin.Unit;

public final class WidthLevelAdapter extends RecyclerView.Adapter<WidthLevelAdapter.WidthLevelViewHolder> {
  private static final ObservableForwarder<WidthLevel> widthLevelSelection;
  public static final WidthLevelAdapter.Companion Companion;

  /**
   * Starts as an empty list, so getItemCount is 0 until setItems is called.
   */
  private ArrayList<WidthLevel> items;

  public final class WidthLevelViewHolder extends RecyclerView.ViewHolder {
    public WidthLevelViewHolder(android.view.View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(WidthLevelAdapter.this, "this$0");
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    /**
     * Ignores the click's Unit and returns the item captured by bind, so each click becomes that
     * row's WidthLevel.
     */
    private static final WidthLevel mapToItem(final WidthLevel item, Unit it) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(it, "it");
      return item;
    }

    public final void bind(final WidthLevel item) {
      Intrinsics.checkNotNullParameter(item, "item");
      final View view = this.itemView;

      View findViewById = view.findViewById(R.id.item_width_level_name);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(id)");
      ((AppCompatTextView)findViewById).setText(item.getName());

      View findViewById2 = view.findViewById(R.id.item_width_level_width);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(id)");
      ((AppCompatTextView)findViewById2).setText(String.valueOf(item.getWindowWidth()));

      // The level column shows getWindowCenter, as text through String.valueOf.
      View findViewById3 = view.findViewById(R.id.item_width_level_level);
      Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(id)");
      ((AppCompatTextView)findViewById3).setText(String.valueOf(item.getWindowCenter()));

      ObservableForwarder<WidthLevel> selections = WidthLevelAdapter.Companion.getSelection();

      // Each bind builds a new click stream for this row's view and hands it to the shared
      // forwarder through subscribeAndEmit.
      Observable<WidthLevel> customTransformer = com.jakewharton.rxbinding3.view.RxView.clicks(view).map(obj -> {return mapToItem(item, (Unit)obj);});

      Intrinsics.checkNotNullExpressionValue(customTransformer, "clicks().map { item }");

      selections.subscribeAndEmit(customTransformer);
    }
  }

  public static final class Companion {
    private Companion() {

    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    public final ObservableForwarder<WidthLevel> getSelection() {
      return WidthLevelAdapter.getSelection();
    }
  }

  static {
    Companion = new WidthLevelAdapter.Companion(null);
    widthLevelSelection = new ObservableForwarder();
  }

  public WidthLevelAdapter() {
    super();
    this.items = new ArrayList<WidthLevel>();
  }

  @Override
  public void onBindViewHolder(WidthLevelViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Object item = this.items.get(position);
    Intrinsics.checkNotNullExpressionValue(item, "items[position]");
    holder.bind(((WidthLevel)item));
  }

  @Override
  public WidthLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Inflates with the parent's context and does not attach the view, because RecyclerView adds
    // the row itself.
    final android.view.View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recycle_item_width_level,
                parent,
                false
    );
    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…ycle_item, parent, false)");
    return new WidthLevelViewHolder(view);
  }

  /**
   * Stores the caller's list itself, not a copy, so the caller's later edits appear only after
   * another notify. notifyDataSetChanged rebinds every visible row because old and new lists are
   * not compared.
   */
  public final void setItems(ArrayList<WidthLevel> items) {
    Intrinsics.checkNotNullParameter(items, "items");
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  /**
   * Static accessor behind Companion.getSelection, returning the forwarder created in the static
   * block.
   */
  public static final ObservableForwarder<WidthLevel> getSelection() {
    return widthLevelSelection;
  }
}
