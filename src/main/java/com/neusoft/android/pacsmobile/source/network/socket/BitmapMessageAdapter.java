/*
 * Converts WebSocket binary frames to Android bitmaps and back for Scarlet. Its Factory hands out
 * this adapter only when the requested type is Bitmap.
 */
package com.neusoft.android.pacsmobile.source.network.socket;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import com.tinder.scarlet.Message;
import com.tinder.scarlet.MessageAdapter;

public final class BitmapMessageAdapter implements MessageAdapter<Bitmap> {

    @Override
    public Bitmap fromMessage(Message message) {
        // The cast expects a binary frame, so a text frame fails with ClassCastException.
        // decodeByteArray returns null when the bytes are not a decodable image.
        byte[] bytes = ((Message.Bytes) message).getValue();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }

    @Override
    public Message toMessage(Bitmap data) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        data.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] bytes = outputStream.toByteArray();
        return new Message.Bytes(bytes);
    }

    public static final class Factory implements MessageAdapter.Factory {
        @Override
        public MessageAdapter<?> create(Type type, Annotation[] annotations) {
            if (Intrinsics.areEqual(type, Bitmap.class)) {
                return new BitmapMessageAdapter();
            }
            throw new IllegalArgumentException();
        }
    }
}
