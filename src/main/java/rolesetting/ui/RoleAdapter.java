/*
 * Shows a list of roles in a RecyclerView, one item_role row each with a name and a check mark,
 * and lets the user pick one. submitRole stores the role's id as the checked id and hands its role
 * list to a lazily built AsyncListDiffer, which diffs off the main thread and then notifies this
 * adapter. A bound row shows its check only when its role id equals defaultCheckedId. A tap
 * updates that id, reports it to the listener and rebinds every row, so setOnItemClickListener
 * must be called before any row is tapped.
 */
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

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {

    /**
     * Built on first use; the differ sends its update notifications to this adapter instance.
     */
    private final Lazy<AsyncListDiffer<Role>> differ;

    private Function1<? super String, Unit> onItemClickListener;

    /**
     * Id of the role whose check is shown; it can be null here, but getDefaultCheckedId throws
     * while it is still null.
     */
    public String defaultCheckedId;

    public RoleAdapter() {
        super();
        this.differ = LazyKt.lazy(new Function0<AsyncListDiffer<Role>>() {
            public final AsyncListDiffer<Role> invoke() {
                return new AsyncListDiffer<>(RoleAdapter.this, new RoleDiffCallback());
            }
        });
    }

    private AsyncListDiffer<Role> getDiffer() {
        return (AsyncListDiffer<Role>) this.differ.getValue();
    }

    /**
     * Throws UninitializedPropertyAccessException when no id has been set, so the return after
     * that call is never reached.
     */
    public final String getDefaultCheckedId() {
        if (defaultCheckedId != null)
            return defaultCheckedId;
        Intrinsics.throwUninitializedPropertyAccessException("mDefaultCheckedId");
        return null;
    }
    public final void setDefaultCheckedId(String s) {
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        defaultCheckedId = s;
    }

    /**
     * Reads from the differ's current list rather than the list passed to submitRole, so positions
     * match the last update the differ dispatched.
     */
    public void onBindViewHolder(RoleViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getDiffer().getCurrentList().get(index);
        Intrinsics.checkNotNullExpressionValue(item, "mDiffer.currentList[position]");
        holder.bind((Role) item);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    public RoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater
                .from(parent
                        .getContext())
                .inflate(R.layout.item_role, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026          false\n        )");
        return new RoleViewHolder(view);
    }

    /**
     * Holds one row; bind looks up tv_name and iv_check again on every call instead of caching
     * them.
     */
    public final class RoleViewHolder extends RecyclerView.ViewHolder {
        public RoleViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(RoleAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
        public void bind(Role role) {
            Intrinsics.checkNotNullParameter(role, "role");
            View itemView = this.itemView;
            final RoleAdapter adapter = RoleAdapter.this;
            Intrinsics.checkNotNullExpressionValue(itemView, "");
            View root = itemView;
            int id = R.id.tv_name;
            View findViewById = root.findViewById(id);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(id)");
            AppCompatTextView tv_role_name = (AppCompatTextView)findViewById;

            tv_role_name.setText(role.getName());
            root = itemView;
            id = R.id.iv_check;
            findViewById = root.findViewById(id);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(id)");
            final AppCompatImageView check = (AppCompatImageView)findViewById;
            // With no checked id, visibility is left as the layout or a recycled row had it.
            // Example: with checked id "7", a role with id "7" shows the check and one with "8"
            // hides it; INVISIBLE keeps the row's width unchanged.
            if (adapter.defaultCheckedId != null) {
                boolean bool = !Intrinsics.areEqual(role.getId(), adapter.getDefaultCheckedId());
                check.setVisibility(bool ? View.INVISIBLE : View.VISIBLE);
            }

            // The listener captures this bound role and its check view; a recycled holder gets a
            // new listener on its next bind.
            this.itemView.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View it) {
                    // Marks this row at once; the previously checked row loses its check only when
                    // notifyDataSetChanged rebinds all rows.
                    adapter.setDefaultCheckedId(role.getId());
                    check.setVisibility(View.VISIBLE);
                    // With no listener set this throws UninitializedPropertyAccessException, after
                    // the id has already changed and this check is shown.
                    Function1<? super String, Unit> onItemClickListener = adapter.onItemClickListener;
                    if (onItemClickListener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mOnItemClickListener");
                        onItemClickListener = null;
                    }
                    onItemClickListener.invoke(adapter.getDefaultCheckedId());
                    // Rebinds every row so that only the row matching the new id shows a check.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Sets the checked id before submitting, so rows bound from the new list compare against it.
     * The list may be applied asynchronously, so getItemCount can still report the old size right
     * after this returns.
     */
    public final void submitRole(PacsRole role) {
        Intrinsics.checkNotNullParameter(role, "role");
        setDefaultCheckedId(role.getId());
        AsyncListDiffer<Role> differ = getDiffer();
        List<Role> list = role.getRoleList();
        differ.submitList(list);
    }

    /**
     * Counts the differ's current list, which is empty until a submitted list has been applied.
     */
    public int getItemCount() {
        return getDiffer().getCurrentList().size();
    }

    /**
     * Each tap passes the newly checked role id to this listener.
     */
    public final void setOnItemClickListener(Function1<? super String, Unit> onItemClickListener) {
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.onItemClickListener = onItemClickListener;
    }
}
