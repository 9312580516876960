/*
 * Gives each fragment its host activity, a layout inflated from getLayoutId and a hook that runs
 * once the root view exists. onAttach must run before hostActivity or loadingDialog is read,
 * because both rely on the cast made there. Subscriptions in compositeDisposable end with the
 * fragment's view, not with the fragment itself.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.disposables.CompositeDisposable

/** A fragment that inflates [getLayoutId] and hands the root view to [onRootViewCreated]. */
abstract class BaseFragment : Fragment() {

    lateinit var hostActivity: BaseActivity
        private set

    val compositeDisposable = CompositeDisposable()

    /**
     * Built on first use against hostActivity and kept for the fragment's whole life; back presses
     * and outside taps can't dismiss it.
     */
    val loadingDialog: MaterialDialog by lazy { MaterialDialog(hostActivity).cancelable(false) }

    abstract fun getLayoutId(): Int

    open fun onRootViewCreated(rootView: View) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host activity isn't a BaseActivity.
        hostActivity = context as BaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onRootViewCreated(view)
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable, so the next view can add to it
        // when the fragment comes back from the back stack.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
