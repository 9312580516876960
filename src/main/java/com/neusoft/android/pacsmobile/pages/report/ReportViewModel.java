/*
 * Drives the report page for one check serial number: on construction it starts fetching the
 * report image and the template tree, and later calls load report items, load template content and
 * submit the report. Each request runs through ReportRepository as an RxJava Single, is unpacked
 * from its HTTP response and server Result, and ends in one of four LiveData holders that the page
 * observes through read-only accessors. The holders and the repository are created lazily on first
 * access, and each subscription made here is added to the container from getModel(). Submitting
 * reuses the image path: after a save, the returned or refetched image is republished on the
 * bitmap holder.
 */
package com.neusoft.android.pacsmobile.pages.report;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.App;
import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Result;
import com.neusoft.android.pacsmobile.source.network.http.model.report.AddReportResult;
import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportImage;
import com.neusoft.android.pacsmobile.source.network.http.model.report.ReportItem;
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateChildNode;
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateParentNode;

import app.base.BaseAndroidViewModel;
import app.extensions.ContextUtilsKt;
import app.extensions.GraphicsKt;
import app.extensions.RxSchedulersKt;
import app.extensions.StringExtKt;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import pages.reportedit.ReportRepository;

import retrofit2.Response;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ReportViewModel extends BaseAndroidViewModel {
    /**
     * Check serial number sent with the image, template and report-info requests, and as
     * checkserialnum in the report params.
     */
    private final String serialNum;

    /**
     * Each Lazy below runs its factory once, on the first getValue, and returns that same instance
     * afterwards.
     */
    private final Lazy<ReportRepository> repository;
    private final Lazy<MutableLiveData<Event<ArrayList<TemplateParentNode>>>> templateLiveData;
    private final Lazy<MutableLiveData<Event<Bitmap>>> bitmapLiveData;
    private final Lazy<MutableLiveData<Event<List<ReportItem>>>> reportItemsLiveData;
    private final Lazy<MutableLiveData<Result<AddReportResult>>> addReportLiveData;

    /**
     * Each constant's value is the string sent as the method field of the add-report body; for
     * example, SUBMIT sends save.
     */
    public enum SaveMode {
        PREVIEW_SAVE("previewSave"),
        TEMPORARY_SAVE("temporarySave"),
        SUBMIT("save");

        private final String value;

        SaveMode(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    public ReportViewModel(Application application, String checkSerialNum) {
        super(application);
        serialNum = checkSerialNum;
        repository = LazyKt.lazy(RepositoryFactory.INSTANCE);
        bitmapLiveData = LazyKt.lazy(BitmapLiveDataFactory.INSTANCE);
        reportItemsLiveData = LazyKt.lazy(ReportItemsLiveDataFactory.INSTANCE);
        addReportLiveData = LazyKt.lazy(AddReportLiveDataFactory.INSTANCE);
        templateLiveData = LazyKt.lazy(TemplateLiveDataFactory.INSTANCE);

        // Must run after the Lazy fields are assigned: both calls read them through the getters,
        // and a still-null field would throw here.
        observeReportImage();
        // The template tree gets no loading event; its holder stays unset until the request
        // succeeds or fails.
        observeTemplates();
    }

    private ReportRepository getRepository() {
        return repository.getValue();
    }

    private MutableLiveData<Result<AddReportResult>> getAddReportLiveData() {
        return addReportLiveData.getValue();
    }

    private MutableLiveData<Event<Bitmap>> getBitmapLiveData() {
        return bitmapLiveData.getValue();
    }

    private MutableLiveData<Event<List<ReportItem>>> getReportItemsLiveData() {
        return reportItemsLiveData.getValue();
    }

    private MutableLiveData<Event<ArrayList<TemplateParentNode>>> getTemplateLiveData() {
        return templateLiveData.getValue();
    }

    /**
     * Fetches the report config and turns it into one image. An unsuccessful HTTP response or a
     * missing body fails with the HTTP message, and a Result that is not ok fails with the server
     * message. An ok Result has its JPG base64 list decoded and stacked. Shared by the startup
     * load and the empty-image fallback in submitReport.
     */
    private Single<Bitmap> createReportImageObservable() {
        return getRepository()
                .getConfig(serialNum)
                .flatMap(it -> {
                    Result<ReportImage> result;
                    Throwable t;
                    if (it.isSuccessful()) {
                        result = it.body();
                        if (result == null) {
                            t = new Exception(it.message());
                        } else if (result.isOk()) {
                            return loadBitmapsFromBase64(result.getData().getJpgFileData());
                        } else {
                            t = new Exception(result.getMessage());
                        }
                    } else {
                        t = new Exception(it.message());
                    }
                    // Errors here skip the decode step and go straight to the subscriber's error
                    // handler.
                    return Single.error(t);
                });
    }

    /**
     * The Disposable argument is unused; it only matches the doOnSubscribe callback, so loading is
     * posted when the request is subscribed, before any response arrives.
     */
    private void postBitmapLoading(Disposable disposable) {
        getBitmapLiveData().setValue(Event.Companion.createLoading());
    }

    private void postReportInfoLoading(Disposable disposable) {
        getReportItemsLiveData().setValue(Event.Companion.createLoading());
    }

    /**
     * Loads the report image once; the bitmap holder receives loading, then success or error.
     */
    private void observeReportImage() {

        Single<Bitmap> imageCall = createReportImageObservable()
                .doOnSubscribe(this::postBitmapLoading);

        class BitmapObserver extends Lambda<Unit> implements Function1<Bitmap, Unit> {
            BitmapObserver() {
                super(1);
            }

            @Override
            public Unit invoke(Bitmap bitmap) {
                getBitmapLiveData().setValue(Event.Companion.createSuccess(bitmap, null));
                return Unit.INSTANCE;
            }
        }

        class ErrorObserver extends Lambda<Unit> implements Function1<Throwable, Unit> {
            ErrorObserver() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable throwable) {
                ContextUtilsKt.logError(throwable, "error");
                // Connection failures pass the connect_error string resource in the second slot;
                // every other error gets a null message and zero there.
                if (throwable instanceof ConnectException) {
                    getBitmapLiveData()
                            .setValue(Event.Companion.createError(null, R.string.connect_error));
                } else {
                    getBitmapLiveData().setValue(Event.Companion.createError(null, 0));
                }
                return Unit.INSTANCE;
            }
        }

        // subscribeBy takes the error callback before the success callback; the subscription joins
        // the getModel() container.
        DisposableKt.addTo(SubscribersKt.subscribeBy(imageCall, new ErrorObserver(), new BitmapObserver()), getModel());
    }

    /**
     * Fetches the template tree once; unlike the image load, errors here are not logged.
     */
    private void observeTemplates() {
        class TemplateErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
            TemplateErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable throwable) {
                if (throwable instanceof ConnectException) {
                    getTemplateLiveData().setValue(Event.Companion.createError(null, R.string.connect_error));
                } else {
                    getTemplateLiveData().setValue(Event.Companion.createError(null, 0));
                }
                return Unit.INSTANCE;
            }
        }
        class TemplateObserver extends Lambda<Unit> implements Function1<Response<Result<ArrayList<TemplateParentNode>>>, Unit> {
            TemplateObserver() {
                super(1);
            }

            @Override
            public Unit invoke(Response<Result<ArrayList<TemplateParentNode>>> it) {
                String message;
                // Failures take three shapes: an HTTP failure gives the HTTP message, a null body
                // gives a null message, and a non-ok Result gives the server message.
                if (it.isSuccessful()) {
                    Result<ArrayList<TemplateParentNode>> result = it.body();
                    if (result != null && result.isOk()) {
                        getTemplateLiveData().setValue(Event.Companion.createSuccess(result.getData(), null));
                    } else {
                        message = result == null ? null : result.getMessage();
                        getTemplateLiveData().setValue(Event.Companion.createError(message, 0));
                    }
                } else {
                    message = it.message();
                    getTemplateLiveData().setValue(Event.Companion.createError(message, 0));
                }
                return Unit.INSTANCE;
            }
        }
        DisposableKt.addTo(SubscribersKt.subscribeBy(
                getRepository().getTemplate(serialNum),
                new TemplateErrorHandler(),
                new TemplateObserver()
        ), getModel());
    }

    /**
     * Exposed as LiveData so that only this view model can set values.
     */
    public final LiveData<Event<ArrayList<TemplateParentNode>>> observeTemplateTree() {
        return getTemplateLiveData();
    }

    public final LiveData<Event<Bitmap>> observeBitmap() {
        return getBitmapLiveData();
    }

    public final LiveData<Event<List<ReportItem>>> observeReportItems() {
        return getReportItemsLiveData();
    }

    public final LiveData<Result<AddReportResult>> observeAddReportResult() {
        return getAddReportLiveData();
    }

    /**
     * Builds the submit body from the edited items and adds checkserialnum, which replaces any
     * entry with that key from buildBody. The map must be mutable, because submitReport later adds
     * method and shouldCheck to it.
     */
    public final Map<String, String> getReportParams(ArrayList<ReportItem> data) {
        Map<String, String> map = getRepository().buildBody(data);
        map.put("checkserialnum", getSerialNum());
        return map;
    }

    /**
     * Fetches report items on demand; each call posts loading on subscription and starts its own
     * request.
     */
    public final void loadReportInfo() {

        Single<Response<Result<List<ReportItem>>>> responseCall = getRepository()
                .getReportInformation(serialNum)
                .doOnSubscribe(this::postReportInfoLoading);

        class ReportInfoErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
            ReportInfoErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable it) {
                // Unlike the image and template handlers, this one resolves connect_error into
                // text through the App context and passes it as the message, with zero in the
                // second slot.
                if (it instanceof ConnectException) {
                    getReportItemsLiveData().setValue(Event.Companion.createError(
                            App.Companion.getContext().getString(R.string.connect_error),
                            0
                    ));
                } else {
                    getReportItemsLiveData().setValue(Event.Companion.createError(null, 0));
                }
                return Unit.INSTANCE;
            }
        }
        class ReportInfoObserver extends Lambda<Unit> implements Function1<Response<Result<List<ReportItem>>>, Unit> {
            ReportInfoObserver() {
                super(1);
            }

            @Override
            public Unit invoke(Response<Result<List<ReportItem>>> it) {
                Result<List<ReportItem>> result;
                String message;
                if (it.isSuccessful()) {
                    result = it.body();
                    // A successful HTTP response with no body is reported as an error with no
                    // message.
                    if (result == null) {
                        getReportItemsLiveData().setValue(Event.Companion.createError(null, 0));
                        return Unit.INSTANCE;
                    }
                    if (result.isOk()) {
                        getReportItemsLiveData().setValue(Event.Companion.createSuccess(result.getData(), null));
                    } else {
                        message = result.getMessage();
                        getReportItemsLiveData().setValue(Event.Companion.createError(message, 0));
                    }
                } else {
                    message = it.message();
                    getReportItemsLiveData().setValue(Event.Companion.createError(message, 0));
                }
                return Unit.INSTANCE;
            }
        }
        DisposableKt.addTo(SubscribersKt.subscribeBy(
                responseCall,
                new ReportInfoErrorHandler(),
                new ReportInfoObserver()
        ), getModel());
    }

    /**
     * Not subscribed here: the caller subscribes and owns the disposal. Each response shape,
     * including HTTP and server failures, is mapped to a success or error Event inside a
     * successful Single, so onError only sees failures raised by the Single from getContent.
     */
    public final Single<Event<List<TemplateChildNode>>> loadContent(String contentId) {
        return getRepository()
                .getContent(contentId)
                .flatMap(it -> {
                    String message;
                    Event<List<TemplateChildNode>> event;
                    if (it.isSuccessful()) {
                        Result<List<TemplateChildNode>> result = it.body();
                        if (result != null && result.isOk()) {
                            event = Event.Companion.createSuccess(result.getData(), null);
                        } else {
                            message = result == null ? null : result.getMessage();
                            event = Event.Companion.createError(message, 0);
                        }
                    } else {
                        message = it.message();
                        event = Event.Companion.createError(message, 0);
                    }
                    return Single.just(event);
                });
    }

    public final String getSerialNum() {
        return serialNum;
    }

    /**
     * Defaults shouldCheck to true, which is sent as 1.
     */
    public final void submitReport(Map<String, String> body, SaveMode method) {
        submitReport(body, method, true);
    }

    /**
     * Mutates the caller's map before sending it. For example, TEMPORARY_SAVE with shouldCheck
     * false adds method=temporarySave and shouldCheck=0.
     */
    public final void submitReport(Map<String, String> body, SaveMode method, boolean shouldCheck) {
        body.put("method", method.getValue());
        body.put("shouldCheck", shouldCheck ? "1" : "0");

        // Holds the rejected result so the error handler can publish it.
        Ref.ObjectRef<Result<AddReportResult>> resultRef = new Ref.ObjectRef<>();

        // The chain posts loading to the bitmap holder, saves, then publishes the resulting image.
        // Only failures reach the add-report holder; a successful save shows up only as a new
        // bitmap.
        Single<Bitmap> call = getRepository()
                .addReport(body)
                .flatMap(it -> {
                    Throwable t;
                    if (it.isSuccessful()) {
                        Result<AddReportResult> result = it.body();
                        // A null body or a non-ok Result is a server rejection: it is kept in
                        // resultRef, and the chain fails with the server message, which is null
                        // when the body is missing.
                        if (result == null || !result.isOk()) {
                            resultRef.element = result;
                            t = new Exception(result == null ? null : result.getMessage());
                        } else {
                            ArrayList<String> base64s = result.getData().getData();
                            // A null image list becomes empty, which the last step treats as no
                            // images returned.
                            if (base64s == null) base64s = new ArrayList<>();
                            return Single.just(base64s);
                        }
                    } else {
                        t = new Exception(it.message());
                    }
                    return Single.error(t);
                })
                .doOnSubscribe(this::postAddReportLoading)
                .flatMap(it -> it.isEmpty() ? createReportImageObservable() : loadBitmapsFromBase64(it));


        class AddReportObserver extends Lambda<Unit> implements Function1<Bitmap, Unit> {
            AddReportObserver() {
                super(1);
            }

            @Override
            public Unit invoke(Bitmap bitmap) {
                // Writes to the same holder as the startup image, replacing its value with the
                // saved report's image.
                getBitmapLiveData().setValue(Event.Companion.createSuccess(bitmap, null));
                return Unit.INSTANCE;
            }
        }
        class AddReportErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
            AddReportErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable it) {
                // resultRef is also null when the save succeeded but decoding or the fallback
                // image fetch failed, so those errors are also published as a built result
                // carrying the throwable's message, such as the decode error text.
                ContextUtilsKt.logError(it, "error");
                // A failed request (network or HTTP error) has no server result: publish one with the error's message.
                getAddReportLiveData().setValue(resultRef.element != null ? resultRef.element
                        : new Result<>("ng", "", it.getMessage(), null, null));
                return Unit.INSTANCE;
            }
        }

        DisposableKt.addTo(SubscribersKt.subscribeBy(call, new AddReportErrorHandler(), new AddReportObserver()), getModel());
    }

    /**
     * The add-report holder receives no loading event; save progress appears only on the bitmap
     * holder.
     */
    private void postAddReportLoading(Disposable disposable) {
        getBitmapLiveData().setValue(Event.Companion.createLoading());
    }

    /**
     * Decodes each base64 string in list order and joins the bitmaps with verticalConcat; a null
     * result fails the emitter with the localized decode_bitmap_error text.
     */
    private static final void decodeBitmaps(ArrayList<String> base64s, SingleEmitter<Bitmap> emitter) {
        // collectionSizeOrDefault returns the list's size for a Collection, so the list is
        // presized exactly; 10 applies only to non-collections.
        List<Bitmap> allBitmaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(base64s, 10));
        Iterator<String> iterator = base64s.iterator();

        while(iterator.hasNext()) {
            String base64 = iterator.next();
            Bitmap bitmapInstance = StringExtKt.base64ToBitmap(base64);
            allBitmaps.add(bitmapInstance);
        }

        Bitmap bitmap = GraphicsKt.verticalConcat(allBitmaps);
        if (bitmap == null) {
            emitter.onError(new Throwable(App.Companion.getContext().getString(R.string.decode_bitmap_error)));
        } else {
            emitter.onSuccess(bitmap);
        }
    }

    /**
     * Single.create defers decoding until subscription, and subscribeOn runs it on the scheduler
     * from singleSchedulers() instead of the subscribing thread.
     */
    private Single<Bitmap> loadBitmapsFromBase64(final ArrayList<String> base64s) {

        return Single.create((SingleEmitter<Bitmap> emitter) -> decodeBitmaps(base64s, emitter))
                .subscribeOn(RxSchedulersKt.singleSchedulers());
    }
}
