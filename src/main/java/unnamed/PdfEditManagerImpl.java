/*
 * Drives the content-editing mode of a CPDFReaderView. enable() builds an edit-area controller and
 * captures the reader's document. beginEdit() checks the view mode and editing abilities, picks a
 * load type, and passes it to the reader and to each attached page view. endEdit() returns the
 * reader to browse touch mode and reverses that setup. Undo, redo and their availability act only
 * on the edit page of the reader's current page. Construction registers the instance as the
 * SystemUiController keyboard listener, which releaseKeyboardListener() clears.
 */
package unnamed;

import android.content.res.Configuration;

import com.bririzo.core.document.CPDFAbility;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.edit.CPDFEditArea;
import com.bririzo.core.edit.CPDFEditConfig;
import com.bririzo.core.edit.CPDFEditManager;
import com.bririzo.core.edit.CPDFEditPage;
import com.bririzo.core.edit.OnEditStatusChangeListener;
import com.bririzo.core.utils.keyboard.SystemUiController;
import com.bririzo.core.utils.keyboard.listener.KeyboardListener;
import com.bririzo.ui.R;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.IPDFErrorMessageCallback;
import com.bririzo.ui.reader.u53c1;
import com.bririzo.ui.utils.CPDFScreenUtils;

public class PdfEditManagerImpl implements CPDFEditManager, KeyboardListener {
    private final CPDFReaderView readerView;
    private CPDFEditConfig.Builder configBuilder;
    private boolean enabled = false;
    private u53c1 editView;
    private CPDFDocument document;
    private OnEditStatusChangeListener statusListener;
    /**
     * Stays true until a beginEdit call reaches its try block, which happens only after the
     * enabled, reader, view-mode and isEditMode checks pass. While it is true, isEditAvailable is
     * false, so undo, redo, canUndo, canRedo and endEdit do nothing.
     */
    private boolean pristine = true;

    public PdfEditManagerImpl(CPDFReaderView readerView) {
        this.readerView = readerView;
        SystemUiController.getInstance().setKeyBoardListener(this);
    }

    /**
     * Uses the document captured by initEditComponents rather than a fresh read from the reader,
     * and requires that document still to report valid.
     */
    private boolean isEditAvailable() {
        return enabled && !pristine && document != null && document.isValid();
    }

    /**
     * Only enable() calls this. The builder is made once, with selection drawables and a 5 dp
     * touch node radius, and then reused. Each call creates a new edit view and re-reads the
     * document.
     */
    private void initEditComponents() {
        if (readerView == null || !enabled) {
            return;
        }
        if (configBuilder == null) {
            configBuilder = new CPDFEditConfig.Builder();
            configBuilder.setSelectDrawableRes(R.drawable.ic_select_bottom);
            configBuilder.setSelectLeftDrawableRes(R.drawable.ic_select_left);
            configBuilder.setSelectRightDrawableRes(R.drawable.ic_select_right);
            configBuilder.setTouchNodeRadius(CPDFScreenUtils.dp2px(readerView.getContext(), 5.0F));
        }
        editView = new u53c1(readerView.getContext(),
                readerView, configBuilder.build());
        document = readerView.getPDFDocument();
    }

    /**
     * Assumes document is non-null, which callers ensure through isEditAvailable. Returns null
     * when the current page has no edit page or its edit page is invalid.
     */
    private CPDFEditPage getCurrentEditPage() {
        int currentPageIndex = readerView.getPageNum();
        CPDFEditPage editPage = document.pageAtIndex(currentPageIndex).getEditPage(false);
        if (editPage == null || !editPage.isValid()) {
            return null;
        }
        return editPage;
    }

    @Override
    public void addEditStatusChangeListener(OnEditStatusChangeListener l) {
        this.statusListener = l;
    }

    /**
     * Get the edit area controller
     */
    public u53c1 getEditView() {
        return editView;
    }

