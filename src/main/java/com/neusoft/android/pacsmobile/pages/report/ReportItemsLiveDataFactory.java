/*
 * Factory that LazyKt.lazy in ReportViewModel calls once to build the LiveData carrying report
 * item events; the shared INSTANCE holds no state, so one object serves every view model.
 */
package com.neusoft.android.pacsmobile.pages.report;

import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class ReportItemsLiveDataFactory extends Lambda<MutableLiveData<Event<List<ReportItem>>>> implements Function0<MutableLiveData<Event<List<ReportItem>>>> {
    public static final ReportItemsLiveDataFactory INSTANCE = new ReportItemsLiveDataFactory();

    ReportItemsLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Event<List<ReportItem>>> invoke() {
        // A fresh, empty holder on each call; the Lazy caches it.
        return new MutableLiveData<>();
    }
}
