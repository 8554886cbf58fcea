/*
 * Builds the context menus for an image selected in a PDF page view during editing.
 * createImageEditMenu puts together a multi-line menu, and each item calls a private handler. Most
 * handlers pass a CPDFPageView.EditImageFuncType, plus an argument or null, to
 * readerView.operateEditImageArea, and many then close the menu through
 * menuHelper.dismissContextMenu. The opacity choices sit in a second view of the same menu. The
 * transparency item opens that view and an inflated back item closes it. createCropMenu offers
 * confirm and reset items that send CROP or EXIT_CROP.
 */
package unnamed

import android.graphics.RectF
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bririzo.tools.R
import com.bririzo.tools.common.contextmenu.provider.ContextMenuMultipleLineView
import com.bririzo.tools.common.contextmenu.provider.ContextMenuView
import com.bririzo.tools.common.utils.CToastUtil
import com.bririzo.tools.common.utils.activitycontracts.CImageResultContracts
import com.bririzo.tools.common.utils.date.CDateUtil
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.CStyleDialogFragment
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.CStyleType
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.CStyleUIParams
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.manager.CStyleManager
import com.bririzo.tools.common.views.pdfproperties.pdfstyle.manager.provider.CEditSelectionsProvider
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import java.io.File

/**
 * Builds the context menus for a selected image in edit mode.
 */
class EditImageMenuFactory {
    /**
     * Returns null unless the passed readerView exists and menuHelper has its own readerView with
     * a non-null context; otherwise returns the filled ContextMenuMultipleLineView.
     */
    fun createImageEditMenu(
        menuHelper: PdfReadersMenuHelper, readerView: CPDFPageView?, rect: RectF?
    ): View? {
        if (readerView != null && menuHelper.readerView != null && menuHelper.readerView?.context != null) {
            // category is the group index given to each addItem call in the first block: 0 for the
            // rotate items, then bumped to 1 for replace and 2 for crop, cut and copy, matching
            // the three lines set below.
            var category = 0
            val menuMultipleLineView = ContextMenuMultipleLineView(readerView.context)
            //菜单一
            menuMultipleLineView.setLineNumber(3)
            menuMultipleLineView.addItem(R.string.tools_edit_image_property_rotate_left, category) {
                rotateLeft(
                    readerView, it
                )
            }
            menuMultipleLineView.addItem(R.string.tools_edit_image_property_rotate_right, category) {
                rotateRight(readerView, it)
            }
            category++
            menuMultipleLineView.addItem(R.string.tools_edit_image_property_replace_image, category) {
                replaceImageFromAlbum(menuHelper, readerView, it)
            }
            category++
            menuMultipleLineView.addItem(R.string.tools_edit_image_property_crop, category) {
                startCrop(readerView, menuHelper, it)
            }
            menuMultipleLineView.addItem(R.string.tools_edit_image_property_cut, category) {
                cutImage(readerView, menuHelper, it)
            }
            menuMultipleLineView.addItem(R.string.tools_commom_copy, category) {
                copyImage(readerView, menuHelper, it)
            }
            //菜单二
            menuMultipleLineView.addSecondView()
            // From here the group index is written as a literal instead of coming from category:
            // properties takes 0, export takes 1, and the mirror, transparency and delete items
            // added later take 1 and 2.
            menuMultipleLineView.addItem(R.string.tools_edit_proporty, 0) {
                showStyleDialog(readerView, menuHelper, it)
            }
            menuMultipleLineView.addItem(R.string.tools_edit_image_property_export_image, 1) {
                exportImage(readerView, menuHelper, it)
            }
            menuMultipleLineView.addSecondView()
            // The back view is inflated with no parent and added to the second view before the
            // opacity items; clicking it runs hideSecondMenu, which hides that view again.
            val backMenu =
                LayoutInflater.from(readerView.context).inflate(R.layout.activity_note_menu_back, null)
            backMenu.setOnClickListener { hideSecondMenu(menuMultipleLineView, it) }
            menuMultipleLineView.addItemToSecondView(backMenu)
            // Each opacity item sends a fraction of 255 as a float: 25% gives 63.75, 50% gives
            // 127.5, 75% gives 191.25 and 100% gives 255.
            menuMultipleLineView.addItemToSecondView(R.string.tools_edit_opacity_25) {
                applyTransparency25(readerView, it)
            }
            menuMultipleLineView.addItemToSecondView(R.string.tools_edit_opacity_50) {
                applyTransparency50(readerView, it)
            }
            menuMultipleLineView.addItemToSecondView(R.string.tools_edit_opacity_75) {
                applyTransparency75(readerView, it)
            }
            menuMultipleLineView.addItemToSecondView(R.string.tools_edit_opacity_100) {
                applyTransparency100(readerView, it)
            }
            menuMultipleLineView.addItem(R.string.tools_edit_image_property_miror_horizental, 1) {
                mirrorHorizontally(readerView, it)
            }
            menuMultipleLineView.addItem(R.string.tools_edit_image_property_miror_vertical, 1) {
                mirrorVertically(readerView, it)
            }
            // This item does not change the image; it only shows the second view that holds the
            // opacity items added above.
            menuMultipleLineView.addItem(R.string.tools_edit_style_transparency, 2) {
                showSecondMenu(menuMultipleLineView, it)
            }
            menuMultipleLineView.addItem(R.string.tools_commom_delete, 2) {
                deleteImage(
                    readerView, menuHelper, it
                )
            }
            return menuMultipleLineView
        }
        return null
    }

