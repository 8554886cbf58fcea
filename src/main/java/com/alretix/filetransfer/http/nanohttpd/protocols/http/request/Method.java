/*
 * Request method constants with a case-insensitive lookup by name.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http.request;

/**
 * HTTP request methods FileServer tells apart; any other method has no constant (lookup gives null).
 */
public enum Method {
    GET,
    PUT,
    POST;

    /**
     * Linear scan, so "post" gives POST; both null and an unknown name such as "DELETE" give null.
     */
    public static Method lookup(String method) {
        for (Method m : values()) {
            if (m.name().equalsIgnoreCase(method)) {
                return m;
            }
        }
        return null;
    }
}
