/*
 * Declares a Scarlet WebSocket API for one study, identified by its check serial number in the
 * connection URL. Companion.create builds the OkHttp client and the Scarlet instance, and Scarlet
 * turns the interface into a live implementation whose connection follows the given Lifecycle.
 * Methods marked @Send encode a request body and push it over the socket. Methods marked @Receive
 * return RxJava Flowables of incoming messages, decoded by the Bitmap adapter or the Gson adapter
 * according to their element type.
 */
package com.neusoft.android.pacsmobile.source.network.socket;

import android.graphics.Bitmap;

import com.neusoft.android.pacsmobile.source.network.http.SSLHelper;
import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType;
import com.neusoft.android.pacsmobile.source.network.socket.model.LoadImageBody;
import com.neusoft.android.pacsmobile.source.network.socket.model.LoadPartBody;
import com.neusoft.android.pacsmobile.source.network.socket.model.LoadSeriesBody;
import com.neusoft.android.pacsmobile.source.network.socket.model.LoadShapeBody;
import com.neusoft.android.pacsmobile.source.network.socket.model.OpenStudyBody;
import com.neusoft.android.pacsmobile.source.network.socket.model.PointMeasurementBody;
import com.neusoft.android.pacsmobile.source.network.socket.model.PointMeasurementResult;
import com.neusoft.android.pacsmobile.source.network.socket.model.Series;
import com.neusoft.android.pacsmobile.source.network.socket.model.SeriesDetail;
import com.neusoft.android.pacsmobile.source.network.socket.model.ShapeData;

import app.local.AppConfig;

import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.WebSocket;
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter;
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientUtils;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public interface TwoDimensionalService {

    static final Companion COMPANION = Companion.INSTANCE;

    static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {

        }

        public final TwoDimensionalService create(String checkSerialNum, Lifecycle lifecycle) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            final AppConfig appConfig = AppConfig.Companion.getInstance();
            final RequestSecurityType type = appConfig.getSecurityType();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Only the self-signed mode swaps in SSLHelper's socket factory, the first of its
            // trust managers and its hostname verifier; the other modes keep OkHttp's defaults.
            if (RequestSecurityType.HTTPS_SELF_SIGNED == type) {
                SSLHelper helper = SSLHelper.INSTANCE;
                builder.sslSocketFactory(helper.createSocketFactory(), helper.createTrustManagers()[0]).hostnameVerifier(helper.hostnameVerifier());
            }
            // BODY level logs headers and bodies of the HTTP traffic this client carries,
            // including the WebSocket upgrade request.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            final OkHttpClient client = builder.addNetworkInterceptor(interceptor).build();

            final String url = (RequestSecurityType.HTTPS == type || RequestSecurityType.HTTPS_SELF_SIGNED == type ? "wss" : "ws") + "://" + appConfig.getHostAndPort() + "/studys?checkserialnum=" + checkSerialNum;
            // The Bitmap factory is added before the Gson factory, and it throws for every type
            // except Bitmap.
            Scarlet scarlet = new Scarlet.Builder().webSocketFactory(OkHttpClientUtils.newWebSocketFactory(client, url)).lifecycle(lifecycle)
                    .addMessageAdapterFactory(new BitmapMessageAdapter.Factory()).addMessageAdapterFactory(new GsonMessageAdapter.Factory())
                    .addStreamAdapterFactory(new RxJava2StreamAdapterFactory()).build();
            return scarlet.create(TwoDimensionalService.class);
        }
    }

    @Receive
    Flowable<ShapeData> fetchShapeData();

    @Receive
    Flowable<SeriesDetail> fetchSeriesDetail();

    /**
     * Scarlet returns whether the message was queued for sending, not whether the server accepted
     * it.
     */
    @Send
    boolean loadShape(LoadShapeBody body);

    /**
     * Yields raw WebSocket.Event values, such as connection changes and undecoded messages,
     * instead of a decoded model.
     */
    @Receive
    Flowable<WebSocket.Event> fetchMeasurementData();

    @Send
    boolean openStudy(OpenStudyBody body);

    @Receive
    Flowable<PointMeasurementResult> fetchPointMeasurementResult();

    @Send
    boolean loadImage(LoadImageBody body);

    @Receive
    Flowable<Bitmap> fetchImage();

    @Send
    boolean loadPart(LoadPartBody body);

    @Send
    boolean loadSeries(LoadSeriesBody body);

    @Receive
    Flowable<Series> fetchSeries();

    @Receive
    Flowable<SeriesDetail> fetchSeriesDetailList();

    @Send
    boolean measurePoint(PointMeasurementBody body);
}
