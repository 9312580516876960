/*
 * Creates, on first access through LazyKt.lazy, the LiveData that ReportViewModel uses for the
 * report image's loading, success and error events.
 */
package com.neusoft.android.pacsmobile.pages.report;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BitmapLiveDataFactory extends Lambda<MutableLiveData<Event<Bitmap>>> implements Function0<MutableLiveData<Event<Bitmap>>> {
    public static final BitmapLiveDataFactory INSTANCE = new BitmapLiveDataFactory();

    BitmapLiveDataFactory() {
        // Arity zero for the Kotlin Lambda base, matching the no-argument invoke.
        super(0);
    }

    @Override
    public final MutableLiveData<Event<Bitmap>> invoke() {
        return new MutableLiveData<>();
    }
}
