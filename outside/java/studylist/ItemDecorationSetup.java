package studylist;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.neusoft.android.pacsmobile.widgets.widgets.EmptyRecyclerView;

import d8.Function1;

import decoration.DividerBuilder;

import e8.Intrinsics;
import e8.Lambda;

import j9.b_2;

import s7.Unit;

final class ItemDecorationSetup extends Lambda implements Function1 {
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
        builder.setDividerSize(b_2.a(context, 14));
    }
}
