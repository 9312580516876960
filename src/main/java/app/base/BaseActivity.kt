package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable

/** An activity that shows [layoutId], then lets the subclass set up its views in [initView]. */
abstract class BaseActivity : AppCompatActivity() {

    abstract val layoutId: Int

    /** Subscriptions that end with the activity. */
    val model = CompositeDisposable()

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initView()
    }

    override fun onDestroy() {
        model.dispose()
        super.onDestroy()
    }
}
