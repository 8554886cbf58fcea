/*
 * Narrow request view that FileServer code programs against; NanoHTTPD.Session implements it over
 * the library's session and translates the method and exception types. Call parseBody before
 * reading getParms on a request with a body, because form fields only appear there after parsing.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http;

import com.alretix.filetransfer.http.nanohttpd.protocols.http.request.Method;

import java.io.IOException;
import java.util.Map;

/**
 * One HTTP request as FileServer reads it. getCookies() gives the library's cookie handler
 * (read(name), set(name, value, days)); cookies set are sent back with the response.
 */
public interface IHTTPSession {

    /** Reads the body: form fields go to getParms(), each uploaded file to files (field name to temp file path). */
    void parseBody(Map<String, String> files) throws IOException, ResponseException;

    /**
     * Null when the request method is none of GET, PUT or POST.
     */
    Method getMethod();

    /** The path, percent-decoded, without the query. */
    String getUri();

    /** Query and form parameters, first value of each. */
    Map<String, String> getParms();

    fi.iki.elonen.NanoHTTPD.CookieHandler getCookies();
}
