/*
 * Screen where the user submits a registration code to a view model, either typed into the input
 * field or picked from a history of earlier codes. initView wires the confirm and retry buttons
 * and can show a toolbar with a back button. It also observes two view model streams: the code
 * list, which adds a history button to the toolbar, and the registration result, which
 * ServerInfoObserver handles. On success the observer starts the configuration service and opens
 * the login screen in a fresh task. On failure it shows the message in a toast and stays here.
 */
package com.neusoft.android.pacsmobile.pages.registrationcode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.extensions.ActivityExtKt;
import app.extensions.ToastKt;
import app.extensions.ViewExtKt;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.pages.appconfig.AppConfigService;
import com.neusoft.android.pacsmobile.pages.login.LoginActivity;
import com.neusoft.android.pacsmobile.source.network.http.model.ServerInfo;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.widgets.widgets.PacsToolBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.anko.internals.AnkoInternals;

import app.viewmodel.RegistrationCodeViewModel;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

public final class RegistrationCodeActivity extends BaseActivity
{
    public static final class Companion
    {
        private Companion()
        {
        }
    }


    /**
     * Created through ViewModelProvider on first access, so the view model is scoped to this
     * activity and kept across configuration changes.
     */
    private final Lazy viewModelLazy;


    /**
     * Deferred so that the observer's constructor, which calls getString and builds a dialog from
     * this activity, runs only when initView first asks for it.
     */
    private final Lazy observerLazy;


    static
    {
        new Companion();
    }


    public RegistrationCodeActivity()
    {
        viewModelLazy = LazyKt.lazy(new Function0<RegistrationCodeViewModel>()
        {
            @Override
            public RegistrationCodeViewModel invoke()
            {
                return new ViewModelProvider(RegistrationCodeActivity.this).get(RegistrationCodeViewModel.class);
            }
        });

        observerLazy = LazyKt.lazy(new Function0<ServerInfoObserver>()
        {
            @Override
            public ServerInfoObserver invoke()
            {
                return new ServerInfoObserver();
            }
        });
    }


    /**
     * Static accessor that lets the separate callback classes in this package, such as the history
     * dialog's selection handler, reach the private lazy view model.
     */
    public static final RegistrationCodeViewModel viewModelOf(RegistrationCodeActivity activity)
    {
        return activity.viewModel();
    }


    private final ServerInfoObserver observer()
    {
        return(ServerInfoObserver)observerLazy.getValue();
    }


    private final RegistrationCodeViewModel viewModel()
    {
        return(RegistrationCodeViewModel)viewModelLazy.getValue();
    }


    /**
     * Reads the input field on every click rather than caching it, so the submitted code is
     * whatever is typed at that moment.
     */
    private static final void onConfirmClick(RegistrationCodeActivity this$0, View view)
    {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        this$0.viewModel().submitCode(ViewExtKt.getTextString((AppCompatEditText)this$0.findViewById(R.id.et_reg_code_input)));
    }


    private static final void onTryClick(RegistrationCodeActivity this$0, View view)
    {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        this$0.viewModel().retry();
    }


    /**
     * Runs on each code list emission and adds one toolbar action button with a history icon and
     * label. Its click handler captures this exact list, so the dialog shows the codes from this
     * emission.
     */
    private static final void onCodeListChanged(RegistrationCodeActivity this$0, List<String> codes)
    {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        ((PacsToolBar)this$0.findViewById(R.id.tool_bar)).applyAction(new Function1<PacsToolBar, Unit>()
        {
            public final void build(PacsToolBar $this$build)
            {
                Intrinsics.checkNotNullParameter($this$build, "$this$build");

                View[] views = new View[1];

                TextView view = new TextView(this$0);

                view.setBackgroundResource(R.mipmap.ic_statistics);
                view.setText(R.string.reg_code_history);

                views[0] = view;

                $this$build.addActionButtons(new ShowDialogAction(this$0, codes), views);
            }


            @Override
            public Unit invoke(PacsToolBar $this$build)
            {
                build($this$build);

                return Unit.INSTANCE;
            }
        });
    }


