/*
 * Zero-argument factory returning a new ObservableForwarder on each call; ReportAdapter's lazy
 * uses it to create the forwarder for select-row clicks.
 */
package pages.reportedit;

import android.widget.TextView;

import app.local.ObservableForwarder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class TextViewCacheFactory extends Lambda implements Function0 {
    public static final TextViewCacheFactory INSTANCE = new TextViewCacheFactory();

    TextViewCacheFactory() {
        super(0);
    }

    @Override
    public final ObservableForwarder invoke() {
        return new ObservableForwarder<>();
    }
}
