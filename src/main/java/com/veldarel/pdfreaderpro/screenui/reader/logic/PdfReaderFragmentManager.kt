/*
 * Keeps the reader activity's panel fragments in two containers: the right menu in
 * readerSettingContent, and one working panel at a time in readerContent. showFragment resets the
 * current panels and then adds or reveals the requested one, all in one transaction. The tag
 * string is used both to find an existing fragment and to pick which class createFragment builds.
 * The manager registers itself on the activity lifecycle from a coroutine launched at
 * construction. On ON_DESTROY it unregisters and queues removal of every panel it knows by tag.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReaderActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.AOBFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.EditPageFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.PdfSearchFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderRightMenuFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkAddFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PdfReaderFragmentManager(private val activity: PdfReaderActivity) : LifecycleObserver {

    /**
     * Only used as the logger tag in onDestory; the tag parameters of the methods below shadow it.
     */
    private val tag = javaClass.simpleName
    private val lifecycle: Lifecycle = activity.lifecycle
    private val fragmentManager = activity.supportFragmentManager

    init {
        // Registration runs in a main-thread coroutine on the activity's lifecycleScope, so it
        // happens after the constructor returns rather than inline.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            lifecycle.addObserver(this@PdfReaderFragmentManager)
        }
    }

    /**
     * Reads the activity's manager on each call instead of caching it.
     */
    fun getFragmentManager(): FragmentManager = activity.supportFragmentManager

    /**
     * The lookup is by container id, so tag matters only on first add; a later call with another
     * tag just shows the existing menu.
     */
    fun showRightMenu(tag: String) {
        val manager = getFragmentManager()
        manager.beginTransaction().apply {
            var right = manager.findFragmentById(R.id.readerSettingContent)
            if (right == null) {
                right = ReaderRightMenuFragment()
                add(R.id.readerSettingContent, right, tag)
            } else {
                show(right)
            }

            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            commitAllowingStateLoss()
        }
        // Runs the commit at once, so the menu is attached when this method returns.
        manager.executePendingTransactions()
    }

    /**
     * Serializes callers on this manager instance, so two panel switches cannot interleave their
     * reset and add steps.
     */
    @Synchronized
    fun showFragment(
        tag: String = "",
        title: String? = null,
        filePath: String? = null,
        startPage: Int = 0,
        password: String = "",
        source: String = "", menuType: Int = 0, callBack: ((fragment: Fragment?) -> Unit)? = null
    ) {
        // Returns without invoking callBack, so a caller waiting on it gets nothing once the
        // activity is finishing.
        if (activity.isFinishing || activity.isDestroyed) return
        getFragmentManager().beginTransaction().apply {
            // 重置:移除 EditPageFragment,隐藏其他面板
            getFragmentManager().fragments.forEach { f ->
                if (f is EditPageFragment) {
                    remove(f)
                }
                if (f is AOBFragment || f is PdfSearchFragment || f is WaterMarkAddFragment || f is WaterMarkEditFragment) {
                    hide(f)
                }
            }

            try {
                var f = getFragmentManager().findFragmentByTag(tag)
                // An EditPageFragment found under the tag is always rebuilt. Its removal was
                // queued above, and a fresh instance with the new arguments is added under the
                // same tag.
                if (f == null || f is EditPageFragment) {
                    // A tag that matches none of the known class names still builds a
                    // WaterMarkEditFragment, registered under that tag.
                    val fm = createFragment(
                        tag,
                        title,
                        filePath,
                        startPage,
                        password,
                        source,
                        menuType
                    )
                    add(R.id.readerContent, fm, tag)
                } else {
                    // Showing an existing panel undoes the hide queued for it above in the same
                    // transaction.
                    show(f)
                }
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                // An unnamed back-stack entry lets a back press reverse the whole transaction,
                // including the hides and the EditPageFragment removal.
                addToBackStack(null)
                commitAllowingStateLoss()
                getFragmentManager().executePendingTransactions()
            } finally {
                // In finally, so the callback runs even if creating or committing throws. It gets
                // whatever is registered under tag at that point, possibly null, and the exception
                // still propagates afterwards.
                callBack?.invoke(getFragmentManager().findFragmentByTag(tag))
            }
        }
    }

    /**
     * Takes the first match in the manager's list order; the right menu is excluded, so with only
     * the menu showing this returns null.
     */
    fun findVisibleFragment(): Fragment? {
        return getFragmentManager().fragments.firstOrNull {
            it.isAdded && it.isVisible && !it.isHidden && it !is ReaderRightMenuFragment
        }
    }

    private fun createFragment(
        tag: String,
        title: String?,
        filePath: String?,
        startPage: Int,
        password: String,
        entrance: String, menuType: Int
    ): Fragment {
        // Only EditPageFragment receives the arguments; entrance carries showFragment's source
        // value.
        return when (tag) {
            EditPageFragment::class.java.simpleName -> {
                EditPageFragment(
                    title,
                    filePath,
                    EditPageFragment.OpenType.Reader,
                    startPage,
                    password,
                    entrance,
                    menuType
                )
            }
            AOBFragment::class.java.simpleName -> AOBFragment()
            PdfSearchFragment::class.java.simpleName -> PdfSearchFragment()
            WaterMarkAddFragment::class.java.simpleName -> WaterMarkAddFragment()
            else -> WaterMarkEditFragment()
        }
    }

    private fun removeAllFragments() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Any exception from the lookups or the commit is swallowed by runCatching.
            runCatching {
                getFragmentManager().beginTransaction().apply {

                    // Each panel is looked up by its class simple name, the same tag
                    // createFragment dispatches on; absent ones are skipped.
                    getFragmentManager().findFragmentByTag(EditPageFragment::class.java.simpleName)
                        ?.let {
                            remove(it as EditPageFragment)
                        }
                    getFragmentManager().findFragmentByTag(AOBFragment::class.java.simpleName)
                        ?.let {
                            remove(it as AOBFragment)
                        }
                    getFragmentManager().findFragmentByTag(PdfSearchFragment::class.java.simpleName)
                        ?.let {
                            remove(it as PdfSearchFragment)
                        }

                    getFragmentManager().findFragmentByTag(WaterMarkAddFragment::class.java.simpleName)
                        ?.let {
                            remove(it as WaterMarkAddFragment)
                        }

                    getFragmentManager().findFragmentByTag(WaterMarkEditFragment::class.java.simpleName)
                        ?.let {
                            remove(it as WaterMarkEditFragment)
                        }
                    // Commits this removal synchronously; the following executePendingTransactions
                    // flushes any other queued transactions.
                    commitNowAllowingStateLoss()
                }

                getFragmentManager().executePendingTransactions()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestory() {
        // When the check passes, the observer is removed first so this callback does not fire
        // again for this manager, then removal of the panels is queued.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.DESTROYED)) {
            com.orhanobut.logger.Logger.t(tag).d("onDestory")
            lifecycle.removeObserver(this)
            removeAllFragments()
        }
    }
}
