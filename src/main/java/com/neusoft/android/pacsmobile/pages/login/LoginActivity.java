/*
 * Login screen. Button taps are throttled, then the username and password are read and checked for
 * being non-empty. Only then does LoginAction call LoginViewModel.login. handleStatus maps each
 * Event the returned LiveData emits to the UI. LOADING shows a blocking dialog, SUCCESS opens the
 * role list and closes this screen, and ERROR shows a toast.
 */
package com.neusoft.android.pacsmobile.pages.login;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.extensions.ActivityExtKt;
import app.extensions.ViewExtKt;
import app.login.LoginViewModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding3.view.RxView;
import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.pages.roleList.RoleListActivity;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;

import io.reactivex.Observable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.concurrent.TimeUnit;

public final class LoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        Button btn = (Button) findViewById(R.id.btn_login);
        // Ignore repeated taps within one second
        Observable<Unit> clicks = RxView.clicks(btn)
                .throttleFirst(1L, TimeUnit.SECONDS);

        // throttleFirst passes the first tap in each one-second window: taps at 0 s, 0.4 s and 1.2
        // s give logins at 0 s and 1.2 s. The subscription is handed to getModel().add from
        // BaseActivity.
        getModel().add(clicks.subscribe(new ClickAction()::invoke));
    }

    /**
     * Static entry point that ClickAction uses to reach the private login method.
     */
    public static final void performLogin(LoginActivity activity) {
        activity.login();
    }

    private void login() {
        // The dialog is created before validation but shown only on LOADING, so with an empty
        // field it never appears.
        MaterialDialog dialog = ActivityExtKt.loadingDialog(this);

        EditText usernameView = (EditText) findViewById(R.id.et_username);
        String username = ViewExtKt.getTextString(usernameView);

        EditText passwordView = (EditText) findViewById(R.id.et_password);
        String password = ViewExtKt.getTextString(passwordView);

        validateAndRun(username, password, new LoginAction(this, username, password, dialog));
    }

    /**
     * TextUtils.isEmpty is true only for null or zero length, so a single space passes. Username
     * "a" with password "" shows the toast and skips the action.
     */
    private void validateAndRun(CharSequence username, CharSequence password, Function0<Unit> action) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            String message = getString(R.string.login_verify_username_password);
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            action.invoke();
        }
    }

    /**
     * Inner class, so it can pass the enclosing activity to performLogin on each throttled click.
     */
    private final class ClickAction extends Lambda implements Function1 {

        ClickAction() {
            super(1);
        }

        public final void invoke(Unit it) {
            performLogin(LoginActivity.this);
        }

        @Override
        public Object invoke(Object o) {
            invoke((Unit) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Deferred login call that carries the entered values and the dialog; validateAndRun invokes
     * it only when both fields are non-empty.
     */
    private static final class LoginAction extends Lambda implements Function0 {

        final LoginActivity activity;

        final String username;

        final String password;

        final MaterialDialog dialog;

        LoginAction(LoginActivity activity, String username, String password, MaterialDialog dialog) {
            super(0);
            this.activity = activity;
            this.username = username;
            this.password = password;
            this.dialog = dialog;
        }

        /**
         * Statuses other than LOADING, SUCCESS and ERROR are ignored. LOADING sets noAutoDismiss
         * and makes the dialog non-cancelable, so only a later SUCCESS or ERROR closes it.
         */
        private static final void handleStatus(MaterialDialog dialog, LoginActivity activity, Event event) {
            switch (event.getStatus()) {
                case LOADING:
                    dialog.title(null, activity.getString(R.string.dialog_title));
                    dialog.message(null, activity.getString(R.string.msg_logging_in), null);
                    dialog.noAutoDismiss();
                    dialog.cancelable(false);
                    dialog.show();
                    break;
                case SUCCESS:
                    dialog.dismiss();
                    activity.startActivity(AnkoInternals.createIntent(activity, RoleListActivity.class, new Pair[0]));
                    // finish removes the login screen, so pressing back on the role list does not
                    // return here.
                    activity.finish();
                    break;
                case ERROR:
                    dialog.dismiss();
                    String message = activity.getString(R.string.login_failed);
                    Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                default:
                    break;
            }
        }

        /**
         * ViewModelProvider(activity) returns the LoginViewModel kept in the activity's store and
         * creates it on first use. The LiveData from login is observed with the activity as
         * lifecycle owner.
         */
        public final void performAction() {
            ViewModelProvider provider = new ViewModelProvider(activity);
            LoginViewModel loginVM = provider.get(LoginViewModel.class);

            loginVM.login(username, password)
                    .observe(activity, event -> handleStatus(dialog, activity, event));
        }

        /**
         * Function0 entry point; it runs performAction and returns Unit.
         */
        @Override
        public Object invoke() {
            performAction();
            return Unit.INSTANCE;
        }
    }
}
