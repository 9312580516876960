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

import config.AppConfig;

import h6.c_2;

import java.util.List;

import kotlin.jvm.functions.Function0;

import l6.a_2;
import l6.b_2;

import s6.d_2;

import s8.a0_2;
import s8.c0_2;

import t7.j_2;

import x5.g_2;
import x5.m_2;

public interface TwoDimensionalService {

    static final Companion COMPANION = Companion.INSTANCE;

    static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {

        }

        public final TwoDimensionalService create(String checkSerialNum) {
            // bit mask 1 leaves the first argument at its default value
            f9.a_2 interceptor = new f9.a_2(null, 1, null);
            final AppConfig instance = AppConfig.Companion.getInstance();
            final RequestSecurityType type = instance.getSecurityType();
            a0_2.a_2 closeableBuilder = new a0_2.a_2();
            if (RequestSecurityType.HTTPS_SELF_SIGNED == type) {
                SSLHelper helper = SSLHelper.INSTANCE;
                closeableBuilder.N(helper.createSocketFactory(), helper.createTrustManagers()[0]).K(helper.hostnameVerifier());
            }
            interceptor.b(f9.a_2.a_3.BODY);
            final a0_2 client = closeableBuilder.b(interceptor).d();

            final k6.a_2.f_2 connectionFactory = new k6.a_2.f_2(new Function0<c0_2>() {
                @Override
                public c0_2 invoke() {
                    return new c0_2.a_2().h((RequestSecurityType.HTTPS == type || RequestSecurityType.HTTPS_SELF_SIGNED == type ? "wss" : "ws") + "://" + instance.getHost() + "/studys?checkserialnum=" + checkSerialNum).b();
                }
            }, new Function0<j6.a_2>() {
                @Override
                public j6.a_2 invoke() {
                    return j6.a_2.e;
                }
            });
            k6.a_2 webSocketClient = new k6.a_2(client, connectionFactory);
            List<g_2.a_2> messageAdapterFactories = j_2.i(new g_2.a_2[]{new BitmapMessageAdapter.Factory(), new e6.a_2.a_3(null, 1, null)});
            List<c_2> converterFactories = j_2.b(new c_2());
            // bit mask 19 leaves the first, second and fifth arguments at their default values
            m_2.b_2 builder = new m_2.b_2(null, null, converterFactories, messageAdapterFactories, false, 19, null );
            m_2 retrofit = new m_2(webSocketClient, builder);
            return retrofit.f(TwoDimensionalService.class);
        }
    }

    @a_2
    d_2<ShapeData> fetchShapeData();

    @a_2
    d_2<SeriesDetail> fetchSeriesDetail();

    @b_2
    boolean loadShape(LoadShapeBody body);

    @a_2
    d_2<j6.b_2> fetchMeasurementData();

    @b_2
    boolean openStudy(OpenStudyBody body);

    @a_2
    d_2<PointMeasurementResult> fetchPointMeasurementResult();

    @b_2
    boolean loadImage(LoadImageBody body);

    @a_2
    d_2<Bitmap> fetchImage();

    @b_2
    boolean loadPart(LoadPartBody body);

    @b_2
    boolean loadSeries(LoadSeriesBody body);

    @a_2
    d_2<Series> fetchSeries();

    @a_2
    d_2<SeriesDetail> fetchSeriesDetailList();

    @b_2
    boolean measurePoint(PointMeasurementBody body);
}
