/*
 * Zero-argument factory used as the initializer for the view model's lazily created event holder.
 * Its shared instance builds an empty MutableLiveData on each invoke, so the event value stays
 * null until a load publishes one.
 */
package com.neusoft.android.pacsmobile.pages.patientstudylist;

import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.List;

final class EventsFactory extends Lambda<MutableLiveData<Event<List<PatientStudy>>>>
    implements Function0<MutableLiveData<Event<List<PatientStudy>>>>
{
    public static final EventsFactory INSTANCE = new EventsFactory();


    EventsFactory()
    {
        super(0);
    }


    @Override
    public MutableLiveData<Event<List<PatientStudy>>> invoke()
    {
        return new MutableLiveData<>();
    }
}