    /**
     * Returns null if either argument is null; otherwise a single-row menu whose confirm item
     * commits the crop and whose reset item leaves crop mode, and both items close the context
     * menu.
     */
    fun createCropMenu(
        menuHelper: PdfReadersMenuHelper?, readerView: CPDFPageView?
    ): View? {
        if (readerView != null && menuHelper != null) {
            val contextMenuView = ContextMenuView(readerView.context)
            contextMenuView.addItem(R.string.tools_edit_image_property_crop_confirm) {
                cropImage(
                    readerView, menuHelper, it
                )
            }
            contextMenuView.addItem(R.string.tools_edit_image_property_crop_reset) {
                exitCrop(readerView, menuHelper, it)
            }
            return contextMenuView
        }
        return null
    }

    //-------------adjust image----------------
    //-----------alpha adjust----------------
    private fun applyTransparency100(readerView: CPDFPageView, it: View?) {
        // 255f is the full value that the other opacity handlers scale down from, for example 0.5
        // × 255 = 127.5 in applyTransparency50.
        readerView.operateEditImageArea(
            CPDFPageView.EditImageFuncType.TRANCPARENCY, 255f
        )
    }

    private fun applyTransparency75(readerView: CPDFPageView, it: View?) {
        readerView.operateEditImageArea(
            CPDFPageView.EditImageFuncType.TRANCPARENCY, 191.25f
        )
    }

    private fun applyTransparency50(readerView: CPDFPageView, it: View?) {
        readerView.operateEditImageArea(
            CPDFPageView.EditImageFuncType.TRANCPARENCY, 127.5f
        )
    }

    private fun applyTransparency25(readerView: CPDFPageView, it: View?) {
        readerView.operateEditImageArea(
            CPDFPageView.EditImageFuncType.TRANCPARENCY, 63.75f
        )
    }
    //-----------alpha adjust----------------

    //-----------mirror----------------
    private fun mirrorVertically(readerView: CPDFPageView, it: View?) {
        // Mirroring takes no amount, so null is passed as the argument, as for the other
        // argument-free operations.
        readerView.operateEditImageArea(
            CPDFPageView.EditImageFuncType.VERTICLE_MIRROR, null
        )
    }