    /**
     * 进入编辑模式，设置 editType 类型。
     * <p>
     * 可编辑的条件：
     * <ul>
     *  <li>编辑管理器已启用</li>
     *  <li>阅读视图处于 PDFEDIT 模式</li>
     *  <li> 文档的编辑能力开启(开启文本编辑{@link CPDFAbility.Ability#EDIT_TEXT}或图片编辑能力{@link CPDFAbility.Ability#EDIT_IMAGE})  </li>
     * </ul>
     *
     * @param editType 编辑类型，有如下可选：
     *                 <ul>
     *                 <li>1 : 编辑文本。</li>
     *                 <li>2 : 编辑图片。</li>
     *                 <li>3 : 同时编辑文本图片对象。</li>
     *                 </ul>
     */
    @Override
    public void beginEdit(int editType) {
        // These returns come before the try block, so they leave pristine unchanged.
        if(!enabled) {
            return;
        }
        if(readerView == null) {
            return;
        }
        // Only this case is reported through the error callback; the other early returns are
        // silent.
        if (readerView.getViewMode() != CPDFReaderView.ViewMode.PDFEDIT) {
            IPDFErrorMessageCallback callback = readerView.getPdfErrorMessageCallback();
            if (callback != null) {
                callback.onError(IPDFErrorMessageCallback.ErrorId.NOT_IN_PDFEIT_MODE);
            }
            return;
        }
        if (isEditMode()) {
            return;
        }
        try {
            int loadType = 3;
            boolean ableEditText = CPDFAbility.checkAbility(CPDFAbility.Ability.EDIT_TEXT);
            boolean ableEditImage = CPDFAbility.checkAbility(CPDFAbility.Ability.EDIT_IMAGE);
            if (1 == editType) {
                if (!ableEditText) {
                    return;
                }
                loadType = 1;
            } else if (2 == editType) {
                if (!ableEditImage) {
                    return;
                }
                loadType = 2;
            } else if (3 == editType) {
                // Type 3 falls back to whichever ability is present: text alone gives load type 1,
                // images alone give 2, and neither returns. Any editType other than 1, 2 or 3 also
                // returns.
                if (!ableEditText && !ableEditImage) {
                    return;
                } else if (ableEditText && ableEditImage) {
                    loadType = 3;
                } else if (ableEditText) {
                    //只可编辑文本
                    loadType = 1;
                } else {
                    //只可编辑图片
                    loadType = 2;
                }
            } else {
                return;
            }
            // isEditMode depends on this EDIT touch mode, so later beginEdit calls stop at the
            // isEditMode check until endEdit resets it. Every attached child is cast to
            // CPDFPageView.
            readerView.setTouchMode(CPDFReaderView.TouchMode.EDIT);
            readerView.setLoadType(loadType);
            //All pages enter edit mode
            for (int j = 0; j < readerView.getChildCount(); j++) {
                CPDFPageView view = (CPDFPageView) readerView.getChildAt(j);
                view.beginEdit(loadType);
            }
            if(statusListener != null) {
                statusListener.onBegin(loadType);
            }
        } finally {
            // Also runs after the ability and editType returns above, so any call that reaches the
            // try unlocks isEditAvailable for good.
            if (pristine) {
                pristine = false;
            }
        }
    }

    /**
     * After this call, no onBegin, onExit or onUndoRedo reaches the old listener.
     */
    public void releaseKeyboardListener() {
        SystemUiController.getInstance().setKeyBoardListener(null);
        statusListener = null;
    }

    @Override
    public boolean canRedo() {
        if (!isEditAvailable()) {
            return false;
        }
        CPDFEditPage cpdfEditPage = getCurrentEditPage();
        return cpdfEditPage != null && cpdfEditPage.canRedo();
    }

    @Override
    public boolean canUndo() {
        if (!isEditAvailable()) {
            return false;
        }
        CPDFEditPage cpdfEditPage = getCurrentEditPage();
        return cpdfEditPage != null && cpdfEditPage.canUndo();
    }

