package com.neusoft.android.pacsmobile.source.network.socket;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import x5.f_2;
import x5.g_2;

public final class BitmapMessageAdapter implements g_2<Bitmap> {

    @Override
    public Bitmap b(f_2 message) {
        byte[] bytes = ((f_2.a_2) message).a();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }

    @Override
    public f_2 a(Bitmap data) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        data.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] bytes = outputStream.toByteArray();
        return new f_2.a_2(bytes);
    }

    public static final class Factory implements g_2.a_2 {
        @Override
        public g_2<?> a(Type type, Annotation[] annotations) {
            if (Intrinsics.areEqual(type, Bitmap.class)) {
                return new BitmapMessageAdapter();
            }
            throw new IllegalArgumentException();
        }
    }
}
