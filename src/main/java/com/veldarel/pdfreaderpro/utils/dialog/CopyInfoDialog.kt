/*
 * Shows a full-screen dialog where the user picks a file name and a destination folder, then
 * passes both to a caller-supplied callback. newInstance puts the starting name and path into the
 * arguments bundle. onViewCreated copies them into local variables, which the rename dialog and
 * the folder picker then overwrite. The save button sends the current values to the callback
 * registered through setSaveCallback, which is kept in a field and not in the arguments bundle.
 * The soft keyboard is set to always visible in onStart and always hidden in onStop.
 */
package com.veldarel.pdfreaderpro.utils.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogCopyInfoBinding
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.AppConfig
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import unnamed.ThemeUtils

class CopyInfoDialog : BaseDialogFragment<DialogCopyInfoBinding>(
    DialogCopyInfoBinding::inflate
) {

    /**
     * Receives path first, then name; while null, tapping save only dismisses the dialog.
     */
    private var saveCallback: ((String, String) -> Unit)? = null
    /**
     * Extension taken once from the initial name and appended again after every rename, because
     * the rename dialog edits only the base name.
     */
    private var fileExtension = ""

    fun setSaveCallback(onSave: (path: String, name: String) -> Unit) {
        saveCallback = onSave
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local variables captured by the click lambdas, so the save click sends whatever the
        // latest rename or folder choice set.
        var saveName = ""
        var savePath = ""
        arguments?.let {
            saveName = it.getString(KEY_SAVE_NAME, "")
            savePath = it.getString(KEY_SAVE_PATH, "")
        }

        binding?.run {
            titleText.apply {
                setText(R.string.save)
                clickAlphaWithTriggerDuration {
                    // Argument order is path, then name, matching the callback's parameter order.
                    saveCallback?.invoke(savePath, saveName)
                    dismissAllowingStateLoss()
                }
                context?.let {
                    setBackgroundColor(ThemeUtils.getThemeColor(it))
                }
            }
            toolbar.apply {
                setTitle(R.string.save)
                setNavigationIcon(R.drawable.ic_close)
                setBackgroundColor(AppConfig.TOOLBAR_COLOR)
                setNavigationOnClickListener(::dismissOnClick)
            }
            nameText.setText(saveName)
            // Show the storage root under the app's name instead of the raw path
            sizeText.setText("${savePath.replace(StoragePaths().getRootPath(), "PDF Reader Pro", true)} >")
            fileExtension = FileUtilsExtension.getExtension(saveName) ?: ""
            context?.run {
                setViewsClickAlphaWithTrigger(
                    { v ->
                        when (v) {
                            nameText -> {
                                // The rename dialog opens prefilled with the base name.
                                // onTextChanged disables confirm while the text is empty, and
                                // cancelling hides the keyboard. Submitted text gets the stored
                                // extension appended, so input "notes" with extension "pdf"
                                // becomes "notes.pdf".
                                ReaderCommonDialog.create(
                                    childFragmentManager,
                                    "Input",
                                    getString(R.string.new_name),
                                    getString(R.string.file_name_cannot_contain),
                                    getString(R.string.ok),
                                    getString(R.string.cancel),
                                    FileUtilsExtension.getBaseNameFromPath(saveName),
                                    allowEmpty = false,
                                    onConfirmed = { confirmed ->
                                        if (!confirmed) activity?.let { w ->
                                            KeyboardUtils.hideSoftInput(w)
                                        }
                                    },
                                    onTextSubmitted = { input ->
                                        saveName = "${input}.${fileExtension}"
                                        nameText.setText(saveName)
                                    },
                                    onTextChanged = { dialog, _, s ->
                                        dialog.updateConfirmButton(s.isNotEmpty())
                                    }
                                )
                            }

                            sizeText -> {
                                // The chosen folder replaces savePath. The label update runs on
                                // the main dispatcher through the fragment's lifecycleScope, so it
                                // is cancelled if that lifecycle has ended.
                                ChooseFolderDialog(
                                    pathCallback = { path ->
                                        savePath = path
                                        lifecycleScope.async(Dispatchers.Main) {
                                            // Uses the same case-insensitive root-to-app-name
                                            // substitution as the initial label.
                                            sizeText.setText("${savePath.replace(StoragePaths().getRootPath(), "PDF Reader Pro", true)} >")
                                        }
                                    }
                                ).show(childFragmentManager)
                            }
                        }
                    },
                    nameText, sizeText
                )
            }
            setToolbar(toolbar)
        }
    }

    /**
     * Takes a View parameter so it can be passed as a method reference to
     * setNavigationOnClickListener.
     */
    private fun dismissOnClick(view: View) {
        dismissAllowingStateLoss()
    }

    fun show(fm: androidx.fragment.app.FragmentManager) {
        // Uses the class's simple name as the fragment tag.
        showDialogFragment(fm, this@CopyInfoDialog::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // Forces the keyboard visible whenever the dialog is started.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard again when the dialog stops, undoing the setting from onStart.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    companion object {
        /**
         * The arguments bundle is the only route for the initial name and path; if either key is
         * missing, onViewCreated falls back to an empty string.
         */
        fun newInstance(saveName: String, savePath: String) = CopyInfoDialog().apply {
            arguments = bundleOf(
                KEY_SAVE_NAME to saveName,
                KEY_SAVE_PATH to savePath
            )
        }
    }

    init {
        // Applies the frameless style at construction, before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.dialog_common_theme)
    }
}

/**
 * Keys are file-private and shared only by newInstance and onViewCreated.
 */
const private val KEY_SAVE_PATH = "save_path"
const private val KEY_SAVE_NAME = "save_name"
