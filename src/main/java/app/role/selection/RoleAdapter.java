/*
 * RecyclerView adapter that lists role names and puts a check icon on the selected one, keeping
 * two parallel lists: the roles and one Boolean checked flag per row at the same index.
 * updateRoles fills both, checking rows whose id equals the id given to the constructor, and
 * onBindViewHolder reads both by position. A tap clears every flag, sets the tapped row's flag,
 * hands that Role to the click listener, then redraws all rows.
 */
package app.role.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {
    /**
     * Index i says whether row i is drawn as checked; this list must stay the same size as roles.
     */
    private final Lazy checkedStates;
    /**
     * Id of the role to pre-check, compared by equality with each role's id on every updateRoles
     * call.
     */
    private final String roleId;
    private final Lazy roles;
    /**
     * Starts as NoOpClickListener, so a click never invokes a null listener.
     */
    private Function1<? super Role, Unit> onItemClickListener;

    /**
     * Static accessors through which the inner RoleViewHolder reaches this adapter's private
     * state.
     */
    public static final ArrayList access$getCheckedStates$p(RoleAdapter roleAdapter) {
        return roleAdapter.getCheckedStates();
    }

    public static final Function1 access$getOnItemClickListener$p(RoleAdapter roleAdapter) {
        return roleAdapter.onItemClickListener;
    }

    public static final List access$getRoles$p(RoleAdapter roleAdapter) {
        return roleAdapter.getRoles();
    }

    public RoleAdapter(String roleId) {
        super();
        Intrinsics.checkNotNullParameter(roleId, "roleId");
        this.roleId = roleId;
        this.roles = LazyKt.lazy(RolesInit.INSTANCE);
        this.checkedStates = LazyKt.lazy(CheckedStatesInit.INSTANCE);
        this.onItemClickListener = NoOpClickListener.INSTANCE;
    }

    private final ArrayList<Boolean> getCheckedStates() {
        return (ArrayList<Boolean>) this.checkedStates.getValue();
    }

    private final List<Role> getRoles() {
        return (List<Role>) this.roles.getValue();
    }

    public final void updateRoles(List<Role> roleList) {
        // A null list leaves the current rows untouched, while an empty list clears them.
        if (roleList == null) {
            return;
        }
        // Both lists are cleared together, so the new list replaces the old rows and the flags
        // stay aligned with them.
        if (!getRoles().isEmpty()) {
            getRoles().clear();
            getCheckedStates().clear();
        }
        getRoles().addAll(roleList);
        Iterator iterator = getRoles().iterator();
        while (iterator.hasNext()) {
            Role next = (Role) iterator.next();
            // Example: with constructor id "2" and roles with ids "1", "2", "3", the flags become
            // false, true, false; if ids repeat, every matching row starts checked.
            getCheckedStates().add(Boolean.valueOf(Intrinsics.areEqual(next.getRoleId(), this.roleId)));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getRoles().size();
    }

    @Override
    public void onBindViewHolder(RoleAdapter.RoleViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final Role role = getRoles().get(position);
        holder.getNameView().setText(role.getRoleName());
        // Depends on checkedStates having one entry per role, which updateRoles ensures by adding
        // exactly one flag per role.
        Boolean state = getCheckedStates().get(position);
        Intrinsics.checkNotNullExpressionValue(state, "checkedStateList[position]");
        if (state.booleanValue()) {
            holder.getNameView().setSelected(true);
            holder.getCheckIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getNameView().setSelected(false);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the check moves.
            holder.getCheckIcon().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RoleAdapter.RoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new RoleAdapter.RoleViewHolder(itemView);
    }

    public final void setOnItemClickListener(Function1<? super Role, Unit> onItemClickListener) {
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.onItemClickListener = onItemClickListener;
    }

    public final class RoleViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView checkIcon;

        public RoleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_name)");
            nameView = (TextView) view;
            View checkView = itemView.findViewById(R.id.iv_check);
            Intrinsics.checkNotNullExpressionValue(checkView, "itemView.findViewById(R.id.iv_check)");
            checkIcon = (ImageView) checkView;
            itemView.setOnClickListener(clicked -> onItemClicked(clicked));
        }

        // Marks only the clicked row as checked and reports its role to the listener.
        private void onItemClicked(View view) {
            RoleAdapter adapter = RoleAdapter.this;
            // Ignores a tap on a row whose position is unknown, such as one being removed, since
            // the index would be -1 and the list calls below would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            getCheckIcon().setVisibility(View.VISIBLE);
            Iterator iterator = RangesKt.until(0, RoleAdapter.access$getCheckedStates$p(adapter).size()).iterator();
            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                RoleAdapter.access$getCheckedStates$p(adapter).set(index, Boolean.FALSE);
            }
            // Example: flags false, true, false and a tap on row 2 become false, false, true
            // before the listener receives the Role.
            RoleAdapter.access$getCheckedStates$p(adapter).set(getAdapterPosition(), Boolean.TRUE);
            RoleAdapter.access$getOnItemClickListener$p(adapter).invoke(RoleAdapter.access$getRoles$p(adapter).get(getAdapterPosition()));
            // Full redraw so the previously checked row loses its icon and selected state.
            adapter.notifyDataSetChanged();
        }

        public final ImageView getCheckIcon() {
            return checkIcon;
        }

        public final TextView getNameView() {
            return nameView;
        }
    }
}
