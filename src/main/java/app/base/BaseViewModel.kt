package app.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** A view model whose subscriptions in [model] end when it is cleared. */
abstract class BaseViewModel : ViewModel() {
    val model = CompositeDisposable()

    override fun onCleared() {
        model.dispose()
    }
}

abstract class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {
    val model = CompositeDisposable()

    override fun onCleared() {
        model.dispose()
    }
}
