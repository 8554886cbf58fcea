/*
 * Remote GoTo action carrying a destination and a file spec, both passed straight through to
 * native calls with no cached copy. For that reason, unlike CPDFGoToAction, it does not override
 * equals.
 */
package com.bririzo.core.document.action;

import com.bririzo.core.document.CPDFDestination;
import com.bririzo.core.document.CPDFDocument;

public class CPDFGoToRAction extends CPDFAction {

    public CPDFGoToRAction() {
        super(ActionType.PDFActionType_GoToR);
    }

    /**
     * Use for internal
     *
     * @param ptr action point
     */
    private CPDFGoToRAction(long ptr) {
        super(ActionType.PDFActionType_GoToR, ptr);
    }

    public CPDFDestination getDestination(CPDFDocument document) {
        if (!isValid()) {
            return null;
        }
        return nativeGetDestination(actionPtr, document);
    }

    public boolean setDestination(CPDFDocument document, CPDFDestination destination) {
        if (!isValid()) {
            return false;
        }
        // Nothing is cached here. The destination must be non-null, since its page index, position
        // and zoom are read on this line.
        return nativeSetDestination(actionPtr, document, destination.getPageIndex(), destination.getPosition_x(), destination.getPosition_y(), destination.getZoom());
    }

    public String getFileSpec() {
        if (!isValid()) {
            // An invalid handle yields an empty string rather than null.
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
