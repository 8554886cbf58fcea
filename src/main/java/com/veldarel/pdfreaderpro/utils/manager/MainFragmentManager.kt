/*
 * Keeps one home screen visible in the container view of its lifecycle owner, with each screen
 * keyed by its class simple name. showFragment and gotoDocFragment hide every fragment except the
 * interstitial loading dialog. They then either show the attached instance whose class name
 * matches the tag, or add one from obtainFragment under that tag. The manager observes the owner's
 * lifecycle from construction and, on destroy, unregisters itself and removes the five home
 * screens by tag. removePdfToolsFragment drops only the tools screen, so its next showing builds a
 * new instance.
 */
package com.veldarel.pdfreaderpro.utils.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PdfToolsFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocTypeFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProScanFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProSettingsFragment
import com.veldarel.pdfreaderpro.utils.firebase.ad.IntersLoadingDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import android.util.Log
import kotlinx.coroutines.Dispatchers

class MainFragmentManager(private val lifecycleOwner: LifecycleOwner, private val fragmentManager: FragmentManager) : LifecycleObserver{

    private val logTag = "MainFragmentManager"
    /**
     * Cached from the owner in init; onDestroy reads its state and removes this observer from the
     * same instance.
     */
    private val lifecycle: Lifecycle

    init {
        lifecycle = lifecycleOwner.lifecycle
        // Registering in the constructor means the destroy callback needs no separate setup call.
        lifecycle.addObserver(this)
    }

    /**
     * The monitor keeps two showFragment calls on the same manager from interleaving their hide
     * and show steps.
     */
    @Synchronized
    fun showFragment(tag: String, onComplete: (() -> Unit)? = null) {
        // Asking for the screen that is already visible returns here, before the try, so
        // onComplete is not invoked in that case.
        if (tag == getVisibleFragmentName()) return
        val transaction = fragmentManager.beginTransaction()
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            // The loading dialog is left untouched so an ad overlay stays on screen across the
            // switch.
            if (fragment !is IntersLoadingDialogFragment) {
                transaction.hide(fragment)
            }
        }
        try {
            // Matching is by class simple name, not by fragment tag, so a tag of ProScanFragment
            // finds an attached ProScanFragment whatever tag it was added under.
            val fragment = findFragmentByClassName(tag)
            if (fragment == null) {
                transaction.add(R.id.container, obtainFragment(tag), tag)
                Log.d(logTag, "fragment add : %s".format(tag))
            } else {
                transaction.show(fragment)
                Log.d(logTag, "fragment show : %s".format(tag))
            }
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            // State loss is allowed so a switch after the state is saved does not throw, and
            // executePendingTransactions applies it at once, so getVisibleFragmentName reports the
            // new screen right after return.
            transaction.commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        } finally {
            // Placed in finally so the callback runs even when the add or commit throws; the
            // exception still propagates to the caller.
            onComplete?.invoke()
        }
    }

    fun getVisibleFragmentName(): String? = findVisibleFragment()?.javaClass?.simpleName

    /**
     * Takes the first attached, visible, non-hidden fragment in the manager's list order, or null
     * when none is shown.
     */
    fun findVisibleFragment(): Fragment? = fragmentManager.fragments.filter { it.isAdded && it.isVisible && !it.isHidden }.getOrNull(0)

    private fun findFragmentByClassName(cls: String?): Fragment? = fragmentManager.fragments.filter { cls == it.javaClass.simpleName }.getOrNull(0)



    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.DESTROYED)) {
            Log.d(logTag, "onDestroy")
            lifecycle.removeObserver(this)
            removeAllFragments()
        }
    }

    private fun removeAllFragments() {
        // runCatching swallows any failure, so no error from this removal reaches the caller.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                (fragmentManager.findFragmentByTag(ProDocumentFragment::class.java.simpleName) as ProDocumentFragment?)?.let {
                    transaction.remove(it)
                }
                (fragmentManager.findFragmentByTag(ProDocTypeFragment::class.java.simpleName) as ProDocTypeFragment?)?.let {
                    transaction.remove(it)
                }
                (fragmentManager.findFragmentByTag(ProScanFragment::class.java.simpleName) as ProScanFragment?)?.let {
                    transaction.remove(it)
                }
                (fragmentManager.findFragmentByTag(PdfToolsFragment::class.java.simpleName) as PdfToolsFragment?)?.let {
                    transaction.remove(it)
                }
                (fragmentManager.findFragmentByTag(ProSettingsFragment::class.java.simpleName) as ProSettingsFragment?)?.let {
                    transaction.remove(it)
                }
                transaction.commitNowAllowingStateLoss()
                fragmentManager.executePendingTransactions()
            }
        }
    }


    /**
     * Unlike showFragment, this has no early return when the document screen is already visible
     * and no lock.
     */
    suspend fun gotoDocFragment(onComplete: (() -> Unit)?) {
        val tag = ProDocumentFragment::class.java.simpleName
        val transaction = fragmentManager.beginTransaction()
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            if (fragment !is IntersLoadingDialogFragment) {
                transaction.hide(fragment)
            }
        }
        runCatching {
            withContext(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    // The lookup and the add or show are recorded on the IO dispatcher, while the
                    // commit happens on the main dispatcher after the delay.
                    val fragment = findFragmentByClassName(tag)
                    if (fragment == null) {
                        transaction.add(R.id.container, obtainFragment(tag), tag)
                        Log.d(logTag, "fragment add : %s".format(tag))
                    } else {
                        transaction.show(fragment)
                        Log.d(logTag, "fragment show : %s".format(tag))
                    }
                }
                // short pause before the transaction is committed
                delay(300L)
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                transaction.commitAllowingStateLoss()
                fragmentManager.executePendingTransactions()
                // Runs only if the commit succeeds; runCatching discards any exception, so on
                // failure the callback is skipped without notice.
                onComplete?.invoke()
            }
        }
    }

    /**
     * Reuses an instance already registered under the tag before creating one; any tag other than
     * the four names listed, such as an unknown string, yields a ProDocumentFragment.
     */
    private fun obtainFragment(tag: String): BaseBindingFragment<*> = when (tag) {
        ProDocTypeFragment::class.java.simpleName -> (fragmentManager.findFragmentByTag(tag) as ProDocTypeFragment?) ?: ProDocTypeFragment()
        ProScanFragment::class.java.simpleName -> (fragmentManager.findFragmentByTag(tag) as ProScanFragment?) ?: ProScanFragment()
        ProSettingsFragment::class.java.simpleName -> (fragmentManager.findFragmentByTag(tag) as ProSettingsFragment?) ?: ProSettingsFragment()
        PdfToolsFragment::class.java.simpleName -> (fragmentManager.findFragmentByTag(tag) as PdfToolsFragment?) ?: PdfToolsFragment()
        else -> (fragmentManager.findFragmentByTag(tag) as ProDocumentFragment?) ?: ProDocumentFragment()
    }



    /**
     * Removes the tools screen synchronously if it is attached, so a later showFragment builds a
     * new PdfToolsFragment; when it is absent nothing happens.
     */
    fun removePdfToolsFragment(){
        (fragmentManager.findFragmentByTag(PdfToolsFragment::class.java.simpleName) as PdfToolsFragment?)?.let{
            fragmentManager.beginTransaction().apply {
                remove(it)
                commitNowAllowingStateLoss()
                fragmentManager.executePendingTransactions()
            }
        }
    }
}
