/*
 * Shared no-argument function that returns a new BizApi on each call; StudyRepository wraps it in
 * a lazy so each repository builds its API once, on first use.
 */
package studylist;

import com.neusoft.android.pacsmobile.source.network.http.BizApi;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class BizApiProvider extends Lambda<BizApi> implements Function0<BizApi> {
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