    /**
     * Shows a progress dialog while registration is loading, then replaces it with navigation on
     * success or a toast on error.
     */
    public final class ServerInfoObserver implements Observer<Event<ServerInfo>>
    {
        private final MaterialDialog dialog;


        public ServerInfoObserver()
        {
            Intrinsics.checkNotNullParameter(RegistrationCodeActivity.this, "this$0");

            // noAutoDismiss and cancelable(false) keep the dialog up until onChanged dismisses it
            // on success or error, so the user cannot back out of a running request.
            dialog = ActivityExtKt.loadingDialog(RegistrationCodeActivity.this).title(null, getString(R.string.request)).message(null, getString(R.string.msg_registering), null).noAutoDismiss().cancelable(false);
        }


        @Override
        public void onChanged(Event<ServerInfo> t)
        {
            // An event that is null, or has a null status, is ignored.
            Event.Status status = t == null ? null : t.getStatus();

            if(status == null)
            {
                return;
            }
            else
            {
                switch(status)
                {
                    case LOADING:
                        dialog.show();
                        break;

                    case SUCCESS:
                        // The configuration service is started before the dialog closes and the
                        // login screen opens.
                        startService(AnkoInternals.createIntent(RegistrationCodeActivity.this, AppConfigService.class, new Pair[0]));
                        dialog.dismiss();

                        Activity activity = RegistrationCodeActivity.this;

                        Intent intent = AnkoInternals.createIntent(activity, LoginActivity.class, new Pair[0]);

                        // 32768 is FLAG_ACTIVITY_CLEAR_TASK and 268435456 is
                        // FLAG_ACTIVITY_NEW_TASK. Together they start login in a fresh task and
                        // drop this activity and everything beneath it, so pressing back does not
                        // return here.
                        intent.addFlags(32768);
                        intent.addFlags(268435456);

                        activity.startActivity(intent);
                        break;

                    // Unlike success, an error leaves the user on this screen so another code can
                    // be entered.
                    case ERROR:
                        dialog.dismiss();
                        ToastKt.showMessageToast(RegistrationCodeActivity.this, t.getMessage());
                        break;
                }
            }
        }
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_registration_code;
    }


    @Override
    public void initView()
    {
        // The toolbar is made visible with a back button only when the launching intent sets
        // CAN_GO_BACK to true.
        if(getIntent().getBooleanExtra("CAN_GO_BACK", false))
        {
            PacsToolBar toolBar = (PacsToolBar)findViewById(R.id.tool_bar);

            Intrinsics.checkNotNullExpressionValue(toolBar, "");

            toolBar.setVisibility(View.VISIBLE);

            toolBar.applyAction(new Function1<PacsToolBar, Unit>()
            {
                public final void build(PacsToolBar $this$build)
                {
                    Intrinsics.checkNotNullParameter($this$build, "$this$build");
                    // In the mask passed to the $default helper, the value 1 marks the first
                    // parameter as not supplied. The false here is therefore replaced by that
                    // parameter's default, and FinishAction becomes the back action.
                    PacsToolBar.setBackButtonVisible$default($this$build, false, new FinishAction(RegistrationCodeActivity.this), 1, null);
                }


                @Override
                public Unit invoke(PacsToolBar $this$build)
                {
                    build($this$build);

                    return Unit.INSTANCE;
                }
            });
        }

        ((AppCompatButton)findViewById(R.id.btn_confirm)).setOnClickListener(view -> onConfirmClick(RegistrationCodeActivity.this, view));
        ((AppCompatButton)findViewById(R.id.btn_try)).setOnClickListener(view -> onTryClick(RegistrationCodeActivity.this, view));
        // The activity is the lifecycle owner here, so code list updates arrive only while it is
        // started, and observation ends when it is destroyed.
        viewModel().codeList().observe(this, codes -> onCodeListChanged(RegistrationCodeActivity.this, codes));
        // Going through the lazy accessor creates the ServerInfoObserver and its dialog at this
        // point.
        viewModel().registrationResult().observe(this, observer());
    }
}
