/*
 * JavaScript action that exposes only a getter. The script is fetched from native code on each
 * call and is an empty string once the handle is closed.
 */
package com.bririzo.core.document.action;

public class CPDFJSAction extends CPDFAction {

    public CPDFJSAction() {
        super(ActionType.PDFActionType_JavaScript);
    }

    /**
     * Use for internal
     * @param ptr action point
     */
    private CPDFJSAction(long ptr) {
        super(ActionType.PDFActionType_JavaScript, ptr);
    }

    /**
     *
     * @return JavaScript script
     */
    public String getJavaScript() {
        if (!isValid()) {
            return "";
        }
        return nativeGetJavaScript(actionPtr);
    }
}
