/*
 * Manages the reader activity's overlay fragments through its support FragmentManager. The tag of
 * each fragment is its class simple name, and createFragment turns a tag back into a new instance.
 * openFragment keeps one tool fragment showing in fragment_container, showRightMenu adds or shows
 * the right menu in fl_fragment_container, and findVisibleFragment reports the tool fragment on
 * screen. At construction the manager registers itself as a lifecycle observer on the main thread.
 * At ON_DESTROY it unregisters and removes every tool fragment by tag.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.AOBFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ConvertEditFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.EditPageFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.PdfSearchFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReadersRightMenuFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkAddFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.TagLogger

class PdfReadersFragmentManager(private val activity: PdfReadersActivity) : LifecycleObserver{

	private val logTag = PdfReadersFragmentManager::class.java.simpleName

	private val lifecycle = activity.lifecycle
	private val fragmentManager = activity.supportFragmentManager

	init {
		// Lifecycle observers must be added on the main thread, so registration is dispatched to
		// Main.
		activity.lifecycleScope.launch(Dispatchers.Main) {
			lifecycle.addObserver(this@PdfReadersFragmentManager)
		}
	}

	private fun createFragment(
		fragmentTag: String,
		documentId: String?,
		path: String?,
		totalPageCount: Int,
		password: String?,
		fileName: String?,
		currentPageIndex: Int,
		documentType: String,
	): Fragment = when (fragmentTag) {
		// Any tag that matches none of these names, including the default empty string, yields
		// WaterMarkEditFragment.
		EditPageFragment::class.java.simpleName -> {
			// The page editor opens at the current page, and the source is the file name or
			// "LOCAL" when that is null.
			EditPageFragment(
				documentId, path, EditPageFragment.OpenType.Reader,
				initialPage = currentPageIndex, source = fileName ?: "LOCAL", pageCount = totalPageCount
			)
		}
		AOBFragment::class.java.simpleName -> {
			AOBFragment()
		}
		PdfSearchFragment::class.java.simpleName -> {
			PdfSearchFragment()
		}
		WaterMarkAddFragment::class.java.simpleName -> {
			WaterMarkAddFragment()
		}
		ConvertEditFragment::class.java.simpleName -> {
			ConvertEditFragment().apply {
				// Needs the activity's current document, asserted non-null; documentType is the
				// convertType passed to openFragment.
				setDocument(this@PdfReadersFragmentManager.activity.currentDocument!!, documentType)
			}
		}
		else -> {
			WaterMarkEditFragment()
		}
	}

	private fun removeAllFragments() {
		activity.lifecycleScope.launch(Dispatchers.IO) {
			// Any exception thrown while removing is caught by runCatching and dropped.
			runCatching {
				getFragmentManager().beginTransaction().apply {
					(getFragmentManager().findFragmentByTag(EditPageFragment::class.java.simpleName) as EditPageFragment?)?.let {
						remove(it)
					}
					(getFragmentManager().findFragmentByTag(AOBFragment::class.java.simpleName) as AOBFragment?)?.let {
						remove(it)
					}
					(getFragmentManager().findFragmentByTag(PdfSearchFragment::class.java.simpleName) as PdfSearchFragment?)?.let {
						remove(it)
					}
					(getFragmentManager().findFragmentByTag(WaterMarkAddFragment::class.java.simpleName) as WaterMarkAddFragment?)?.let {
						remove(it)
					}
					(getFragmentManager().findFragmentByTag(WaterMarkEditFragment::class.java.simpleName) as WaterMarkEditFragment?)?.let {
						remove(it)
					}
					(getFragmentManager().findFragmentByTag(ConvertEditFragment::class.java.simpleName) as ConvertEditFragment?)?.let {
						remove(it)
					}
				}.commitNowAllowingStateLoss()
				getFragmentManager().executePendingTransactions()
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	private fun onDestroy() {
		// DESTROYED is the lowest lifecycle state, so this check passes on every call.
		if (lifecycle.currentState.isAtLeast(Lifecycle.State.DESTROYED)) {
			TagLogger.tag(logTag).d("onDestroy")
			lifecycle.removeObserver(this@PdfReadersFragmentManager)
			removeAllFragments()
		}
	}

	fun findVisibleFragment(): Fragment? {
		// Returns the first fragment that is added, visible and not hidden, other than the right
		// menu and the reader itself, or null when there is none.
		return getFragmentManager().fragments.toMutableList()
			.filter { it.isAdded }
			.filter { it.isVisible }
			.filter { !it.isHidden }
			.filter { it !is ReadersRightMenuFragment && it !is ReaderFragment }
			.firstOrNull()
	}

	fun getFragmentManager() = activity.supportFragmentManager

	fun showRightMenu(tag: String) {
		val manager = getFragmentManager()
		val transaction = manager.beginTransaction()
		// Looks up whatever occupies fl_fragment_container. The first call adds a right menu under
		// the given tag, and later calls show the existing one whatever tag is passed.
		val fragment = manager.findFragmentById(R.id.fl_fragment_container)
		if (fragment == null) {
			transaction.add(R.id.fl_fragment_container, ReadersRightMenuFragment(), tag)
		} else {
			transaction.show(fragment)
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
		transaction.commitAllowingStateLoss()
		// Commits run asynchronously, so pending transactions are executed here to apply this one
		// at once.
		manager.executePendingTransactions() // 确保事务立即执行
	}

	/**
	 * 打开一个fragment
	 *
	 * @param tag fragment的tag
	 * @param password 文档密码
	 * @param convertType 转换类型
	 * @param callback 回调
	 */
	@Synchronized
	fun openFragment(
		tag: String = "",
		documentId: String? = null,
		path: String? = null,
		totalPageCount: Int = 0,
		password: String = "",
		source: String = "",
		currentPage: Int = 0,
		convertType: String = "docx",
		callback: ((Fragment?) -> Unit)? = null,
	) {
		// Returns without invoking the callback while the activity is finishing or destroyed.
		if (activity.isFinishing || activity.isDestroyed) return
		val manager = getFragmentManager()
		val transaction = manager.beginTransaction()
		// 移除或隐藏之前打开的页面相关 fragment
		manager.fragments
			.forEach {
				// Page-edit and convert fragments are removed each time, while the other tool
				// fragments are only hidden, so their state survives to be shown again.
				if (it is EditPageFragment) transaction.remove(it)
				if (it is ConvertEditFragment) transaction.remove(it)

				if (it is AOBFragment || it is PdfSearchFragment
					|| it is WaterMarkAddFragment || it is WaterMarkEditFragment) {
					transaction.hide(it)
				}
			}
		try {
			val targetFragment = getFragmentManager().findFragmentByTag(tag)
			// Edit and convert fragments are always recreated with the current arguments, and
			// their old instance is removed in the same transaction. Other tags reuse an existing
			// fragment.
			if (targetFragment == null || (targetFragment is EditPageFragment) || (targetFragment is ConvertEditFragment)) {
				transaction.add(
					R.id.fragment_container,
					createFragment(
						tag, documentId, path, totalPageCount, password,
						source, currentPage, convertType
					), tag
				)
			} else {
				transaction.show(targetFragment)
			}
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
			// The back-stack entry lets a back press reverse the add or show together with the
			// hides and removals.
			transaction.addToBackStack(null)
			transaction.commitAllowingStateLoss()
			manager.executePendingTransactions() // 确保事务立即执行
		} finally {
			// Runs in finally, so the callback gets the fragment found by tag, or null, even when
			// creation throws.
			callback?.invoke(getFragmentManager().findFragmentByTag(tag))
		}
	}

}
