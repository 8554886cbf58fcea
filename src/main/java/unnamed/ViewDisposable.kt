/*
 * Disposable tied to a View. a() is true once the view's request manager no longer treats this
 * object as current, and dispose clears that manager only while it still does.
 */
package unnamed

import android.view.View

internal class ViewDisposable(
    private val view: View,
    observer: ms0<out qe1>,
) : rx0 {

    @Volatile private var observer = observer

    override fun a(): Boolean = !requestManagerOf(view).isCurrent(this)

    override fun dispose() {
        if (a()) return
        requestManagerOf(view).clear()
    }

    fun setObserver(observer: ms0<out qe1>) {
        this.observer = observer
    }
}
