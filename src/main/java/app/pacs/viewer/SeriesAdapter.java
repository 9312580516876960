/*
 * Lists series rows in a RecyclerView, each with a Glide-loaded thumbnail from the series source,
 * its total count and its description, and outlines the selected row. Series are appended one at a
 * time through addSeries, which resets the selection to the first series in the list. A click
 * records that row's id as selected, rebinds the whole list and emits the series through a static
 * ObservableForwarder, which callers reach through Companion.getSelection. Each adapter keeps its
 * own selectedId, while the forwarder is shared by every instance.
 */
package app.pacs.viewer;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.socket.model.Series;

import kotlin.jvm.functions.Function0;

import app.local.ObservableForwarder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.extensions.ViewExtKt;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {
  public static final SeriesAdapter.Companion Companion;

  /**
   * Created once in the static block, so clicks from every SeriesAdapter instance reach the same
   * subscribers.
   */
  private static final ObservableForwarder<Series> selectedSeries;
  private final AppCompatActivity context;
  private final Lazy items;
  /**
   * Compared with each bound item's id to decide the outline; it starts as the empty string and is
   * changed by addSeries and by clicks.
   */
  private String selectedId;

  public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    private AppCompatTextView totalNumber;
    private AppCompatTextView description;

    public SeriesViewHolder(android.view.View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(SeriesAdapter.this, "this$0");
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    /**
     * Runs on each click: stores the clicked id, then notifyDataSetChanged rebinds every visible
     * row so the outline moves to the clicked one; returning the item makes it the value the click
     * emits.
     */
    private static final Series selectSeries(SeriesAdapter adapter, final Series item, Unit it) {
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(it, "it");
      SeriesAdapter.setSelectedId(adapter, item.getId());
      adapter.notifyDataSetChanged();
      return item;
    }

    public final void bind(final Series item) {
      Intrinsics.checkNotNullParameter(item, "item");
      AppCompatImageView thumbnail;

      View view = this.itemView;
      SeriesAdapter adapter = SeriesAdapter.this;

      // Only the row whose id equals selectedId gets the gradient outline; every other row gets
      // null, which clears an outline left over from a recycled view.
      view.setBackground((Intrinsics.areEqual(SeriesAdapter.getSelectedId(adapter), item.getId())) ? ViewExtKt.getDrawable(
                  view,
                  R.drawable.gradient_outline
      ) : null);

      // The views are looked up again on every bind. The two text views are stored in fields
      // before use, so the uninitialized-property checks below pass once these lookups succeed.
      Intrinsics.checkNotNullExpressionValue(view, "");
      View findViewById = view.findViewById(R.id.item_series_thumbnail);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(id)");
      thumbnail = (AppCompatImageView)findViewById;
      View findViewById2 = view.findViewById(R.id.item_series_total_number);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(id)");
      this.totalNumber = (AppCompatTextView)findViewById2;
      View findViewById3 = view.findViewById(R.id.item_series_description);
      Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(id)");
      this.description = (AppCompatTextView)findViewById3;

      // The Glide request is only built here; it is started into the thumbnail view, looked up
      // again below.
      com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this.itemView).load(item.getSrc());

      View findViewById4 = view.findViewById(R.id.item_series_thumbnail);
      Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(id)");
      requestBuilder.into((ImageView)findViewById4);

      TextView textView = this.totalNumber;
      TextView textView2 = null;
      if (textView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("totalNumber");
        textView = null;
      }
      textView.setText(String.valueOf(item.getTotalNum()));

      TextView textView3 = this.description;
      if (textView3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("description");
      } else {
        textView2 = textView3;
      }
      textView2.setText(item.getSeriesDescription());

      // Each bind builds a fresh click stream for this row's view, mapping every click to this
      // item, and hands it to the shared forwarder.
      ObservableForwarder<Series> selections = SeriesAdapter.Companion.getSelection();
      io.reactivex.Observable<Series> clicks = com.jakewharton.rxbinding3.view.RxView.clicks(view).map(obj -> selectSeries(adapter, item, (Unit)obj));
      Intrinsics.checkNotNullExpressionValue(clicks, "clicks().map {\n         …   item\n                }");
      selections.subscribeAndEmit(clicks);
    }
  }

  public static final class Companion {
    private Companion() {

    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    public final ObservableForwarder<Series> getSelection() {
      return SeriesAdapter.getSelection();
    }
  }

  public SeriesAdapter(AppCompatActivity context) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    // The backing list is created empty by SeriesListFactory on the first getItems call.
    this.items = LazyKt.lazy(SeriesListFactory.instance);
    this.selectedId = "";
  }

  /**
   * The new series is appended at the end, so its position is size minus one: after a third add
   * the list holds 3 and position 2 is announced. Only the new row is bound, so rows already on
   * screen keep their current outline until they are rebound.
   */
  public final void addSeries(Series series) {
    Intrinsics.checkNotNullParameter(series, "series");
    getItems().add(series);
    // the first series (the one the viewer opens) stays the selected one
    selectedId = CollectionsKt.first(getItems()).getId();
    notifyItemInserted(getItems().size() - 1);
  }

  @Override
  public void onBindViewHolder(SeriesViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Object o = getItems().get(position);
    Intrinsics.checkNotNullExpressionValue(o, "items[position]");
    holder.bind(((Series) o));
  }

  @Override
  public int getItemCount() {
    return getItems().size();
  }

  @Override
  public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Inflates with the activity given to the constructor and does not attach the view, because
    // RecyclerView adds the row itself.
    final android.view.View view = LayoutInflater.from(context).inflate(
                R.layout.recycle_item_series,
                parent,
                false
    );
    Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(\n …          false\n        )");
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
    selectedSeries = new ObservableForwarder<Series>();
  }

  private final ArrayList<Series> getItems() {
    Lazy lazy = this.items;
    return (ArrayList<Series>) lazy.getValue();
  }

  /**
   * Static read and write accessors let the view holder get and set selectedId on the adapter.
   */
  public static final String getSelectedId(SeriesAdapter adapter) {
    return adapter.selectedId;
  }

  public static final ObservableForwarder<Series> getSelection() {
    return selectedSeries;
  }

  public static final void setSelectedId(SeriesAdapter adapter, String selectedId) {
    adapter.selectedId = selectedId;
  }
}
