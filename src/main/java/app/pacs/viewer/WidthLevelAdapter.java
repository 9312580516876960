package app.pacs.viewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.WidthLevel;

import data.EventStream;

import e8.Intrinsics;
import e8.g_2;

import java.util.ArrayList;

import s6.j_2;

import s7.Unit;

public final class WidthLevelAdapter extends RecyclerView.h_2<WidthLevelAdapter.WidthLevelViewHolder> {
  private static final EventStream<WidthLevel> widthLevelSelection;
  public static final WidthLevelAdapter.Companion Companion;

  private ArrayList<WidthLevel> items;

  public final class WidthLevelViewHolder extends RecyclerView.e0_2 {
    public WidthLevelViewHolder(android.view.View itemView) {
      super(itemView);
      Intrinsics.e(WidthLevelAdapter.this, "this$0");
      Intrinsics.e(itemView, "itemView");
    }

    private static final WidthLevel mapToItem(final WidthLevel $item, Unit it) {
      Intrinsics.e($item, "$item");
      Intrinsics.e(it, "it");
      return $item;
    }

    public final void bind(final WidthLevel item) {
      Intrinsics.e(item, "item");
      final View $this$run = this.itemView;

      View findViewById = $this$run.findViewById(R.id.item_width_level_name);
      Intrinsics.b(findViewById, "findViewById(id)");
      ((AppCompatTextView)findViewById).setText(item.getName());

      View findViewById2 = $this$run.findViewById(R.id.item_width_level_width);
      Intrinsics.b(findViewById2, "findViewById(id)");
      ((AppCompatTextView)findViewById2).setText(String.valueOf(item.getWindowWidth()));

      View findViewById3 = $this$run.findViewById(R.id.item_width_level_level);
      Intrinsics.b(findViewById3, "findViewById(id)");
      ((AppCompatTextView)findViewById3).setText(String.valueOf(item.getWindowCenter()));

      EventStream<WidthLevel> selections = WidthLevelAdapter.Companion.getSelection();

      j_2 customTransformer = y3.a_2.a($this$run).u(obj -> {return mapToItem(item, (Unit)obj);});

      Intrinsics.d(customTransformer, "clicks().map { item }");

      selections.addSource(customTransformer);
    }
  }

  public static final class Companion {
    private Companion() {

    }

    public Companion(g_2 defaultConstructorMarker) {
      this();
    }

    public final EventStream<WidthLevel> getSelection() {
      return WidthLevelAdapter.getSelection();
    }
  }

  static {
    Companion = new WidthLevelAdapter.Companion(null);
    widthLevelSelection = new EventStream();
  }

  public WidthLevelAdapter() {
    super();
    this.items = new ArrayList<WidthLevel>();
  }

  @Override
  public void onBindViewHolder(WidthLevelViewHolder holder, int position) {
    Intrinsics.e(holder, "holder");
    Object item = this.items.get(position);
    Intrinsics.d(item, "items[position]");
    holder.bind(((WidthLevel)item));
  }

  @Override
  public WidthLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.e(parent, "parent");
    final android.view.View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recycle_item_width_level,
                parent,
                false
    );
    Intrinsics.d(view, "from(parent.context).inf…ycle_item, parent, false)");
    return new WidthLevelViewHolder(view);
  }

  public final void setItems(ArrayList<WidthLevel> items) {
    Intrinsics.e(items, "items");
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  public static final EventStream getSelection() {
    return widthLevelSelection;
  }
}