    @Override
    public void changeEditType(int editType) {
        // Outside edit mode this is simply beginEdit with all its checks. Inside edit mode,
        // editType goes straight to the reader as the load type, without the ability checks that
        // beginEdit applies.
        if(isEditMode()) {
            if(readerView == null) {
                return;
            }
            readerView.setLoadType(editType);
            for (int i = 0; i < readerView.getChildCount(); i++) {
                CPDFPageView view = (CPDFPageView) readerView.getChildAt(i);
                if (view != null) {
                    view.changeEditType();
                }
            }
        } else {
            beginEdit(editType);
        }
    }

    @Override
    public void disable() {
        // Leaves any active session, the edit view and the touch mode as they are. Because
        // isEditAvailable then fails, endEdit also returns without leaving edit mode.
        if(enabled) {
            this.enabled = false;
        }
    }

    @Override
    public void enable() {
        if(!enabled) {
            this.enabled = true;
            initEditComponents();
        }
    }

    @Override
    public void endEdit() {
        if (!isEditAvailable()) {
            return;
        }
        if(!enabled) {
            return;
        }
        if (readerView.getViewMode() != CPDFReaderView.ViewMode.PDFEDIT) {
            return;
        }
        if (!isEditMode()) {
            return;
        }
        readerView.setTouchMode(CPDFReaderView.TouchMode.BROWSE);
        if(editView != null) {
            // Touch mode is reset first, so isEditMode is false from here on. Load type 0 is a
            // value beginEdit never sets.
            editView.肆();
        }
        readerView.setLoadType(0);
        // Re-read from the reader here, unlike the captured field that isEditAvailable uses.
        CPDFDocument document = readerView.getPDFDocument();
        if (document != null && document.isValid()) {
            document.releaseTextEdit();
        }
        for (int j = 0; j < readerView.getChildCount(); j++) {
            CPDFPageView view = (CPDFPageView) readerView.getChildAt(j);
            view.endEdit();
        }
        if(statusListener != null) {
            statusListener.onExit();
        }
    }

    /**
     * 刷新编辑区域控制器
     */
    public void refreshEditView() {
        // Needs the edit view created by enable(); before that, editView is null, and the same
        // holds for onConfigurationChanged.
        editView.零();
        if (readerView != null) {
            editView.零(readerView);
        }
    }

    /**
     * 编辑区域控制器处理配置更改
     */
    public void onConfigurationChanged(Configuration newConfig) {
        editView.零(newConfig);
    }

    @Override
    public CPDFEditConfig.Builder getEditConfigBuilder() {
        return configBuilder;
    }

    @Override
    public boolean isEditMode() {
        // Reads only the reader's view and touch modes, so it ignores enabled and pristine.
        return readerView.getViewMode() == CPDFReaderView.ViewMode.PDFEDIT
                && readerView.getTouchMode() == CPDFReaderView.TouchMode.EDIT;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onKeyBoardHeightChange(int keyboardHeight, int service) {
        if (editView != null) {
            //Handling keyboard popup events
            editView.零(keyboardHeight, service);
        }
    }

    @Override
    public void onUndoRedoCallback(int index, boolean canUndo, boolean canRedo) {
        if(statusListener == null) {
            return;
        }
        statusListener.onUndoRedo(index, canUndo, canRedo);
    }

    @Override
    public CPDFEditArea redo() {
        // Null when editing never began, the manager is disabled, the document is invalid, or the
        // current page lacks a valid edit page; undo follows the same rules.
        if (!isEditAvailable()) {
            return null;
        }
        CPDFEditPage cpdfEditPage = getCurrentEditPage();
        if (cpdfEditPage != null) {
            return cpdfEditPage.redo();
        }
        return null;
    }

    @Override
    public CPDFEditArea undo() {
        if (!isEditAvailable()) {
            return null;
        }
        CPDFEditPage cpdfEditPage = getCurrentEditPage();
        if (cpdfEditPage != null) {
            return cpdfEditPage.undo();
        }
        return null;
    }

    @Override
    public void updateEditConfig(CPDFEditConfig config) {
        if (config == null) {
            return;
        }
        // A later enable() keeps this builder and builds the edit view from it.
        this.configBuilder = new CPDFEditConfig.Builder(config);
        // Before enable() there is no edit view, so only the stored builder changes.
        if(editView != null) {
            editView.零(config);
        }
    }


}
