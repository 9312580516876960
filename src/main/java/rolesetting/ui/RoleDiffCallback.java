/*
 * Tells a list differ how to match and compare roles. Two roles count as the same item when their
 * ids are equal, and as unchanged when their names are equal, so an update that keeps the name
 * does not rebind the row.
 */
package rolesetting.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.Role;

import kotlin.jvm.internal.Intrinsics;

public final class RoleDiffCallback extends DiffUtil.ItemCallback<Role> {

    @Override
    public boolean areContentsTheSame(Role oldItem, Role newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getName(), newItem.getName());
    }

    @Override
    public boolean areItemsTheSame(Role oldItem, Role newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // areEqual also treats two null ids as equal.
        return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
    }
}
