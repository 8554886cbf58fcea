/*
 * Checked exception that IHTTPSession.parseBody throws in place of the library's own, carrying its
 * message and cause.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http;

/**
 * A request the library could not parse (for example a multipart body without boundary).
 */
public final class ResponseException extends Exception {

    public ResponseException(String message, Exception cause) {
        super(message, cause);
    }
}
