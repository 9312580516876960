package pages.reportedit;

import com.neusoft.android.pacsmobile.source.network.http.BizApi;

import functions.Function0;

import internal.Lambda;

final class BizApiSupplier extends Lambda implements Function0<BizApi> {
    public static final BizApiSupplier INSTANCE = new BizApiSupplier();

    BizApiSupplier() {
        super(0);
    }

    @Override
    public final BizApi invoke() {
        return BizApi.Companion.getInstance();
    }
}
