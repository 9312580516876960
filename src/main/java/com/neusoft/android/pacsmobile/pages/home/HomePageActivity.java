/*
 * Host screen that builds the bottom navigation from the configured features and the user's tags.
 * It keeps a LiveData of the current NavController for up-navigation. It then starts the view
 * model's expiry check and observes two flags. A true server-changed flag shows a blocking dialog
 * that clears the session and restarts at registration. A true expired flag shows a blocking
 * dialog that ends the process.
 */
package com.neusoft.android.pacsmobile.pages.home;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;

import app.base.BaseActivity;
import app.local.AppConfig;
import app.local.UserResource;
import app.extensions.ActivityExtKt;
import app.extensions.NavigationExtKt;
import app.home.HomePageViewModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.pages.registrationcode.RegistrationCodeActivity;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.Set;

public final class HomePageActivity extends BaseActivity {

    /**
     * Null until setupBottomNav assigns it; onSupportNavigateUp treats null as having no
     * navigation.
     */
    private LiveData<NavController> navControllerLiveData;

    /**
     * Resolved on the first getViewModel call, using the activity's ViewModelStore and default
     * factory through the two providers.
     */
    private final Lazy viewModelHolder = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(HomePageViewModel.class),
            new StoreProvider(this),
            new FactoryProvider(this)
    );

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    public void initView() {
        setupBottomNav();
        observeViewModel();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns false when navigation is not set up yet or its LiveData holds no controller.
        LiveData<NavController> liveData = navControllerLiveData;
        if (liveData != null) {
            NavController controller = liveData.getValue();
            if (controller != null) {
                return controller.navigateUp();
            }
        }
        return false;
    }

    private void setupBottomNav() {
        Menu menu = ((BottomNavigationView) findViewById(R.id.bottom_nav)).getMenu();

        ArrayList<Integer> items = new ArrayList<>();
        Set<String> features = AppConfig.Companion.getInstance().getFeatures();

        // Example: features {"jiShi"} with tags ["M_jiShi"] give the study, technician and
        // settings graphs. A null feature set or a missing tag removes the technician item and
        // gives only study and settings.
        if (features != null && features.contains("jiShi") && hasMJiShiTag()) {
            setupJiShiMenu(items);
        } else {
            setupStandardMenu(menu, items);
        }

        BottomNavigationView navigationView = (BottomNavigationView) findViewById(R.id.bottom_nav);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The list of graph resources and the container id go to setupNavigation. The
        // NavController LiveData it returns is kept for up-navigation.
        navControllerLiveData = NavigationExtKt.setupNavigation(
                navigationView, items, fragmentManager, R.id.nav_host_container
        );
    }

    private boolean hasMJiShiTag() {
        Iterable<String> tags = UserResource.Companion.getInstance().getTags();
        if (tags == null) {
            return false;
        }
        // Returns true at the first tag equal to M_jiShi; once a tag matches, the null and length
        // checks always pass.
        for (String tag : tags) {
            if (Intrinsics.areEqual(tag, "M_jiShi")) {
                return tag != null && tag.length() != 0;
            }
        }
        return false;
    }

    private void setupStandardMenu(Menu menu, ArrayList<Integer> items) {
        // The standard path adds no technician graph, so the technician item is removed from the
        // menu.
        menu.removeItem(R.id.technician);
        items.add(R.xml.study_navigation);
        items.add(R.xml.settings_navigation);
    }

    private void setupJiShiMenu(ArrayList<Integer> items) {
        items.add(R.xml.study_navigation);
        items.add(R.xml.technician_navigation);
        items.add(R.xml.settings_navigation);
    }

    private void observeViewModel() {
        // The expiry check is started before the observers are attached; the expired LiveData then
        // drives the exit dialog.
        getViewModel().verifyExpireDate();
        getViewModel().getServerChangedLiveData().observe(this, this::showRegistrationDialog);
        getViewModel().getExpiredLiveData().observe(this, show -> showExitDialog(this, show));
    }

    /**
     * Does something only for true. The dialog can't be dismissed by back or an outside touch, so
     * the only way out is its button, which runs ConfirmAction.
     */
    private void showRegistrationDialog(Boolean show) {
        if (show) {
            MaterialDialog dialog = ActivityExtKt.loadingDialog(this);
            dialog.cancelable(false);
            dialog.cancelOnTouchOutside(false);
            dialog.title(2131820595, null);
            dialog.message(2131820719, null, null);
            dialog.positiveButton(2131820717, null, new ConfirmAction(dialog, this));

            dialog.show();
        }
    }

    /**
     * Static accessor that ConfirmAction uses to get the activity's view model.
     */
    public static final HomePageViewModel requireViewModel(HomePageActivity activity) {
        return activity.getViewModel();
    }

    /**
     * Same blocking dialog as showRegistrationDialog but with a different message. Its only button
     * runs ExitAction, which ends the process.
     */
    private static final void showExitDialog(HomePageActivity activity, Boolean show) {
        if (show) {
            MaterialDialog dialog = ActivityExtKt.loadingDialog(activity);
            dialog.cancelable(false);
            dialog.cancelOnTouchOutside(false);
            dialog.title(2131820595, null);
            dialog.message(2131820733, null, null);
            dialog.positiveButton(2131820717, null, ExitAction.INSTANCE);
            dialog.show();
        }
    }

    private HomePageViewModel getViewModel() {
        return (HomePageViewModel) viewModelHolder.getValue();
    }

    /**
     * Positive-button handler of the server-changed dialog; it holds the dialog to dismiss and the
     * activity to restart from.
     */
    private static final class ConfirmAction extends Lambda implements Function1 {

        final MaterialDialog dialog;

        final HomePageActivity activity;

        ConfirmAction(MaterialDialog dialog, HomePageActivity activity) {
            super(1);
            this.dialog = dialog;
            this.activity = activity;
        }

        public final void invoke(MaterialDialog it) {
            dialog.dismiss();
            // The session is cleared before the registration screen is launched.
            HomePageActivity.requireViewModel(activity).clearSession();
            Activity context = activity;
            Intent intent = AnkoInternals.createIntent(context, RegistrationCodeActivity.class, new Pair[0]);
            // The registration screen replaces the whole task
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        public Object invoke(Object o) {
            invoke((MaterialDialog) o);
            return Unit.INSTANCE;
        }
    }
}
