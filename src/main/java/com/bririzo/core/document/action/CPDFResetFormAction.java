package com.bririzo.core.document.action;

/**
 * Adds no accessors. It only fixes the action type to ResetForm.
 */
public class CPDFResetFormAction extends CPDFAction {
    public CPDFResetFormAction() {
        super(ActionType.PDFActionType_ResetForm);
    }

    /**
     * Use for internal
     *
     * @param ptr action point
     */
    private CPDFResetFormAction(long ptr) {
        super(ActionType.PDFActionType_ResetForm, ptr);
    }
}
