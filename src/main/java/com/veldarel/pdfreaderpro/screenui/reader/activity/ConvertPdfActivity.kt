package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.view.isVisible
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityPdfConvertBinding
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ConvertEditFragment
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import com.veldarel.pdfreaderpro.utils.extension.loginOrUpgradeCallback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConvertPdfActivity : BaseViewBiddingActivity<ActivityPdfConvertBinding>(ActivityPdfConvertBinding::inflate) {

    /**
     * While the edit fragment is shown, both transparent views are hidden. They are visible
     * whenever it is not shown.
     */
    private fun setConvertEditShown(shown: Boolean) {
        hasConvertEditFragment.set(shown)
        binding.vTransparent1.isVisible = shown.not()
        binding.vTransparent2.isVisible = shown.not()
    }

    private val hasConvertEditFragment by lazy {
        ObservableBoolean()
    }
    private val hasFilesLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    private val fileAdapter: FileAdapter by lazy {
        FileAdapter()
    }

    /**
     * adapter 中选择判断的有效数量
     */
    private val selectionLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.rvSelectFile.adapter = fileAdapter
        fileAdapter.setOnListChanged(FilesObserver(hasFilesLiveData))
        fileAdapter.setOnSelectionChanged(SelectionObserver(selectionLiveData))
        fileAdapter.setOnNestedSelectionChanged(NestedSelectionObserver(selectionLiveData))

        binding.lifecycleOwner = this
        binding.hasConvertEditFragment = hasConvertEditFragment
        binding.hasFilesLiveData = hasFilesLiveData
        binding.selectionLiveData = selectionLiveData
        binding.convertCenterCallback = OpenConvertCenter(this)
        binding.selectAllCallback = SelectAllEvent(this)
        binding.convertRvModel = ConvertRvModel(this::openUpgradeOrLogin)
        hasFilesLiveData.addVmRecentFilesLiveDataObserver()

        // An encrypted file with an empty stored password goes through verifyPdfFile first. Every
        // other file is opened directly with a null password.
        fileAdapter.setOnFileClickListener { fileBean, nestedPosition ->

            //获取一下当前点击文件的密码
            if (fileBean.ispassword == true && TextUtils.isEmpty(fileBean.password)) {
                //点击 pdf文件请求输入密码
                this.lifecycleScope.launch {
                    verifyPdfFile(fileBean, fileBean.firstFile)
                }
            } else {

                verifyPdfPassword(
                    fileBean.parentabsolutepath + "${File.separator}${fileBean.filename}",
                    null,
                    ConvertCallback(fileBean.convertType, this)
                )
            }
        }
    }

    /**
     * A user with member info goes to the upgrade screen with the two plans. A user without it is
     * sent to login instead. The argument is passed on as the analytics source.
     */
    private suspend fun openUpgradeOrLogin(it: String) {
        val context: Context = this
        val models = arrayOf(ProductIds.advancedAnnualPlan, ProductIds.allAccessPackMonthly2024)
        val anaData = UpgradeAnalData(UpgradeFromType.convert, it)
        val fromType = UpgradeDifferentActivity.FromType.BuyNow
        if (UserDaoRepository().getMemberInfo() != null) {
            UpgradeDifferentActivity.open(context, fromType.loginOrUpgradeCallback(models, "", anaData))
        } else {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /**
     * 当前列表是否有数据项存在，存在则展示相关 UI
     */
    private fun MutableLiveData<Boolean>.addVmRecentFilesLiveDataObserver() {
        // Observed with this activity as owner, so updates reach the views only while it is
        // active. True shows the list and divider, false shows the empty placeholder.
        observe(this@ConvertPdfActivity) { exist ->
            if (exist) {
                binding.rvSelectFile.isVisible = true
                binding.llNoFiles.isVisible = false
                binding.vLine4.isVisible = true
            } else {
                binding.rvSelectFile.isVisible = false
                binding.llNoFiles.isVisible = true
                binding.vLine4.isVisible = false
            }
        }
    }

    /**
     * pdf 文件 item Click
     */
    private class ConvertCallback(private val convertType: String, private val activity: ConvertPdfActivity) : (CPDFDocument, String?, Boolean) -> Unit {
        /**
         * Only the opened document and this callback's convertType reach the fragment. The
         * password and ispdf arguments are not used here.
         */
        override fun invoke(document: CPDFDocument, password: String?, ispdf: Boolean) {
            val fragment = ConvertEditFragment().apply {
                setup(document, convertType)
            }
            // The transaction runs on Main. Any exception it throws is swallowed by runCatching,
            // so setConvertEditShown(true) runs only if the commit did not throw.
            activity.lifecycleScope.async(Dispatchers.Main) {
                runCatching {
                    val fragmentTransaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
                    // Replace, rather than add, so fr_edit holds only one ConvertEditFragment,
                    // tagged with its simple class name.
                    fragmentTransaction.replace(
                        R.id.fr_edit, fragment,
                        ConvertEditFragment::class.java.simpleName
                    )
                    // commitAllowingStateLoss does not throw after onSaveInstanceState, but the
                    // edit fragment may then be missing when the activity is restored.
                    fragmentTransaction.commitAllowingStateLoss()

                    activity.setConvertEditShown(true)
                }
            }
        }
    }

    /**
     * 点击  打开 ConvertCenterActivity
     */
    private class OpenConvertCenter(private val activity: ConvertPdfActivity) : () -> Unit {
        override fun invoke() {
            activity.launchNewTask(ConvertCenterActivity::class.java)
        }
    }

    private inner class SelectAllEvent(private val activity: ConvertPdfActivity) : () -> Unit {
        override fun invoke() {
            activity.fileAdapter.selectAll()
        }
    }

    private class FilesObserver(private val vm: MutableLiveData<Boolean>) : (List<LocalFileBeanData>) -> Unit {
        override fun invoke(it: List<LocalFileBeanData>) {
            // An empty list gives false. One or more items gives true.
            vm.value = it.size > 0
        }
    }

    /**
     * This observer and NestedSelectionObserver write the same LiveData, so whichever reports last
     * decides whether the selection UI is enabled.
     */
    private inner class SelectionObserver(private val vm: MutableLiveData<Boolean>) : (List<LocalFileBeanData>) -> Unit {
        override fun invoke(it: List<LocalFileBeanData>) {
            vm.value = it.size > 0
        }
    }

    private class NestedSelectionObserver(private val vm: MutableLiveData<Boolean>) : (List<LocalFileBeanData>) -> Unit {
        override fun invoke(it: List<LocalFileBeanData>) {
            vm.value = it.size > 0
        }
    }

    /**
     * 判断选择的是否是pdf文件，并且是否需要密码进行转换操作
     */
    private suspend fun verifyPdfFile(
        fileBean: LocalFileBeanData,
        localFileBean: LocalFileBeanData
    ) {
        withContext(Dispatchers.IO) {
            verifyPdfPassword(
                fileBean.parentabsolutepath + "${File.separator}${fileBean.filename}"
            ) { _, password, ispdf ->
                if (ispdf) {
                    fileBean.password = password
                    fileAdapter.addFile(localFileBean)
                    // The listener writes hasFilesLiveData.value, and LiveData accepts setValue
                    // only on the main thread, so the listener is set from Main.
                    lifecycleScope.async(Dispatchers.Main) {
                        fileAdapter.setOnListChanged {
                            hasFilesLiveData.value = it.size > 0
                        }
                    }
                } else {
                    fileAdapter.removeFile(localFileBean)
                }
            }
        }
    }
}
