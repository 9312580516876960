/*
 * Supplies the LiveData for the report template tree; ReportViewModel wraps this stateless
 * singleton in LazyKt.lazy, which calls invoke on first read and reuses the result afterwards.
 */
package com.neusoft.android.pacsmobile.pages.report;

import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateParentNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class TemplateLiveDataFactory extends Lambda<MutableLiveData<Event<ArrayList<TemplateParentNode>>>> implements Function0<MutableLiveData<Event<ArrayList<TemplateParentNode>>>> {
    public static final TemplateLiveDataFactory INSTANCE = new TemplateLiveDataFactory();

    TemplateLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Event<ArrayList<TemplateParentNode>>> invoke() {
        // No initial value, so the tree stays unset until the template request succeeds or fails.
        return new MutableLiveData<>();
    }
}
