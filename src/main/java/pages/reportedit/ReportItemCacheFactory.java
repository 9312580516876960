/*
 * Zero-argument factory that builds a new ObservableForwarder on each call; ReportAdapter's lazy
 * calls it to create the one forwarder shared by text-area edits.
 */
package pages.reportedit;

import app.local.ObservableForwarder;

import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportItem;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ReportItemCacheFactory extends Lambda implements
        Function0 {
    public static final ReportItemCacheFactory INSTANCE = new ReportItemCacheFactory();

    ReportItemCacheFactory() {
        super(0);
    }

    @Override
    public final ObservableForwarder invoke() {
        return new ObservableForwarder<>();
    }
}
