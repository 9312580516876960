/*
 * Supplier for the adapter's lazy attachment list: each invoke returns a new empty, mutable
 * ArrayList.
 */
package app.technician;

import com.neusoft.android.pacsmobile.source.network.http.model.technician.Attachment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

final class AttachmentListFactory extends Lambda<List<Attachment>> implements Function0<List<Attachment>> {
    public static final AttachmentListFactory INSTANCE = new AttachmentListFactory();

    AttachmentListFactory() {
        super(0);
    }

    @Override
    public final List<Attachment> invoke() {
        return new ArrayList<Attachment>();
    }
}
