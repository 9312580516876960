package app.pacs.viewer;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.socket.model.Series;

import d8.Function0;

import data.EventStream;

import e8.Intrinsics;
import e8.Lambda;
import e8.g_2;

import app.extensions.ViewExtKt;

import java.util.ArrayList;

import s7.Lazy;
import s7.LazyKt;
import s7.Unit;

import t7.j_2;

public final class SeriesAdapter extends RecyclerView.h_2<SeriesAdapter.SeriesViewHolder> {
  public static final SeriesAdapter.Companion Companion;

  private static final EventStream<Series> selectedSeries;
  private final d_2 context;
  private final Lazy items;
  private String selectedId;

  public final class SeriesViewHolder extends RecyclerView.e0_2 {
    private AppCompatTextView totalNumber;
    private AppCompatTextView description;

    public SeriesViewHolder(android.view.View itemView) {
      super(itemView);
      Intrinsics.e(SeriesAdapter.this, "this$0");
      Intrinsics.e(itemView, "itemView");
    }

    private static final Series selectSeries(SeriesAdapter this$0, final Series $item, Unit it) {
      Intrinsics.e(this$0, "this$0");
      Intrinsics.e($item, "$item");
      Intrinsics.e(it, "it");
      SeriesAdapter.setSelectedId(this$0, $item.getId());
      this$0.notifyDataSetChanged();
      return $item;
    }

    public final void bind(final Series item) {
      Intrinsics.e(item, "item");
      AppCompatImageView thumbnail;

      View $this$run = this.itemView;
      SeriesAdapter adapter = SeriesAdapter.this;

      $this$run.setBackground((Intrinsics.a(SeriesAdapter.getSelectedId(adapter), item.getId())) ? ViewExtKt.getDrawable(
                  $this$run,
                  R.drawable.gradient_outline
      ) : null);

      Intrinsics.d($this$run, "");
      View findViewById = $this$run.findViewById(R.id.item_series_thumbnail);
      Intrinsics.b(findViewById, "findViewById(id)");
      thumbnail = (AppCompatImageView)findViewById;
      View findViewById2 = $this$run.findViewById(R.id.item_series_total_number);
      Intrinsics.b(findViewById2, "findViewById(id)");
      this.totalNumber = (AppCompatTextView)findViewById2;
      View findViewById3 = $this$run.findViewById(R.id.item_series_description);
      Intrinsics.b(findViewById3, "findViewById(id)");
      this.description = (AppCompatTextView)findViewById3;

      com.bumptech.glide.k_2<Drawable> requestBuilder = com.bumptech.glide.c_2.u(this.itemView).v(item.getSrc());

      View findViewById4 = $this$run.findViewById(R.id.item_series_thumbnail);
      Intrinsics.b(findViewById4, "findViewById(id)");
      requestBuilder.z0((ImageView)findViewById4);

      TextView textView = this.totalNumber;
      TextView textView2 = null;
      if (textView == null) {
        Intrinsics.q("totalNumber");
        textView = null;
      }
      textView.setText(String.valueOf(item.getTotalNum()));

      TextView textView3 = this.description;
      if (textView3 == null) {
        Intrinsics.q("description");
      } else {
        textView2 = textView3;
      }
      textView2.setText(item.getSeriesDescription());

      EventStream<Series> selections = SeriesAdapter.Companion.getSelection();
      s6.j_2 clicks = y3.a_2.a($this$run).u(obj -> selectSeries(adapter, item, (Unit)obj));
      Intrinsics.d(clicks, "clicks().map {\n         …   item\n                }");
      selections.addSource(clicks);
    }
  }

  public static final class Companion {
    private Companion() {

    }

    public Companion(g_2 defaultConstructorMarker) {
      this();
    }

    public final EventStream<Series> getSelection() {
      return SeriesAdapter.getSelection();
    }
  }

  public SeriesAdapter(d_2 context) {
    super();
    Intrinsics.e(context, "context");
    this.context = context;
    this.items = LazyKt.a(SeriesListFactory.instance);
    this.selectedId = "";
  }

  public final void addSeries(Series series) {
    Intrinsics.e(series, "series");
    getItems().add(series);
    // the most recently added series becomes the selected one
    selectedId = j_2.z(getItems()).getId();
    notifyItemChanged(getItems().size());
  }

  @Override
  public void onBindViewHolder(SeriesViewHolder holder, int position) {
    Intrinsics.e(holder, "holder");
    Object o = getItems().get(position);
    Intrinsics.d(o, "items[position]");
    holder.bind(((Series) o));
  }

  @Override
  public int getItemCount() {
    return getItems().size();
  }

  @Override
  public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.e(parent, "parent");
    final android.view.View view = LayoutInflater.from(context).inflate(
                R.layout.recycle_item_series,
                parent,
                false
    );
    Intrinsics.d(view, "from(context).inflate(\n …          false\n        )");
    return new SeriesViewHolder(view);
  }

  final static class SeriesListFactory extends Lambda<ArrayList<Series>>
      implements Function0<ArrayList<Series>> {
    public static final SeriesListFactory instance = new SeriesListFactory();

    SeriesListFactory() {
      super(0);
    }

    @Override
    public final ArrayList<Series> invoke() {
      return new ArrayList<Series>();
    }
  }

  static {
    Companion = new SeriesAdapter.Companion(null);
    selectedSeries = new EventStream<Series>();
  }

  private final ArrayList<Series> getItems() {
    Lazy lazy = this.items;
    return (ArrayList<Series>) lazy.getValue();
  }

  public static final String getSelectedId(SeriesAdapter this$0) {
    return this$0.selectedId;
  }

  public static final EventStream getSelection() {
    return selectedSeries;
  }

  public static final void setSelectedId(SeriesAdapter adapter, String selectedId) {
    adapter.selectedId = selectedId;
  }
}
