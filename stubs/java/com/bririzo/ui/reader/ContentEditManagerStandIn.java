package com.bririzo.ui.reader;

import com.bririzo.core.edit.CPDFEditArea;
import com.bririzo.core.edit.CPDFEditConfig;
import com.bririzo.core.edit.CPDFEditManager;
import com.bririzo.core.edit.OnEditStatusChangeListener;

/**
 * Stands in for the PDF engine's content editor (editing page text and images in place), which
 * this build does not have: it is never in edit mode and has nothing to undo or redo, and
 * beginning an edit changes nothing. The reader view hands it out until a host sets another.
 */
class ContentEditManagerStandIn implements CPDFEditManager {

    private CPDFEditConfig.Builder configBuilder = new CPDFEditConfig.Builder();

    @Override
    public void addEditStatusChangeListener(OnEditStatusChangeListener listener) {
    }

    @Override
    public void beginEdit(int editType) {
    }

    @Override
    public void changeEditType(int editType) {
    }

    @Override
    public void endEdit() {
    }

    @Override
    public boolean isEditMode() {
        return false;
    }

    @Override
    public void enable() {
    }

    @Override
    public void disable() {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    @Override
    public boolean canRedo() {
        return false;
    }

    @Override
    public CPDFEditArea undo() {
        return null;
    }

    @Override
    public CPDFEditArea redo() {
        return null;
    }

    @Override
    public void onUndoRedoCallback(int index, boolean canUndo, boolean canRedo) {
    }

    @Override
    public CPDFEditConfig.Builder getEditConfigBuilder() {
        return configBuilder;
    }

    @Override
    public void updateEditConfig(CPDFEditConfig config) {
    }
}
