/*
 * GoTo action whose destination is read and written through the base class native calls. The last
 * destination fetched or set is cached, and that cache is the sole basis of equals and hashCode.
 */
package com.bririzo.core.document.action;

import com.bririzo.core.document.CPDFDestination;
import com.bririzo.core.document.CPDFDocument;

import java.util.Objects;

/**
 * Document GoTo Action
 *
 */
public class CPDFGoToAction extends CPDFAction {

    private CPDFDestination destination;

    public CPDFGoToAction() {
        super(ActionType.PDFActionType_GoTo);
    }

    /**
     * Use for internal
     * @param ptr action point
     */
    private CPDFGoToAction(long ptr) {
        super(ActionType.PDFActionType_GoTo, ptr);
    }

    /**
     * @return destination for action
     */
    public CPDFDestination getDestination(CPDFDocument document) {
        if (!isValid()) {
            return null;
        }
        // Refreshes the cached destination, so a later equals sees what native code returned.
        destination = nativeGetDestination(actionPtr, document);
        return destination;
    }

    /**
     * @return whether set Destination success
     */
    public boolean setDestination(CPDFDocument document, CPDFDestination destination) {
        if (!isValid()) {
            return false;
        }
        // The cache is updated before the native call, so it keeps the new destination even when
        // nativeSetDestination returns false. A null destination is stored and then throws
        // NullPointerException when its page index is read.
        this.destination = destination;
        return nativeSetDestination(actionPtr, document,  destination.getPageIndex(), destination.getPosition_x(), destination.getPosition_y(),  destination.getZoom());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CPDFGoToAction that = (CPDFGoToAction) o;
        // Only the cached destination is compared, not the handle, so two actions that never
        // fetched or set one are equal because both fields are null.
        return Objects.equals(destination, that.destination);
    }

    @Override
    public int hashCode() {
        return Objects.hash(destination);
    }
}
