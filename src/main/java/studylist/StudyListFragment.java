/*
 * Shows the patient studies for one check serial number, passed in through newInstance's
 * arguments. On first becoming visible it observes the view model's study Event stream and then
 * asks the view model to load; each Event shows the progress dialog, fills the list, or toasts an
 * error. The activity stored in onAttach is read by the lazily built dialog and adapter and by the
 * click handler, so none of them may be reached before attach. Clicks on a study open
 * StudyDetailActivity, with that subscription kept in the fragment's composite disposable.
 */
package studylist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity;
import app.base.LazyLoadFragment;
import app.extensions.ActivityExtKt;
import app.extensions.ToastKt;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.pages.studydetail.StudyDetailActivity;
import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.widgets.widgets.EmptyRecyclerView;

import app.local.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.base.widgets.DividerBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import java.util.List;

public final class StudyListFragment extends LazyLoadFragment {

    /**
     * Holds newInstance, which builds this fragment with its argument bundle.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onAttach from the context; every reader throws if it is still unset.
     */
    private BaseActivity activity;
    private final Lazy progressDialog;
    private final Lazy checkSerialNumArg;
    private final Lazy viewModel;
    private final Lazy adapter;

    public StudyListFragment() {
        // Only the lazies are created here; each initializer runs on first getValue, and the
        // dialog and adapter ones read activity, so they must first be reached after onAttach.
        progressDialog = LazyKt.lazy(new LoadingDialogInitializer());
        checkSerialNumArg = LazyKt.lazy(new CheckSerialNumInitializer());
        viewModel = LazyKt.lazy(new ViewModelInitializer());
        adapter = LazyKt.lazy(new AdapterInitializer());
    }

    /**
     * Used by StudySelectedHandler to read activity, which is null before onAttach.
     */
    public static final BaseActivity getActivityOf(StudyListFragment studyListFragment) {
        return studyListFragment.activity;
    }

    public static final StudyListViewModel getViewModelOf(StudyListFragment studyListFragment) {
        return studyListFragment.getViewModel();
    }

    private final StudyListAdapter getAdapter() {
        return (StudyListAdapter)this.adapter.getValue();
    }

    private final String getCheckSerialNum() {
        return (String)this.checkSerialNumArg.getValue();
    }

    private final MaterialDialog getProgressDialog() {
        return (MaterialDialog)this.progressDialog.getValue();
    }

    private final StudyListViewModel getViewModel() {
        return (StudyListViewModel)this.viewModel.getValue();
    }

    /**
     * Wires the list and hands it the loaded studies: layout manager, 14 dp divider, adapter,
     * click subscription and empty view are all set on every call, before the data.
     */
    private final void showPatientStudies(List<PatientStudy> studies) {
        View rootView = this.getView();
        // The result is used without a null check, so this needs the fragment's view to exist and
        // contain the list.
        EmptyRecyclerView recyclerView = ((EmptyRecyclerView)(rootView == null ? null : rootView.findViewById(R.id.rl_patient_study_list)));
        recyclerView.setHasFixedSize(true);
        BaseActivity baseActivity = this.activity;
        if(baseActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            baseActivity = null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerBuilder().create(new ItemDecorationSetup(recyclerView)));
        recyclerView.setAdapter(this.getAdapter());
        // Clicks come from a stream held statically on StudyListAdapter; errors go to ErrorLogger,
        // completion does nothing, and each emitted study opens StudyDetailActivity.
        DisposableKt.addTo(SubscribersKt.subscribeBy(StudyListAdapter.clickEvents.clicks()
                , ErrorLogger.INSTANCE, () -> Unit.INSTANCE, new StudySelectedHandler()), this.getCompositeDisposable());
        View emptyView = null;
        View currentView = this.getView();
        if(currentView != null) {
            emptyView = currentView.findViewById(R.id.tv_empty_view);
        }

        // Throws if there is no view or the layout has no empty view, before setEmptyView could
        // receive null.
        Intrinsics.checkNotNullExpressionValue(emptyView, "tv_empty_view");
        recyclerView.setEmptyView(emptyView);
        this.getAdapter().setData(studies);
    }

    private final void observeEvents() {
        // With the fragment as lifecycle owner, the current Event, at first loading, is delivered
        // once the fragment is started, and observation ends at destroy.
        this.getViewModel().getStudies().observe(this, event -> StudyListFragment.onEventChanged(this, event));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_list;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A context that is not a BaseActivity makes this cast throw ClassCastException.
        this.activity = (BaseActivity)context;
    }

    @Override
    public void onFirstVisible() {
        // Observing before loadStudies means the request's result reaches this fragment; the
        // serial number is an empty string if the argument is missing.
        super.onFirstVisible();
        this.observeEvents();
        this.getViewModel().loadStudies(this.getCheckSerialNum());
    }

