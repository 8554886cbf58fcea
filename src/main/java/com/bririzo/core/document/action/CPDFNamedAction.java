/*
 * Named action whose name is fetched and stored through native calls on every access. The getter
 * returns an empty string and the setter returns false when the handle is 0.
 */
package com.bririzo.core.document.action;

public class CPDFNamedAction extends CPDFAction {

    public CPDFNamedAction() {
        super(ActionType.PDFActionType_Named);
    }

    /**
     * Use for internal
     *
     * @param ptr action point
     */
    private CPDFNamedAction(long ptr) {
        super(ActionType.PDFActionType_Named, ptr);
    }

    public String getNamedAction() {
        if (!isValid()) {
            return "";
        }
        return nativeGetNamedAction(actionPtr);
    }

    public boolean setNamedAction(String namedAction) {
        if (!isValid()) {
            return false;
        }
        return nativeSetNamedAction(actionPtr, namedAction);
    }
}
