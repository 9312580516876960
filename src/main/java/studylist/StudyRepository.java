/*
 * Wraps BizApi calls for the study list: each method issues a request keyed by check serial number
 * and composes the resulting Single with the app's scheduler helper. The API is built lazily on
 * the first call and kept for this repository.
 */
package studylist;

import app.extensions.RxSchedulersKt;

import com.neusoft.android.pacsmobile.source.network.http.BizApi;
import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy;
import com.neusoft.android.pacsmobile.source.network.http.model.Thumbnail;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.Single;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;

import retrofit2.Response;

import kotlin.collections.MapsKt;

public final class StudyRepository {
    private final Lazy api;

    public StudyRepository() {
        this.api = LazyKt.lazy(BizApiProvider.INSTANCE);
    }

    private final BizApi getApi() {
        return (BizApi)this.api.getValue();
    }

    public final Single<Response<List<PatientStudy>>> getStudyRelationList(String checkSerialNum) {
        Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");
        // The serial number is sent as the only entry of a map, under the lowercase key
        // checkserialnum.
        return this.getApi().getStudyRelationList(MapsKt.mapOf(TuplesKt.to("checkserialnum", checkSerialNum))).compose(RxSchedulersKt.singleSchedulerHelper());
    }

    public final Single<Response<Thumbnail>> getThumbnailUrl(String checkSerialNum) {
        Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");
        return this.getApi().getThumbnailUrl(checkSerialNum).compose(RxSchedulersKt.singleSchedulerHelper());
    }
}
