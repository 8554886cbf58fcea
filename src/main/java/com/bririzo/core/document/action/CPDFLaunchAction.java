/*
 * Launch action that reads and writes its file spec through the same native file-path calls
 * CPDFGoToRAction uses. It returns an empty string or false when the handle is 0.
 */
package com.bririzo.core.document.action;

public class CPDFLaunchAction extends CPDFAction {

    public CPDFLaunchAction() {
        super(ActionType.PDFActionType_Launch);
    }

    /**
     * Use for internal
     *
     * @param ptr action point
     */
    private CPDFLaunchAction(long ptr) {
        super(ActionType.PDFActionType_Launch, ptr);
    }

    public String getFileSpec() {
        if (!isValid()) {
            return "";
        }
        return nativeGetFilePath(actionPtr);
    }

    public boolean setFileSpec(String filePath) {
        if (!isValid()) {
            return false;
        }
        return nativeSetFilePath(actionPtr, filePath);
    }
}