    private fun mirrorHorizontally(readerView: CPDFPageView, it: View?) {
        readerView.operateEditImageArea(
            CPDFPageView.EditImageFuncType.HORIZENTAL_MIRROR, null
        )
    }

    /**
     * Shows the second view built in createImageEditMenu; hideSecondMenu reverses it by passing
     * false.
     */
    private fun showSecondMenu(menuView: ContextMenuMultipleLineView, it: View?) {
        menuView.showSecondView(true)
    }

    private fun deleteImage(
        readerView: CPDFPageView, menuHelper: PdfReadersMenuHelper, it: View?
    ) {
        // The menu is closed after DELETE, as with the other one-shot actions, instead of staying
        // open over the removed image.
        readerView.operateEditImageArea(CPDFPageView.EditImageFuncType.DELETE, null)
        menuHelper.dismissContextMenu()
    }

    private fun replaceImageFromAlbum(
        menuHelper: PdfReadersMenuHelper,
        readerView: CPDFPageView,
        it: View?
    ) {
        // Runs only when the reader view's context is a PdfReadersActivity; otherwise nothing
        // happens and the menu stays open. The album request is launched with replaceImage as its
        // callback, and the menu is closed right after the launch, before any image comes back.
        if (menuHelper.readerView!!.context is PdfReadersActivity) {
            val context = menuHelper.readerView!!.context as PdfReadersActivity
            context.getImageResultLauncher()
                .launch(CImageResultContracts.RequestType.PHOTO_ALBUM) { imageUri: Uri? ->
                    replaceImage(
                        readerView, imageUri
                    )
                }
            menuHelper.dismissContextMenu()
        }
    }

    private fun replaceImage(
        readerView: CPDFPageView, imageUri: Uri?
    ) {
        // A null Uri from the album request leads to no operation.
        if (imageUri != null) {
            readerView.operateEditImageArea(CPDFPageView.EditImageFuncType.REPLACE, imageUri)
        }
    }

    //-----------crop----------------
    private fun startCrop(
        readerView: CPDFPageView, menuHelper: PdfReadersMenuHelper, v: View?
    ) {
        // The crop-rectangle callback is set before ENTER_CROP, so it is in place once crop mode
        // begins.
        readerView.setCropRectChangeCallback { rect: RectF -> onCropRectChanged(rect) }
        readerView.operateEditImageArea(CPDFPageView.EditImageFuncType.ENTER_CROP, null)
        menuHelper.dismissContextMenu()
    }

    private fun onCropRectChanged(rect: RectF) {}

    private fun cutImage(
        readerView: CPDFPageView, menuHelper: PdfReadersMenuHelper, v: View?
    ) {
        // Cut and copy differ only in the operation type sent; both close the menu afterwards.
        readerView.operateEditImageArea(CPDFPageView.EditImageFuncType.CUT, null)
        menuHelper.dismissContextMenu()
    }
    //-----------crop----------------

    private fun copyImage(
        readerView: CPDFPageView, menuHelper: PdfReadersMenuHelper, v: View?
    ) {
        readerView.operateEditImageArea(CPDFPageView.EditImageFuncType.COPY, null)
        menuHelper.dismissContextMenu()
    }

