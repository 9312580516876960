package pages.reportedit;

import app.local.EventStream;

import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportItem;

import functions.Function0;

import internal.Lambda;

final class ReportItemCacheFactory extends Lambda implements
        Function0<EventStream<ReportItem>> {
    public static final ReportItemCacheFactory INSTANCE = new ReportItemCacheFactory();

    ReportItemCacheFactory() {
        super(0);
    }

    @Override
    public final EventStream<ReportItem> invoke() {
        return new EventStream<>();
    }
}
