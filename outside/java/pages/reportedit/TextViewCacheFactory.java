package pages.reportedit;

import android.widget.TextView;

import app.local.EventStream;

import functions.Function0;

import internal.Lambda;

final class TextViewCacheFactory extends Lambda implements Function0<EventStream<TextView>> {
    public static final TextViewCacheFactory INSTANCE = new TextViewCacheFactory();

    TextViewCacheFactory() {
        super(0);
    }

    @Override
    public final EventStream<TextView> invoke() {
        return new EventStream<>();
    }
}
