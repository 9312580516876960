package app.base

import android.view.View

/** A fragment (a tab page) that loads its data only when it is first shown. */
abstract class LazyLoadFragment : BaseFragment() {

    private var visibleOnce = false

    open fun onViewCreatedInit() {}

    open fun onFirstVisible() {}

    override fun onRootViewCreated(rootView: View) {
        super.onRootViewCreated(rootView)
        onViewCreatedInit()
    }

    override fun onResume() {
        super.onResume()
        if (!visibleOnce) {
            visibleOnce = true
            onFirstVisible()
        }
    }

    override fun onDestroyView() {
        visibleOnce = false
        super.onDestroyView()
    }
}
