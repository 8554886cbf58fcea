/*
 * Wraps a native PDF action handle. The public constructor asks native code for a new handle and
 * tags it with an ActionType id, while the two-argument constructor adopts an existing handle as
 * given. Subclasses pass actionPtr into the native getters and setters declared here, and each
 * guards the call with isValid first. close zeroes the handle, so every later guarded call falls
 * back to its default.
 */
package com.bririzo.core.document.action;

import com.bririzo.core.document.CPDFDestination;
import com.bririzo.core.document.CPDFDocument;

public abstract class CPDFAction {

    /**
     * Native handle. A value of 0 means none or already closed, and it is the only thing isValid
     * checks.
     */
    public long actionPtr;

    private ActionType actionType;


    /**
     * If nativeSetType reports failure, actionType becomes PDFActionType_Error, but actionPtr
     * still holds the handle from nativeInit, so isValid can still be true.
     */
    public CPDFAction(ActionType type) {
        actionPtr = nativeInit();
        boolean success = nativeSetType(actionPtr, type.id);
        if (success) {
            this.actionType = type;
        } else {
            this.actionType = ActionType.PDFActionType_Error;
        }
    }

    /**
     * Adopts the given handle and type without any native call, so the type is not checked against
     * the handle.
     */
    public CPDFAction(ActionType type, long actionPtr) {
        this.actionType = type;
        this.actionPtr = actionPtr;
    }

    private native long nativeInit();

    private native boolean nativeClose(long ptr);


    /**
     * Zeroing the handle after nativeClose makes a second close a no-op and turns later subclass
     * getters into their invalid-handle defaults.
     */
    public void close() {
        if (actionPtr != 0) {
            nativeClose(actionPtr);
            actionPtr = 0;
        }
    }

    public ActionType getActionType() {
        return this.actionType;
    }

    public boolean isValid() {
        if (actionPtr != 0) {
            return true;
        }
        return false;
    }

    public enum ActionType {
        PDFActionType_Unknown(0),    //Unknown action.
        PDFActionType_GoTo(1),
        PDFActionType_GoToR(2),
        PDFActionType_GoToE(3),
        PDFActionType_Launch(4),
        PDFActionType_Thread(5),
        PDFActionType_URI(6),
        PDFActionType_Sound(7),
        PDFActionType_Movie(8),
        PDFActionType_Hide(9),
        PDFActionType_Named(10),
        PDFActionType_SubmitForm(11),
        PDFActionType_ResetForm(12),
        PDFActionType_ImportData(13),
        PDFActionType_JavaScript(14),
        PDFActionType_SetOCGState(15),
        PDFActionType_Rendition(16),
        PDFActionType_Trans(17),
        PDFActionType_GoTo3DView(18),
        PDFActionType_UOP(19),
        /**
         * Its id is 255, apart from the consecutive codes 0 to 19. The constructor assigns it
         * locally on failure rather than sending it to native code.
         */
        PDFActionType_Error(0xFF);    //Error action.

        public int id;

        ActionType(int id) {
            this.id = id;
        }
    }

    public native int nativeGetType(long ptr);

    public native boolean nativeSetType(long ptr, int type);

    public native CPDFDestination nativeGetDestination(long ptr, CPDFDocument document);

    public native boolean nativeSetDestination(long ptr, CPDFDocument document, int index, float positionX, float positionY, float zoom);

    public native String nativeGetFilePath(long ptr);

    public native boolean nativeSetFilePath(long ptr, String filePath);

    public native String nativeGetJavaScript(long ptr);

    public native String nativeGetNamedAction(long ptr);

    public native boolean nativeSetNamedAction(long ptr, String namedAction);


    public native String nativeGetUriPath(long ptr);

    public native boolean nativeSetUriPath(long ptr, String uriPath);

    public native int nativeGetFlags(long ptr);

    public native boolean nativeSetFlags(long ptr, int flags);

    public native boolean nativeGetHideStatus(long ptr);

    public native boolean nativeSetHideStatus(long ptr, boolean hide);

    public native int nativeGetSubActionCount(long ptr);

    public native CPDFAction nativeGetSubAction(long ptr, int index);

}
