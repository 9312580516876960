/*
 * Zero-argument function that returns the shared BizApi instance; ReportRepository uses it to
 * initialise its lazy api field on first access.
 */
package pages.reportedit;

import com.neusoft.android.pacsmobile.source.network.http.BizApi;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class BizApiSupplier extends Lambda<BizApi> implements Function0<BizApi> {
    public static final BizApiSupplier INSTANCE = new BizApiSupplier();

    BizApiSupplier() {
        super(0);
    }

    @Override
    public final BizApi invoke() {
        return BizApi.Companion.getInstance();
    }
}
