/*
 * Wraps the report endpoints of a lazily obtained BizApi as Singles, each passed through
 * singleSchedulerHelper. Config and report-information requests send the check serial number under
 * the "checkserialnum" map key, while templates take it as a plain argument. buildBody flattens
 * edited report items into the key-to-value map that addReport or unlockReport accept.
 */
package pages.reportedit;

import android.text.TextUtils;

import app.extensions.RxSchedulersKt;

import com.neusoft.android.pacsmobile.source.network.http.BizApi;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Result;
import com.neusoft.android.pacsmobile.source.network.http.model.report.AddReportResult;
import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportImage;
import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportItem;
import com.neusoft.android.pacsmobile.source.network.http.model.report.SelectData;
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateChildNode;
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateParentNode;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import io.reactivex.Single;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;

import retrofit2.Response;

import kotlin.collections.MapsKt;

public final class ReportRepository {

    /**
     * Parameter name shared by getConfig and getReportInformation, each of which builds a
     * one-entry map from it.
     */
    private final String checkSerialKey = "checkserialnum";

    /**
     * Resolved through BizApiSupplier on the first getApi call, not at construction.
     */
    private final Lazy api = LazyKt.lazy(BizApiSupplier.INSTANCE);


    private final BizApi getApi() {
        return (BizApi) this.api.getValue();
    }

    public final Single<Response<Result<ReportImage>>> getConfig(String checkSerialNum) {
        Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");
        // Example: getConfig("A1") calls getReportConfig with {checkserialnum=A1}.
        return this.getApi().getReportConfig(MapsKt.mapOf(TuplesKt.to(this.checkSerialKey, checkSerialNum))).compose(RxSchedulersKt.singleSchedulerHelper());
    }

    public final Single<Response<Result<ArrayList<TemplateParentNode>>>> getTemplate(String checkSerialNum) {
        Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");
        return this.getApi().getTemplate(checkSerialNum).compose(RxSchedulersKt.singleSchedulerHelper());
    }

    /**
     * LinkedHashMap keeps the items' order; a later item with the same config key overwrites the
     * earlier value but stays in the first position.
     */
    public final Map<String, String> buildBody(ArrayList<ReportItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        final Map<String, String> body = new LinkedHashMap<>();
        for (ReportItem i : data) {
            // Select items send their default code instead of data: an empty or null default sends
            // "", and otherwise the code must match one of the options or the method throws
            // NoSuchElementException.
            if (Intrinsics.areEqual("select", i.getDataType())) {
                if (TextUtils.isEmpty(i.getDefaultSelect())) {
                    body.put(i.getConfigKey(), "");
                    continue;
                }
                String code = null;
                Iterator<SelectData> iterator = i.getSelectData().iterator();
                SelectData selected;
                // Example: default "B" with option codes "A","B" stops at the second option and
                // puts "B"; with codes "A","C" the loop runs out and throws.
                do {
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    selected = iterator.next();
                } while (!Intrinsics.areEqual(selected.getCode(), i.getDefaultSelect()));
                code = selected.getCode();
                body.put(i.getConfigKey(), code);
            } else {
                // Every other type sends the item's current data, which TextAreaViewHolder updates
                // as the user types.
                body.put(i.getConfigKey(), i.getData());
            }
        }
        return body;
    }

    public final Single<Response<Object>> unlockReport(Map<String, String> body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return this.getApi().unlockReport(body).compose(RxSchedulersKt.singleSchedulerHelper());
    }

    public final Single<Response<Result<AddReportResult>>> addReport(Map<String, String> body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return this.getApi().addReport(body).compose(RxSchedulersKt.singleSchedulerHelper());
    }

    public final Single<Response<Result<List<ReportItem>>>> getReportInformation(String checkSerialNum) {
        Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");
        return this.getApi().getReportInformation(MapsKt.mapOf(TuplesKt.to(this.checkSerialKey, checkSerialNum))).compose(RxSchedulersKt.singleSchedulerHelper());
    }

    public final Single<Response<Result<List<TemplateChildNode>>>> getContent(String contentId) {
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        return this.getApi().getTemplateContent(contentId).compose(RxSchedulersKt.singleSchedulerHelper());
    }
}
