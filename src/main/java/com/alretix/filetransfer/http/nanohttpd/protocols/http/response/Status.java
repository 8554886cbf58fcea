/*
 * Status codes in the library's IStatus form, so Response can pass them straight to the library's
 * factory methods.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http.response;

/**
 * HTTP status codes FileServer answers with, in the library's status form.
 */
public enum Status implements fi.iki.elonen.NanoHTTPD.Response.IStatus {
    OK(200, "OK"),
    NOT_FOUND(404, "Not Found");

    /**
     * The numeric code the library reads through getRequestStatus.
     */
    private final int requestStatus;

    private final String description;

    Status(int requestStatus, String description) {
        this.requestStatus = requestStatus;
        this.description = description;
    }

    /** The text after "HTTP/1.1 " in the status line. */
    @Override
    public String getDescription() {
        // Code first, then the reason phrase: NOT_FOUND gives "404 Not Found".
        return requestStatus + " " + description;
    }

    @Override
    public int getRequestStatus() {
        return requestStatus;
    }
}
