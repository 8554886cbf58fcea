/*
 * Edit sessions open with beginEdit and close with endEdit. Undo and redo pair with canUndo and
 * canRedo. onUndoRedoCallback has the same parameters as OnEditStatusChangeListener.onUndoRedo.
 * Settings come from the builder and take effect through updateEditConfig.
 */
package com.bririzo.core.edit;

/** Content editing (text and images in place) of a reader view. */
public interface CPDFEditManager {
    void addEditStatusChangeListener(OnEditStatusChangeListener listener);

    void beginEdit(int editType);

    void changeEditType(int editType);

    void endEdit();

    boolean isEditMode();

    void enable();

    void disable();

    boolean isEnabled();

    boolean canUndo();

    boolean canRedo();

    CPDFEditArea undo();

    CPDFEditArea redo();

    void onUndoRedoCallback(int index, boolean canUndo, boolean canRedo);

    CPDFEditConfig.Builder getEditConfigBuilder();

    void updateEditConfig(CPDFEditConfig config);
}
