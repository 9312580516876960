package studylist;

import com.neusoft.android.pacsmobile.source.network.http.BizApi;

import d8.Function0;

import e8.Lambda;

final class BizApiProvider extends Lambda implements Function0<BizApi> {
    public static final BizApiProvider INSTANCE;

    BizApiProvider() {
        super(0);
    }

    static {
        INSTANCE = new BizApiProvider();
    }

    @Override
    public final BizApi invoke() {
        return BizApi.Companion.create();
    }
}