    /**
     * Maps an Event's status onto the UI. LOADING shows the dialog and returns; SUCCESS and ERROR
     * fall through to dismiss it after filling the list or showing a toast; any other status
     * returns and leaves the dialog as it is. For example, loading then success shows the dialog,
     * fills the list, then closes it.
     */
    private static final void onEventChanged(StudyListFragment studyListFragment, Event e) {
        Intrinsics.checkNotNullParameter(studyListFragment, "this$0");
        switch(e.getStatus()) {
            case LOADING: {
                studyListFragment.getProgressDialog().show();
                return;
            }
            case SUCCESS: {
                studyListFragment.showPatientStudies((List)e.getData());
                break;
            }
            case ERROR: {
                BaseActivity baseActivity = studyListFragment.activity;
                if(baseActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    baseActivity = null;
                }

                // The message is whatever the view model put in the error Event, such as the
                // connect error text or the HTTP status message.
                ToastKt.showMessageToast(baseActivity, e.getMessage());
                break;
            }
            default: {
                return;
            }
        }

        studyListFragment.getProgressDialog().dismiss();
    }

    /**
     * Gets the view model through a ViewModelProvider scoped to this fragment, so an existing
     * instance survives configuration changes and the factory with its new StudyRepository is used
     * only when none exists yet.
     */
    private final class ViewModelInitializer extends Lambda<StudyListViewModel> implements Function0<StudyListViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final StudyListViewModel invoke() {
            StudyListFragment fragment = StudyListFragment.this;
            StudyListViewModelFactory factory = new StudyListViewModelFactory(new StudyRepository());
            return new ViewModelProvider(fragment, factory).get(StudyListViewModel.class);
        }
    }

    /**
     * Needs activity, so first use must follow onAttach; the thumbnail flag is read from AppConfig
     * once, when the adapter is built.
     */
    private final class AdapterInitializer extends Lambda<StudyListAdapter> implements Function0<StudyListAdapter> {
        AdapterInitializer() {
            super(0);
        }

        @Override
        public final StudyListAdapter invoke() {
            BaseActivity baseActivity = StudyListFragment.this.activity;
            if(baseActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                baseActivity = null;
            }
            StudyListViewModel viewModel = StudyListFragment.this.getViewModel();
            boolean thumbnailEnabled = AppConfig.getInstance().isThumbnailEnabled();
            return new StudyListAdapter(baseActivity, viewModel, thumbnailEnabled);
        }
    }

    /**
     * Reads the serial number that newInstance stored under the same key; missing arguments or a
     * missing key give an empty string.
     */
    public final class CheckSerialNumInitializer extends Lambda<String> implements Function0<String> {
        CheckSerialNumInitializer() {
            super(0);
        }

        @Override
        public final String invoke() {
            String value;
            Bundle arguments = StudyListFragment.this.getArguments();
            if(arguments == null || (value=arguments.getString("CHECK_SERIAL_NUM")) == null) {
                value = "";
            }
            return value;
        }
    }

    /**
     * Builds a loading dialog with title and message from string resources that the user cannot
     * cancel and that does not dismiss itself, so onEventChanged's dismiss closes it.
     */
    public final class LoadingDialogInitializer extends Lambda<MaterialDialog> implements Function0<MaterialDialog> {
        LoadingDialogInitializer() {
            super(0);
        }

        @Override
        public final MaterialDialog invoke() {
            BaseActivity baseActivity = StudyListFragment.this.activity;
            if(baseActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                baseActivity = null;
            }
            return ActivityExtKt.loadingDialog(
                    baseActivity).title(null, StudyListFragment.this.getString(R.string.dialog_title)).message(null, StudyListFragment.this.getString(R.string.dialog_loading), null).noAutoDismiss().cancelable(false);
        }
    }

    /**
     * Opens StudyDetailActivity with the clicked study's serial number and device type name.
     */
    public final class StudySelectedHandler extends Lambda implements Function1 {
        StudySelectedHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            this.select(((PatientStudy)value));
            return Unit.INSTANCE;
        }

        public final void select(PatientStudy study) {
            Intrinsics.checkNotNullParameter(study, "it");
            StudyDetailActivity.Companion companion = StudyDetailActivity.Companion;
            BaseActivity baseActivity = getActivityOf(StudyListFragment.this);
            if(baseActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                baseActivity = null;
            }
            companion.start(baseActivity, study.getCheckSerialNum(), study.getDeviceTypeName());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Stores the serial number under the key CheckSerialNumInitializer reads; both key strings
         * must stay equal.
         */
        public final StudyListFragment newInstance(String checkSerialNum) {
            Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");
            StudyListFragment fragment = new StudyListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("CHECK_SERIAL_NUM", checkSerialNum);
            fragment.setArguments(bundle);
            return fragment;
        }

    }

}