    /**
     * Shows the style panel for the selected image.
     */
    private fun showStyleDialog(
        readerView: CPDFPageView, menuHelper: PdfReadersMenuHelper, v: View
    ) {
        // The style manager reads the selection through a CEditSelectionsProvider wrapping
        // readerView, and its current EDIT_IMAGE style seeds the new dialog fragment.
        val styleManager = CStyleManager(CEditSelectionsProvider(null, readerView))
        val styleType = CStyleType.EDIT_IMAGE
        val cStyleDialogFragment =
            CStyleDialogFragment.newInstance(styleManager.getStyle(styleType))
        val styleUIParams = CStyleUIParams.defaultStyle(v.context, styleType)
        // The dialog is configured without a toolbar and with only a light 0.05 background dim.
        styleUIParams.showToolbar = false
        styleUIParams.dimAmount = 0.05f
        cStyleDialogFragment.setStyleUiConfig(styleUIParams)
        // The manager is wired to the fragment, both for style changes and for sizing the dialog
        // against menuHelper's reader view.
        styleManager.setAnnotStyleFragmentListener(cStyleDialogFragment)
        styleManager.setDialogHeightCallback(cStyleDialogFragment, menuHelper.readerView)
        // The dialog is shown only when the context is a FragmentActivity; in every other case the
        // fragment is built but not shown, and the context menu is still closed below.
        if (menuHelper.readerView != null && menuHelper.readerView?.context != null) {
            val context = menuHelper.readerView!!.context
            if (context is FragmentActivity) {
                cStyleDialogFragment.show(context.supportFragmentManager, "noteEditDialog")
            }
        }
        menuHelper.dismissContextMenu()
    }

    private fun cropImage(
        readerView: CPDFPageView, menuHelper: PdfReadersMenuHelper, v: View?
    ) {
        // CROP commits the current crop rectangle, while exitCrop sends EXIT_CROP; both then close
        // the menu.
        readerView.operateEditImageArea(CPDFPageView.EditImageFuncType.CROP, null)
        menuHelper.dismissContextMenu()
    }

    private fun exitCrop(
        readerView: CPDFPageView, menuHelper: PdfReadersMenuHelper, v: View?
    ) {
        readerView.operateEditImageArea(CPDFPageView.EditImageFuncType.EXIT_CROP, null)
        menuHelper.dismissContextMenu()
    }

    private fun rotateLeft(readerView: CPDFPageView, v: View?) {
        // Left and right rotation differ only in the sign of the angle: -90f here and 90f in
        // rotateRight.
        readerView.operateEditImageArea(CPDFPageView.EditImageFuncType.ROTATE, -90f)
    }

    private fun rotateRight(readerView: CPDFPageView, v: View?) {
        readerView.operateEditImageArea(CPDFPageView.EditImageFuncType.ROTATE, 90f)
    }

    private fun exportImage(
        readerView: CPDFPageView, menuHelper: PdfReadersMenuHelper, v: View?
    ) {
        // The target path is export folder / sanitized document file name /
        // export_yyyy_MM_dd_HH_mm_ss.png. The page view writes the image there, and the file is
        // then added to the device image store. Any exception shows the save-failed toast instead.
        try {
            val context = readerView.context

            val exportFolderPath = StoragePaths.getInstance().getExportDirectory()
            val originalName = menuHelper.readerView?.pdfDocument?.fileName
            val sanitizedName = FileUtilsExtension.sanitizeFileName(originalName)
            val exportFolder = File(exportFolderPath, sanitizedName)
            // mkdirs creates any missing parent folders, and an existing folder is left as it is.
            exportFolder.mkdirs()

            val folderPath = exportFolder.absolutePath
            val fileName = "export_" + CDateUtil.getDataTime("yyyy_MM_dd_HH_mm_ss") + ".png"
            val file = File(folderPath, fileName)
            readerView.operateEditImageArea(
                CPDFPageView.EditImageFuncType.EXTRACT_IMAGE, file.absolutePath
            )
            // insertImage reads the file written by the EXTRACT_IMAGE step above, so the two calls
            // must stay in this order. If it throws, the dismiss and the success toast are skipped
            // and the menu stays open.
            MediaStore.Images.Media.insertImage(
                context.contentResolver, file.absolutePath, file.name, "description"
            )
            menuHelper.dismissContextMenu()
            Toast.makeText(readerView.context, R.string.ui_save_success, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            CToastUtil.showLongToast(readerView.context, R.string.ui_save_failed)
        }
    }

    private fun hideSecondMenu(menuView: ContextMenuMultipleLineView, it: View?) {
        menuView.showSecondView(false)
    }
}
