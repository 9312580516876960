package rolesetting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.PacsRole;
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.Role;

import d8.a_2;
import d8.l_2;

import e8.k_2;

import java.util.List;

import s7.f_2;
import s7.h_2;
import s7.v_2;

public final class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {

    private final f_2<AsyncListDiffer<Role>> differ;

    private l_2<? super String, v_2> onItemClickListener;

    public String defaultCheckedId;

    public RoleAdapter() {
        super();
        this.differ = h_2.a(new a_2<AsyncListDiffer<Role>>() {
            public final AsyncListDiffer<Role> d() {
                return new AsyncListDiffer<>(RoleAdapter.this, new RoleDiffCallback());
            }
        });
    }

    private AsyncListDiffer<Role> getDiffer() {
        return (AsyncListDiffer<Role>) this.differ.getValue();
    }

    public final String getDefaultCheckedId() {
        if (defaultCheckedId != null)
            return defaultCheckedId;
        k_2.q("mDefaultCheckedId");
        return null;
    }
    public final void setDefaultCheckedId(String s) {
        k_2.e(s, "<set-?>");
        defaultCheckedId = s;
    }

    public void onBindViewHolder(RoleViewHolder holder, int index) {
        k_2.e(holder, "holder");
        Object item = getDiffer().getCurrentList().get(index);
        k_2.d(item, "mDiffer.currentList[position]");
        holder.bind((Role) item);
    }

    public RoleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        k_2.e(parent, "parent");
        View view = LayoutInflater
                .from(parent
                        .getContext())
                .inflate(R.layout.item_role_selection, parent, false);
        k_2.d(view, "from(parent.context).inf\u2026          false\n        )");
        return new RoleViewHolder(view);
    }

    public final class RoleViewHolder extends RecyclerView.ViewHolder {
        public RoleViewHolder(View view) {
            super(view);
            k_2.e(RoleAdapter.this, "this$0");
            k_2.e(view, "itemView");
        }
        public void bind(Role role) {
            k_2.e(role, "role");
            View itemView = this.itemView;
            final RoleAdapter adapter = RoleAdapter.this;
            k_2.d(itemView, "");
            View root = itemView;
            int id = R.id.tv_role_name;
            View findViewById = root.findViewById(id);
            k_2.b(findViewById, "findViewById(id)");
            AppCompatTextView tv_role_name = (AppCompatTextView)findViewById;

            tv_role_name.setText(role.getName());
            root = itemView;
            id = R.id.iv_check;
            findViewById = root.findViewById(id);
            k_2.b(findViewById, "findViewById(id)");
            final AppCompatImageView check = (AppCompatImageView)findViewById;
            if (adapter.defaultCheckedId != null) {
                boolean bool = !k_2.a(role.getId(), adapter.getDefaultCheckedId());
                check.setVisibility(bool ? 4 : 0);
            }

            this.itemView.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View it) {
                    adapter.setDefaultCheckedId(role.getId());
                    check.setVisibility(View.VISIBLE);
                    l_2<? super String, v_2> onItemClickListener = adapter.onItemClickListener;
                    if (onItemClickListener == null) {
                        k_2.q("mOnItemClickListener");
                        onItemClickListener = null;
                    }
                    onItemClickListener.l(adapter.getDefaultCheckedId());
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public final void submitRole(PacsRole role) {
        k_2.e(role, "role");
        setDefaultCheckedId(role.getId());
        AsyncListDiffer<Role> differ = getDiffer();
        List<Role> list = role.getRoleList();
        differ.submitList(list);
    }

    public int getItemCount() {
                List list = getDiffer().getCurrentList();
                int i = list.size();
                return i;
            }

    public final void setOnItemClickListener(l_2<? super String, v_2> onItemClickListener) {
        k_2.e(onItemClickListener, "onItemClickListener");
        this.onItemClickListener = onItemClickListener;
    }
}
