/*
 * Thin wrapper over the library's response: each static factory builds the library response and
 * keeps it in delegate, which NanoHTTPD's engine hands to the library for sending. The constructor
 * is private, so these factories are the only way to make one.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http.response;

import java.io.InputStream;

/**
 * A response FileServer returns; the library's response does the sending.
 */
public class Response {

    /**
     * Public so NanoHTTPD, in another package, can unwrap it when the engine returns the reply.
     */
    public final fi.iki.elonen.NanoHTTPD.Response delegate;

    private Response(fi.iki.elonen.NanoHTTPD.Response delegate) {
        this.delegate = delegate;
    }

    /** 200, text/html. */
    public static Response newFixedLengthResponse(String msg) {
        return new Response(fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(msg));
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, String txt) {
        return new Response(fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(status, mimeType, txt));
    }

    /**
     * totalBytes becomes the declared length of the body, so it has to match the number of bytes
     * data actually yields.
     */
    public static Response newFixedLengthResponse(Status status, String mimeType, InputStream data, long totalBytes) {
        return new Response(fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(status, mimeType, data, totalBytes));
    }
}
