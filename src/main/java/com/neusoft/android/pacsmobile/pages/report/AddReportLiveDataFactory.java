/*
 * Supplies the lazily created LiveData that ReportViewModel uses to publish add-report results;
 * LazyKt.lazy calls invoke once, on first access, and keeps the returned instance.
 */
package com.neusoft.android.pacsmobile.pages.report;

import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.source.network.http.model.common.Result;
import com.neusoft.android.pacsmobile.source.network.http.model.report.AddReportResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AddReportLiveDataFactory extends Lambda<MutableLiveData<Result<AddReportResult>>> implements Function0<MutableLiveData<Result<AddReportResult>>> {
    public static final AddReportLiveDataFactory INSTANCE = new AddReportLiveDataFactory();

    AddReportLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Result<AddReportResult>> invoke() {
        // Starts with no value, so observers receive nothing until the first setValue.
        return new MutableLiveData<>();
    }
}
