/*
 * Builds a settings page. onRootViewCreated sets up two clickable agreement links, reveals the
 * role-setting entry when the session holds the role-manager permission, observes cache data,
 * attaches click handlers and shows the app version. A SettingsViewModel, scoped to the fragment
 * and created on first use, supplies the cache size and the clear-cache status. The other entries
 * open the role list, registration code and agreement screens, navigate to role setting, or log
 * out. Every view lookup goes through getView, so all setup depends on the root view already
 * existing.
 */
package com.neusoft.android.pacsmobile.pages.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.pages.login.LoginActivity;
import com.neusoft.android.pacsmobile.pages.registrationcode.RegistrationCodeActivity;
import com.neusoft.android.pacsmobile.pages.roleList.RoleListActivity;
import com.neusoft.android.pacsmobile.pages.serviceagreement.AgreementBrowserActivity;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.umeng.analytics.MobclickAgent;

import app.base.BaseFragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.extensions.ContextUtilsKt;

import app.local.UserResource;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;


public final class SettingsFragment extends BaseFragment {
    /**
     * Resolved only on the first getViewModel call; ViewModelProvider then returns the same
     * instance for this fragment.
     */
    private final Lazy viewModel;

    public SettingsFragment() {
        super();
        viewModel = LazyKt.lazy(new SettingsViewModelInitializer());
    }

    // 拥有 "M_roleManager" 权限时显示角色设置入口
    private final void showRoleSettingIfEnabled() {
        Iterable permissions = UserResource.Companion.getInstance().getSession().getPermissions();
        // A null permission list is treated as no permissions: the method returns and the group
        // keeps whatever visibility it already has.
        if (permissions == null) {
            return;
        }
        String roleManager = null;
        // Linear, case-sensitive search for an exact match; for example, the list ["M_view",
        // "M_roleManager"] stops at the second entry, and the group is shown.
        for (Object permission : permissions) {
            if (Intrinsics.areEqual((String) permission, "M_roleManager")) {
                roleManager = (String) permission;
                break;
            }
        }
        if (roleManager == null) {
            return;
        }
        View view = this.getView();
        View group = view == null ? null : view.findViewById(R.id.group_role_setting);
        // Throws if there is no root view or the layout lacks group_role_setting, so this must
        // only run after the view is created.
        Intrinsics.checkNotNullExpressionValue(group, "group_role_setting");
        group.setVisibility(View.VISIBLE);
    }

    private final AgreementClickableSpan createClickableSpan(Function0<Unit> action) {
        return new AgreementClickableSpan(action);
    }

    private final SettingsViewModel getViewModel() {
        return (SettingsViewModel) viewModel.getValue();
    }

