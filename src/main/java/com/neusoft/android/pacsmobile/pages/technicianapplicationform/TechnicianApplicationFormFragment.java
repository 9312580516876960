/*
 * Shows the application form for one check series number, lets the technician register it, and
 * once it is registered lets them pick, preview and upload images. The constructor only creates
 * Lazy holders for the arguments, two Koin view models, the adapter and an uploading dialog.
 * onRootViewCreated then sets the submitted flag from the arguments, builds the toolbar, opens the
 * upload section if the form is already registered, and subscribes to four LiveData streams.
 * submitted is the shared state: setupToolBar and showUploadSection branch on it, and a successful
 * register result sets it before opening the upload section. Each event is handled by a static
 * method that drives the dialogs, the form views or the adapter.
 */
package com.neusoft.android.pacsmobile.pages.technicianapplicationform;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.ApplicationFormEntity;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.technician.Attachment;
import com.neusoft.android.pacsmobile.widgets.widgets.PacsToolBar;

import app.attachment.AttachmentViewModel;
import app.base.BaseFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import engine.GlideEngine;
import app.extensions.ActivityExtKt;
import app.extensions.ContextUtilsKt;
import app.extensions.FragmentNavKt;
import app.extensions.ToastKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import app.technician.AttachmentAdapter;
import app.technician.SpacingItemDecoration;
import app.technician.TechnicianApplicationFormFragmentArgs;
import app.technician.TechnicianApplicationFormFragmentDirections;
import app.technician.TechnicianApplicationFormViewModel;
import org.jetbrains.anko.DimensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class TechnicianApplicationFormFragment extends BaseFragment {
    /**
     * True once the form is registered, either from the isRegistered argument or from a SUCCESS
     * register result. It decides between the register button and the disabled label, and it gates
     * the upload section.
     */
    private boolean submitted;

    private final Lazy checkSeriesNum;

    private final Lazy formViewModel;

    private final Lazy uploadViewModel;

    private final NavArgsLazy navArgs;

    private final Lazy adapter;

    private final Lazy uploadingDialog;

   public TechnicianApplicationFormFragment() {
        super();
        // Read from the navigation arguments on first access and cached. Both view-model parameter
        // functions read it, so it must not be touched before the fragment has arguments.
        checkSeriesNum = LazyKt.lazy(new Function0<String>() {
            @Override
            public final String invoke() {
                return TechnicianApplicationFormFragment.argsOf(TechnicianApplicationFormFragment.this).getCheckSeriesNum();
            }
        });

        // Koin evaluates this when it first creates the form view model, so the check series
        // number is its only parameter.
        final Function0 formParameters = new Function0<DefinitionParameters>() {
            @Override
            public final DefinitionParameters invoke() {
                return DefinitionParametersKt.parametersOf(TechnicianApplicationFormFragment.checkSeriesNumOf(TechnicianApplicationFormFragment.this));
            }
        };

        // NONE skips synchronization on first initialization; it applies to the two view-model
        // lazies only, while the others use the default mode.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;

        formViewModel = LazyKt.lazy(mode, new FormViewModelLazy(this,null, formParameters));

        // The upload view model gets the same check series number followed by the "technician"
        // string, in that order.
        final Function0 uploadParameters  = new Function0<DefinitionParameters>() {
            @Override
            public final DefinitionParameters invoke() {
                return DefinitionParametersKt.parametersOf(TechnicianApplicationFormFragment.checkSeriesNumOf(TechnicianApplicationFormFragment.this), "technician");
            }
        };
        uploadViewModel = LazyKt.lazy(mode, new UploadViewModelLazy(this, null,  uploadParameters));

        // The Bundle is parsed on first getArgs; FormArgumentsProvider throws if the fragment has
        // no arguments.
        navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(TechnicianApplicationFormFragmentArgs.class), new FormArgumentsProvider(this));
        adapter = LazyKt.lazy(AttachmentsFactory.INSTANCE);
        // Built on the first LOADING upload event. Because of noAutoDismiss and cancelable(false),
        // it stays up until handleUploadEvent dismisses it on SUCCESS or ERROR.
        uploadingDialog = LazyKt.lazy( new Function0<MaterialDialog>() {
            @Override
            public final MaterialDialog invoke() {
                return ActivityExtKt.loadingDialog(TechnicianApplicationFormFragment.this.getHostActivity()).title(null, TechnicianApplicationFormFragment.this.getString(R.string.dialog_title)).message(null, TechnicianApplicationFormFragment.this.getString(R.string.technician_uploading), null).noAutoDismiss().cancelable(false);
            }
        });

        }

    /**
     * Static accessors let the anonymous callbacks and GalleryResultListener reach the fragment's
     * private lazy getters.
     */
    public static final TechnicianApplicationFormFragmentArgs argsOf(TechnicianApplicationFormFragment fragment) {
        return fragment.getArgs();
    }

    public static final String checkSeriesNumOf(TechnicianApplicationFormFragment fragment) {
        return fragment.getCheckSeriesNum();
    }

    public static final AttachmentAdapter adapterOf(TechnicianApplicationFormFragment fragment) {
        return fragment.getAdapter();
    }

    public static final TechnicianApplicationFormViewModel formViewModelOf(TechnicianApplicationFormFragment fragment) {
        return fragment.getFormViewModel();
    }

    private final String getCheckSeriesNum() {
        return (String) this.checkSeriesNum.getValue();
    }

    private final TechnicianApplicationFormViewModel getFormViewModel() {
        return (TechnicianApplicationFormViewModel) formViewModel.getValue();
    }

    private final AttachmentViewModel getUploadViewModel() {
        return (AttachmentViewModel) uploadViewModel.getValue();
    }

    private final TechnicianApplicationFormFragmentArgs getArgs() {
        return (TechnicianApplicationFormFragmentArgs) navArgs.getValue();
    }

    private final AttachmentAdapter getAdapter() {
        return (AttachmentAdapter) adapter.getValue();
    }

    private final MaterialDialog getUploadingDialog() {
        return (MaterialDialog) uploadingDialog.getValue();
    }

    /**
     * The back button always navigates up. The action button depends on submitted: a registered
     * form gets a disabled label and the method returns early. Otherwise it gets a register button
     * that calls register with the check series number, and the result comes back through
     * handleFormStatus.
     */
    private void setupToolBar() {
        PacsToolBar.setBackButtonVisible$default((PacsToolBar) (getView() == null ? null : getView().findViewById(R.id.tool_bar)), false, new Function0() {
            public final void doNavigateUp() {
                FragmentNavKt.navigateUp(TechnicianApplicationFormFragment.this);
            }

            @Override
            public Object invoke() {
                doNavigateUp();
                return Unit.INSTANCE;
            }
        }, 1, null);
        if (this.submitted) {
            ((PacsToolBar) (getView() == null ? null : getView().findViewById(R.id.tool_bar))).setActionText(R.string.technician_registered);
            ((PacsToolBar) (getView() == null ? null : getView().findViewById(R.id.tool_bar))).setActionButtonEnable(false);
            return;
        }

        ((PacsToolBar) (getView() == null ? null : getView().findViewById(R.id.tool_bar))).setActionButton(R.string.technician_register, new Function0() {
            public final void doSubmit() {
                formViewModelOf(TechnicianApplicationFormFragment.this).register(checkSeriesNumOf(TechnicianApplicationFormFragment.this));
            }

            @Override
            public Object invoke() {
                doSubmit();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Observers are tied to the view lifecycle owner, so they stop when the view is destroyed and
     * are added again for each new view. The three streams carry the form data, the attachment
     * URLs already on the server, and the upload progress.
     */
    private void observeViewModels() {
        getFormViewModel().getFormLiveData().observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object t) {
                handleFormEvent(TechnicianApplicationFormFragment.this, (Event) t);
            }
        });
        getUploadViewModel().getAttachments().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object t) {
                handleAttachmentsEvent(TechnicianApplicationFormFragment.this, (Event) t);
            }
        });
        getUploadViewModel().getSizeLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object t) {
                TechnicianApplicationFormFragment.handleUploadEvent(TechnicianApplicationFormFragment.this, (Event) t);
            }
        });
    }

    /**
     * LOADING shows the shared loading dialog and SUCCESS dismisses it and fills the views. ERROR
     * only dismisses it, with no message, unlike handleFormStatus. Any other status is ignored.
     */
    private static final void handleFormEvent(TechnicianApplicationFormFragment fragment, Event it) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Event.Status status = it.getStatus();
        switch (status) {
            case LOADING:
                fragment.getLoadingDialog().show();
                break;
            case SUCCESS:
                fragment.getLoadingDialog().dismiss();
                // The cast passes null data through, and bindForm then returns without touching
                // the views.
                fragment.bindForm((ApplicationFormEntity) (it.getData()));
                break;
            case ERROR:
                fragment.getLoadingDialog().dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Only SUCCESS events with a non-null list are used. Each URL string becomes an Attachment
     * with a nanoTime id and true as its third argument, and they are all appended in one call;
     * for example, two URLs add two items.
     */
    private static final void handleAttachmentsEvent(TechnicianApplicationFormFragment fragment, Event event) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (event.getStatus() == Event.Status.SUCCESS) {
            List photoList = (List) event.getData();
            if (photoList != null) {
                AttachmentAdapter adapter = fragment.getAdapter();
                Collection attachments = new ArrayList(CollectionsKt.collectionSizeOrDefault(photoList, 10));
                Iterator iterator = photoList.iterator();
                while (iterator.hasNext()) {
                    String url = (String) iterator.next();
                    attachments.add(new Attachment(System.nanoTime(), url, true));
                }
                adapter.addImages((List<Attachment>) attachments);
            }
        }
    }

    /**
     * LOADING shows the uploading dialog. SUCCESS dismisses it and passes the event's Long data to
     * hideAttachment. ERROR dismisses it and shows the event message. The early returns keep a
     * single status from reaching more than one branch.
     */
    private static final void handleUploadEvent(TechnicianApplicationFormFragment fragment, Event it) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (Event.Status.LOADING == it.getStatus()) {
            fragment.getUploadingDialog().show();
            return;
        }

        if (Event.Status.SUCCESS == it.getStatus()) {
            fragment.getUploadingDialog().dismiss();
            fragment.getAdapter().hideAttachment((Long) it.getData());
            return;
        }

        if (Event.Status.ERROR == it.getStatus()) {
            fragment.getUploadingDialog().dismiss();
            ToastKt.showFragmentMessage(fragment, it.getMessage());
        }
    }

    /**
     * The register result has its own stream, apart from the form data, so its LOADING and ERROR
     * handling can differ from handleFormEvent.
     */
    private void observeFormStatus() {
        getFormViewModel().getResultLiveData().observe(getViewLifecycleOwner(),  new Observer() {
            @Override
            public final void onChanged(Object t) {
                handleFormStatus(TechnicianApplicationFormFragment.this, (Event) t);
            }
        });
    }

    /**
     * Handles the outcome of the register call made from the toolbar. On ERROR it dismisses the
     * loading dialog and shows the event message; on LOADING it shows the dialog.
     */
    private static final void handleFormStatus(TechnicianApplicationFormFragment fragment,Event result) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Event.Status status = result.getStatus();
        switch (status) {
            case LOADING:
                fragment.getLoadingDialog().show();
                break;
            case SUCCESS:
                // Must be set before showUploadSection, which does nothing while submitted is
                // false. The register button is then hidden directly instead of running
                // setupToolBar again.
                fragment.submitted = true;
                fragment.showUploadSection();
                ((PacsToolBar) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.tool_bar))).hideActionButton();
                fragment.getLoadingDialog().dismiss();
                break;
            case ERROR:
                fragment.getLoadingDialog().dismiss();
                ToastKt.showFragmentMessage(fragment, result.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Fills the form views from the response; a null response leaves them unchanged. The title
     * becomes visible only here. The check series number field shows studyId from the navigation
     * arguments, not from the response. A null sickroom or sickbed becomes an empty string,
     * because getString formatting would print "null" for it.
     */
    private void bindForm(ApplicationFormEntity rsp) {
        if (rsp == null) return;
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_title))).setVisibility(View.VISIBLE);
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_title))).setText(getString(R.string.technician_form_title, rsp.getDeviceTypeName()));

        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_room_num_content))).setText(getString(R.string.technician_room_format, (rsp.getSickroom() == null ? "" : rsp.getSickroom()), (rsp.getSickbed() == null ? "" : rsp.getSickbed())));
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_check_series_num_content))).setText(getArgs().getStudyId());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_application_num_content))).setText(rsp.getApplicationNumber());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_is_emergency_content))).setText(getString(rsp.isEmergency() ? R.string.technician_yes : R.string.technician_no));
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_patient_id_content))).setText(rsp.getPatientId());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_card_num_content))).setText(rsp.getSocietyId());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_patient_name_content))).setText(rsp.getPatientName());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_gender_content))).setText(rsp.getSex());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_age_content))).setText(getString(R.string.technician_age_format, rsp.getAge(), rsp.getAgeUnit()));
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_phone_num_content))).setText(rsp.getPhoneNumber());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_nationality_content))).setText(rsp.getFolk());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_address_content))).setText(rsp.getAddress());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_diagnosis_content))).setText(rsp.getDiagnosis());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_summary_content))).setText(rsp.getAbstractHistory());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_his_content))).setText(rsp.getHisCheckItem());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_description_content))).setText(getString(R.string.technician_description_format, rsp.getDeviceTypeName(), rsp.getStudyDescription()));
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_precautions_content))).setText(rsp.getRemark());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_department_content))).setText(rsp.getDepartmentName());
        ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tv_doctor_content))).setText(rsp.getDoctorCode());
    }

    /**
     * Does nothing unless submitted is true. It runs at view creation and again after a successful
     * register. It shows the upload group, lays out the gallery grid, and wires the adapter's add
     * and picture clicks and the upload button.
     */
    private void showUploadSection() {
        if (this.submitted) {
            (getView() == null ? null : getView().findViewById(R.id.group_upload)).setVisibility(View.VISIBLE);
            Context context = this.getActivity();
            // The grid is configured only while the fragment is attached to an activity. The
            // adapter listeners and the upload button below are set either way.
            if (context != null) {
                RecyclerView recyclerView = (RecyclerView) (getView() == null ? null : getView().findViewById(R.id.rv_gallery));

                Context recyclerContext = recyclerView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(recyclerContext, "context");
                // dip converts 4 dp to pixels for this screen, for example 8 px at a density of
                // 2.0; SpacingItemDecoration spaces the grid cells by that amount.
                int spacing = DimensionsKt.dip(recyclerContext, 4);
                SpacingItemDecoration itemDecoration = new SpacingItemDecoration(spacing);
                recyclerView.addItemDecoration(itemDecoration);
                FragmentActivity activity = this.getActivity();
                // wider grid on tablets
                int spanCount = ContextUtilsKt.isTablet(context) ? 8 : 4;
                recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
                recyclerView.setAdapter(this.getAdapter());
            }

            // Tapping the adapter's add action opens the gallery for images only, with Glide
            // loading thumbnails. Picked items come back through GalleryResultListener.
            this.getAdapter().setOnAddClickListener(new Function0() {
                public final void doOpen() {
                    PictureSelector.create(TechnicianApplicationFormFragment.this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.Companion.createGlideEngine()).forResult(new GalleryResultListener(TechnicianApplicationFormFragment.this));
                }

                @Override
                public Object invoke() {
                    doOpen();
                    return Unit.INSTANCE;
                }
            });
            // The clicked image string becomes the imageUrl argument of
            // ConsentImageBrowserFragment, which loads it with Glide.
            this.getAdapter().setOnPictureClickListener(new Function1() {
                public final void openImage(String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    FragmentKt.findNavController(TechnicianApplicationFormFragment.this).navigate(TechnicianApplicationFormFragmentDirections.Companion.actionToConsentImageBrowser(it));
                }

                @Override
                public Object invoke(Object p1) {
                    openImage((String) p1);
                    return Unit.INSTANCE;
                }
            });

            (getView() == null ? null : getView().findViewById(R.id.tv_upload)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    onUploadClick(TechnicianApplicationFormFragment.this, it);
                }
            });
        }
    }

    /**
     * Keeps only the adapter images whose isUploaded is false and passes that list to
     * uploadAttachments, even when it is empty. For example, three images with one uploaded send
     * two. Progress comes back through handleUploadEvent.
     */
    private static final void onUploadClick(TechnicianApplicationFormFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        AttachmentViewModel viewModel = fragment.getUploadViewModel();
        Iterable images = fragment.getAdapter().getImages();
        Collection pending = new ArrayList();

        // only attachments that have not been uploaded yet
        for (Object element : images) {
            Attachment attachment = (Attachment) element;
            if (!attachment.isUploaded()) {
                pending.add(element);
            }
        }

        viewModel.uploadAttachments((List<Attachment>) pending);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_technician_application_form;
    }

    @Override
    public void onRootViewCreated(View rootView) {
        Intrinsics.checkNotNullParameter(rootView,"rootView");
        super.onRootViewCreated(rootView);
        // submitted must be set before setupToolBar and showUploadSection, since both branch on
        // it.
        this.submitted = getArgs().isRegistered();
        this.setupToolBar();
        this.showUploadSection();
        this.observeViewModels();
        this.observeFormStatus();
    }
}
