/*
 * Success callback for a thumbnail request that writes the returned URL into the LiveData handed
 * out by loadThumbnail.
 */
package studylist;

import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.source.network.http.model.Thumbnail;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import retrofit2.Response;

final class ThumbnailSetter extends Lambda implements Function1 {
    final MutableLiveData<String> liveData;

    ThumbnailSetter(MutableLiveData<String> liveData) {
        super(1);
        this.liveData = liveData;
    }

    @Override
    public Object invoke(Object value) {
        this.setThumbnail(((Response)value));
        return Unit.INSTANCE;
    }

    public final void setThumbnail(Response<Thumbnail> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Responses outside 200 to 299 and empty bodies leave the LiveData untouched, so observers
        // see no value rather than null; a 200 with a body sets its thumbnail URL.
        if(it.isSuccessful()) {
            Thumbnail thumbnail = it.body();
            if(thumbnail != null) {
                this.liveData.setValue(thumbnail.getThumbnailUrl());
            }
        }
    }
}
