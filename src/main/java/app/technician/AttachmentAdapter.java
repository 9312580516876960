/*
 * RecyclerView adapter for a grid of attachment thumbnails that ends with a camera "add" tile. The
 * attachment list is created lazily and is the single source for item count, view types and
 * binding. The two holders are inner classes, so they read the adapter's list and click callbacks
 * directly. Items are appended through addImages, removed through each picture's delete icon, and
 * flagged as uploaded through hideAttachment, and each change sends the matching notify call.
 */
package app.technician;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.technician.Attachment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.bumptech.glide.request.RequestOptions;
import org.jetbrains.anko.DimensionsKt;

public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.BaseViewHolder> {

    /**
     * Holds a new empty ArrayList from AttachmentListFactory, built on first access.
     */
    private final Lazy images = LazyKt.lazy(AttachmentListFactory.INSTANCE);
    private Function0<Unit> addClickListener;
    private Function1<? super String, Unit> pictureClickListener;

    public final class AddViewHolder extends BaseViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Both view types inflate the same layout, so the add tile reuses its image view and only
         * swaps in the camera drawable.
         */
        public final void bindAddButton() {
            AppCompatImageView image = itemView.findViewById(R.id.image);
            Glide.with(this.itemView).load(R.drawable.ic_camera).into(image);

            // The callback is read at bind time, so a listener set after this tile is bound
            // applies only once the tile is bound again.
            if (addClickListener != null) {
                image.setOnClickListener(it -> addClickListener.invoke());
            }
        }
    }

    public final class PictureViewHolder extends BaseViewHolder {
        public PictureViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(Attachment item) {
            AppCompatImageView deleteIcon = itemView.findViewById(R.id.delete);
            // Uploaded attachments can't be deleted, so the icon is hidden and any listener left
            // by a recycled holder is cleared.
            if (item.isUploaded()) {
                deleteIcon.setVisibility(View.GONE);
                deleteIcon.setOnClickListener(null);
            } else {
                deleteIcon.setVisibility(View.VISIBLE);
                // The item is looked up again by timestamp when the icon is clicked, so the
                // removed index reflects the list as it is now rather than the position bound
                // earlier. If several attachments share a timestamp, the first one is removed.
                deleteIcon.setOnClickListener(it -> {
                    Attachment target = null;
                    for (Attachment image : getImageList()) {
                        if (image.getTimestamp() == item.getTimestamp()) {
                            target = image;
                            break;
                        }
                    }

                    if (target != null) {
                        int position = getImageList().indexOf(target);
                        getImageList().remove(target);
                        notifyItemRemoved(position);
                    }
                });
            }

            AppCompatImageView image = itemView.findViewById(R.id.image);
            RequestBuilder<Drawable> request = Glide.with(this.itemView).load(item.getPath());
            Context context = image.getContext();
            // The image is resized to a 96dp square, and one placeholder drawable covers loading,
            // failure and a null path.
            request.override(DimensionsKt.dip(context, 96))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)
                            .fallback(R.drawable.ic_placeholder)).into(image);

            if (pictureClickListener != null) {
                image.setOnClickListener(it -> pictureClickListener.invoke(item.getPath()));
            }
        }
    }

    private List<Attachment> getImageList() {
        return (List<Attachment>) images.getValue();
    }

    public final void addImages(List<Attachment> images) {
        // The new range starts at the old size, for example 3 existing images plus 2 new ones
        // inserts positions 3 and 4, which keeps the add tile last.
        int position = getImageList().isEmpty() ? 0 : getImageList().size();
        getImageList().addAll(images);
        notifyItemRangeInserted(position, images.size());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The add tile's position equals the list size, so it is never used as an index into the
        // list.
        if (VIEW_TYPE_ADD_BUTTON == getItemViewType(position)) {
            AddViewHolder viewHolder = (AddViewHolder) holder;
            viewHolder.bindAddButton();
        } else {
            PictureViewHolder viewHolder = (PictureViewHolder) holder;
            viewHolder.bind(getImageList().get(position));
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made to it by callers skip the notify
     * calls.
     */
    public final List<Attachment> getImages() {
        return getImageList();
    }

    // One extra item for the add button after the pictures.
    @Override
    public int getItemCount() {
        return getImageList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 images, positions 0 to 2 are pictures and position 3 is the add tile.
        return getImageList().size() == position ? VIEW_TYPE_ADD_BUTTON : VIEW_TYPE_PICTURE;
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_image_button, parent, false);
        return viewType == VIEW_TYPE_ADD_BUTTON ? new AddViewHolder(view) : new PictureViewHolder(view);
    }

    public final void setOnAddClickListener(Function0<Unit> onAddClickListener) {
        this.addClickListener = onAddClickListener;
    }

    public final void setOnPictureClickListener(Function1<? super String, Unit> onPictureClickListener) {
        this.pictureClickListener = onPictureClickListener;
    }

    // Marks the matching attachment as uploaded, which hides its delete button.
    public final void hideAttachment(Long attachmentId) {
        // A null id matches nothing, and only the first attachment with an equal timestamp is
        // changed.
        Attachment target = getImageList().stream().filter(it -> attachmentId != null && it.getTimestamp() == attachmentId).findFirst().orElse(null);
        if (target != null) {
            target.setUploaded(true);
            notifyItemChanged(getImageList().indexOf(target));
        }
    }

    private static final int VIEW_TYPE_ADD_BUTTON = 1;
    private static final int VIEW_TYPE_PICTURE = 2;
}
