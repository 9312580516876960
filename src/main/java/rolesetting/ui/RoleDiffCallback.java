package rolesetting.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.Role;

import e8.k_2;

public final class RoleDiffCallback extends DiffUtil.ItemCallback<Role> {

    @Override
    public boolean a(Role oldItem, Role newItem) {
        k_2.e(oldItem, "oldItem");
        k_2.e(newItem, "newItem");
        return k_2.a(oldItem.getName(), newItem.getName());
    }

    @Override
    public boolean b(Role oldItem, Role newItem) {
        k_2.e(oldItem, "oldItem");
        k_2.e(newItem, "newItem");
        return k_2.a(oldItem.getId(), newItem.getId());
    }
}
