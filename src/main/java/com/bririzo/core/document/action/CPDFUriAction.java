package com.bririzo.core.document.action;

import java.util.Objects;

/**
 * Document URI Action
 *
 */
public class CPDFUriAction extends CPDFAction {

    /**
     * Cached URI, filled only by getUri or setUri. equals and hashCode compare only this cache,
     * never the native value.
     */
    private String uri;

    public CPDFUriAction() {
        super(ActionType.PDFActionType_URI);
    }

    /**
     * Use for internal
     * @param ptr action point
     */
    private CPDFUriAction(long ptr) {
        super(ActionType.PDFActionType_URI, ptr);
    }

    /**
     *
     * @return URI
     */
    public String getUri() {
        if (!isValid()) {
            return "";
        }
        uri = nativeGetUriPath(actionPtr);
        return uri;
    }

    /**
     * set uri for action
     *
     * @param uri uri string path
     * @return whether set success
     */
    public boolean setUri(String uri) {
        if (!isValid()) {
            return false;
        }
        // The cache is set before the native call, so it keeps the new value even if
        // nativeSetUriPath returns false.
        this.uri = uri;
        return nativeSetUriPath(actionPtr, uri);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CPDFUriAction uriAction = (CPDFUriAction) o;
        return Objects.equals(uri, uriAction.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri);
    }
}
