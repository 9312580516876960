/*
 * Shows a single image, given as the imageUrl navigation argument, with a toolbar whose back
 * button navigates up. Once the root view exists it wires the toolbar, reads the arguments lazily
 * through NavArgsLazy, and has Glide load the URL into the pv_image view. Color resources stand in
 * while loading, on a failed load, and when the URL is null.
 */
package com.neusoft.android.pacsmobile.pages.technicianapplicationform;

import android.view.View;
import android.widget.ImageView;

import androidx.navigation.NavArgsLazy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.widgets.widgets.PacsToolBar;

import app.base.BaseFragment;
import app.extensions.FragmentNavKt;
import technician.ConsentImageBrowserFragmentArgs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ConsentImageBrowserFragment extends BaseFragment {

    /**
     * The Bundle is parsed into ConsentImageBrowserFragmentArgs only on the first getValue and
     * then reused, so arguments must be attached before getArgs is first called.
     */
    private final NavArgsLazy navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(ConsentImageBrowserFragmentArgs.class), new ConsentArgumentsProvider(this));

    private ConsentImageBrowserFragmentArgs getArgs() {
        return (ConsentImageBrowserFragmentArgs) navArgs.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consent_image_browser;
    }

    @Override
    public void onRootViewCreated(View rootView) {
        Intrinsics.checkNotNullParameter(rootView,"rootView");
        super.onRootViewCreated(rootView);

        PacsToolBar.setBackButtonVisible$default((PacsToolBar) (getView() == null ? null : getView().findViewById(R.id.tool_bar)), false, new Function0() {
            public final void doNavigateUp() {
                FragmentNavKt.navigateUp(ConsentImageBrowserFragment.this);
            }

            @Override
            public Object invoke() {
                doNavigateUp();
                return Unit.INSTANCE;
            }
        }, 1, null);
        // In Glide, placeholder shows during loading, error replaces a load that fails, and
        // fallback is used when the loaded model is null.
        Glide.with(this).load(getArgs().getImageUrl()).apply(new RequestOptions().placeholder(R.color.image_frame).error(R.color.consent_image_error).fallback(R.color.consent_image_fallback)).into((ImageView) (getView() == null ? null : getView().findViewById(R.id.pv_image)));
    }
}
