package clicks

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable

/** Clicks of a view, each given as the view itself. */
object ViewClicks {
    @JvmStatic
    fun <T : View> click(view: T): Observable<T> = view.clicks().map { view }

    /** Null when the layout has no such view. */
    @JvmStatic
    fun <T : View> clicksOrNull(view: T?): Observable<T>? = view?.let { click(it) }
}
