/*
 * Receives the images the user picked in the PictureSelector gallery and turns each one into an
 * Attachment, appending them all in one call to the fragment's adapter. Cancelling only logs. The
 * adapter is reached through the fragment's static accessor, so the fragment must be able to
 * create its adapter when a result arrives.
 */
package com.neusoft.android.pacsmobile.pages.technicianapplicationform;

import android.os.Build;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.neusoft.android.pacsmobile.source.network.http.model.technician.Attachment;

import app.extensions.ContextUtilsKt;
import app.technician.AttachmentAdapter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GalleryResultListener implements OnResultCallbackListener<LocalMedia> {
    final TechnicianApplicationFormFragment fragment;

     GalleryResultListener(TechnicianApplicationFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        ContextUtilsKt.logObject("cancel");
    }

    @Override
    public void onResult(ArrayList<LocalMedia> it) {

        // A null result list is ignored, and the adapter is not touched.
        if (it != null) {
            AttachmentAdapter adapter = TechnicianApplicationFormFragment.adapterOf(fragment);
            // Sized to the number of picked items, since the result is a Collection; the 10
            // applies only to inputs that are not Collections.
            Collection attachments = new ArrayList(CollectionsKt.collectionSizeOrDefault(it, 10));

            for (LocalMedia media : it) {
                Attachment attachment;
                // API 29+ uses the media's real path
                if (Build.VERSION.SDK_INT >= 29) {
                    // System.nanoTime gives each attachment a distinct long as its first argument,
                    // even for items in the same batch. The third argument is false here, while
                    // the URLs loaded from the server in the fragment get true.
                    attachment = new Attachment(System.nanoTime(), media.getRealPath(), false);
                } else {
                    attachment = new Attachment(System.nanoTime(), media.getPath(), false);
                }

                attachments.add(attachment);
            }

            adapter.addImages((List) attachments);
        }
    }
}
