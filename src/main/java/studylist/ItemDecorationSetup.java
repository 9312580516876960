/*
 * Configures the divider that the fragment adds to the study list: vertical, no margin, and a size
 * of 14 dp measured in the list's own context.
 */
package studylist;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.neusoft.android.pacsmobile.widgets.widgets.EmptyRecyclerView;

import kotlin.jvm.functions.Function1;

import app.base.widgets.DividerBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.DimensionsKt;

import kotlin.Unit;

final class ItemDecorationSetup extends Lambda implements Function1 {
    /**
     * The list whose context supplies the display density.
     */
    final EmptyRecyclerView view;

    ItemDecorationSetup(EmptyRecyclerView emptyRecyclerView) {
        super(1);
        this.view = emptyRecyclerView;
    }

    @Override
    public Object invoke(Object value) {
        this.configure(((DividerBuilder)value));
        return Unit.INSTANCE;
    }

    public final void configure(DividerBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$create");
        builder.setOrientation(RecyclerView.VERTICAL);
        builder.setMargin(0);
        EmptyRecyclerView recyclerView = this.view;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "");
        Context context = recyclerView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Anko's dip converts dp to pixels with the screen density, so 14 dp becomes 28 px at
        // density 2.0 and 42 px at 3.0.
        builder.setSize(DimensionsKt.dip(context, 14));
    }
}
