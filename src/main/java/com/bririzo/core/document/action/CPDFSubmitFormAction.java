package com.bririzo.core.document.action;

/**
 * Adds no accessors. It only fixes the action type to SubmitForm.
 */
public class CPDFSubmitFormAction extends CPDFAction {
    public CPDFSubmitFormAction() {
        super(ActionType.PDFActionType_SubmitForm);
    }

    /**
     * Use for internal
     *
     * @param ptr action point
     */
    private CPDFSubmitFormAction(long ptr) {
        super(ActionType.PDFActionType_SubmitForm, ptr);
    }
}
