/*
 * A zero-argument factory that builds a new AttachmentAdapter on each invoke; the fragment's
 * adapter Lazy calls it through the shared INSTANCE, so each fragment gets its own adapter.
 */
package com.neusoft.android.pacsmobile.pages.technicianapplicationform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.technician.AttachmentAdapter;

final class AttachmentsFactory extends Lambda<AttachmentAdapter> implements Function0<AttachmentAdapter> {
    public static final AttachmentsFactory INSTANCE = new AttachmentsFactory();

    AttachmentsFactory() {
        super(0);
    }

    @Override
    public final AttachmentAdapter invoke() {
        return new AttachmentAdapter();
    }
}