    /**
     * Observer of the cache-size stream, registered in onRootViewCreated: a SUCCESS event
     * re-enables the clear-cache row and writes the event's data into settings_cache_size; any
     * other status changes nothing.
     */
    private static final void onClearCacheStatus(SettingsFragment fragment, Event next) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (Event.Status.SUCCESS == next.getStatus()) {
            View view = fragment.getView();
            ((ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_clear_cache))).setClickable(true);
            view = fragment.getView();
            ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.tv_file_length)))
                .setText(fragment.getString(R.string.settings_cache_size, next.getData()));
        }
    }

    private static final void onClearCacheClick(SettingsFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Each click adds another observer on the clear-cache status, with this fragment as owner,
        // and hands it the clicked row to toggle.
        fragment.getViewModel().getClearCacheStatus()
            .observe(fragment, event -> onClearCacheStatusChanged(it, fragment, event));
    }

    private static final void onClearCacheStatusChanged(View clicked, SettingsFragment fragment, Event event) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // LOADING disables the clicked row so it can't be tapped again mid-clear and shows the
        // clearing text; SUCCESS re-enables it; any other status leaves clickability unchanged.
        if (Event.Status.LOADING == event.getStatus()) {
            clicked.setClickable(false);
            View view = fragment.getView();
            ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.tv_file_length))).setText(fragment.getString(R.string.settings_clearing_cache));
        } else {
            if (Event.Status.SUCCESS == event.getStatus()) {
                clicked.setClickable(true);
            }
        }
    }

    private static final void onChangeRoleClick(SettingsFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.startActivity(RoleListActivity.Companion.newIntent(fragment.getHostActivity(), true));
    }

    private static final void onRoleSettingClick(SettingsFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // findNavController throws IllegalStateException unless the fragment is hosted by a
        // NavHost, and the navigation graph must define this action from the settings destination.
        FragmentKt.findNavController(fragment).navigate(R.id.action_settingsFragment_to_roleSettingFragment);
    }

    private static final void onChangeRegistrationCodeClick(SettingsFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Sends CAN_GO_BACK = true as an intent extra to the registration code screen.
        fragment.startActivity(AnkoInternals.createIntent(fragment.getHostActivity(), RegistrationCodeActivity.class,
                new Pair[]{TuplesKt.to("CAN_GO_BACK", Boolean.TRUE)}));
    }

    private static final void onLogoutClick(SettingsFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The analytics profile is signed off before the stored session is cleared and login is
        // started.
        MobclickAgent.onProfileSignOff();
        UserResource.Companion.getInstance().getSession().clear();
        Intent intent = AnkoInternals.createIntent(fragment.getHostActivity(), LoginActivity.class, new Pair[0]);
        // CLEAR_TASK only takes effect together with NEW_TASK; together they empty the current
        // task and make login its root, so Back cannot return to settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    private final void setupAgreementText() {
        View view = this.getView();
        TextView agreementView
            = ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.tv_agreement)));
        SpannableStringBuilder builder = new SpannableStringBuilder(this.getString(R.string.settings_agreement));
        // The offsets are fixed: characters 0–5 link to the user agreement, character 6 stays
        // plain, and 7–12 link to the privacy agreement, since span ends are exclusive. setSpan
        // throws IndexOutOfBoundsException if settings_agreement is shorter than 13 characters,
        // and rewording that string means moving these offsets.
        builder.setSpan(this.createClickableSpan(new OpenUserAgreement()), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(this.createClickableSpan(new OpenPrivacyAgreement()), 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementView.setText(builder);
        // A transparent highlight avoids a colored flash on tap; LinkMovementMethod is what
        // delivers touches to the ClickableSpans, and without it taps on the links do nothing.
        agreementView.setHighlightColor(Color.TRANSPARENT);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onRootViewCreated(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // Runs first, before observers and listeners are attached; like every step here, it looks
        // views up through getView.
        setupAgreementText();
        showRoleSettingIfEnabled();
        SettingsFragment fragment = this;
        // The cache-size observer uses this fragment as lifecycle owner and feeds
        // onClearCacheStatus.
        this.getViewModel().getCacheSize().observe(this, (event -> SettingsFragment.onClearCacheStatus(fragment, event)));
        View view = this.getView();
        ((ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_clear_cache))).setOnClickListener((it -> SettingsFragment.onClearCacheClick(fragment, it)));
        view = this.getView();
        ((ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_change_role))).setOnClickListener((it -> SettingsFragment.onChangeRoleClick(fragment, it)));
        view = this.getView();
        ((ConstraintLayout) (view == null
            ? null
            : view.findViewById(R.id.cl_role_setting)))
            .setOnClickListener(it -> SettingsFragment.onRoleSettingClick(fragment, it));
        view = this.getView();
        ((ConstraintLayout) (view == null ? null : view.findViewById(R.id.cl_change_registration_code))).setOnClickListener((it -> SettingsFragment.onChangeRegistrationCodeClick(fragment, it)));
        view = this.getView();
        ((AppCompatButton) (view == null ? null : view.findViewById(R.id.btn_logout))).setOnClickListener((it -> SettingsFragment.onLogoutClick(fragment, it)));
        // 应用版本
        view = this.getView();
        ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.tv_app_info)))
            .setText(this.getString(R.string.settings_app_info, ContextUtilsKt.getAppVersionName(getHostActivity())));
    }

    private final class SettingsViewModelInitializer extends Lambda<SettingsViewModel> implements Function0<SettingsViewModel> {
        SettingsViewModelInitializer() {
            super(0);
        }

        @Override
        public final SettingsViewModel invoke() {
            // Scoped to this fragment, so the provider keeps returning the same model across
            // configuration changes.
            SettingsViewModel model = (new ViewModelProvider(SettingsFragment.this)).get(SettingsViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this)[T::class.java]");
            return model;
        }
    }

    /**
     * Opens the agreement browser with KEY_AGREEMENT_TYPE 0; if the fragment is detached and
     * getActivity returns null, nothing starts.
     */
    final class OpenUserAgreement extends Lambda implements Function0 {
        OpenUserAgreement() {
            super(0);
        }

        public final void openAgreement() {
            Activity activity = SettingsFragment.this.getActivity();
            if (activity != null) {
                FragmentActivity hostActivity = SettingsFragment.this.getActivity();
                activity.startActivity((hostActivity == null
                    ? null
                    : AnkoInternals.createIntent(hostActivity,
                        AgreementBrowserActivity.class, new Pair[]{TuplesKt.to(AgreementBrowserActivity.KEY_AGREEMENT_TYPE, Integer.valueOf(0))})));
            }

        }

        @Override
        public Object invoke() {
            this.openAgreement();
            return Unit.INSTANCE;
        }
    }

    /**
     * Same as OpenUserAgreement but passes KEY_AGREEMENT_TYPE 1, which is used for the second link
     * span.
     */
    final class OpenPrivacyAgreement extends Lambda implements Function0 {
        OpenPrivacyAgreement() {
            super(0);
        }

        public final void openAgreement() {
            Activity activity = SettingsFragment.this.getActivity();
            if (activity != null) {
                FragmentActivity hostActivity = SettingsFragment.this.getActivity();
                activity.startActivity((hostActivity == null
                    ? null
                    : AnkoInternals.createIntent(hostActivity,
                        AgreementBrowserActivity.class, new Pair[]{TuplesKt.to(AgreementBrowserActivity.KEY_AGREEMENT_TYPE, Integer.valueOf(1))})));
            }

        }

        @Override
        public Object invoke() {
            this.openAgreement();
            return Unit.INSTANCE;
        }
    }
}
