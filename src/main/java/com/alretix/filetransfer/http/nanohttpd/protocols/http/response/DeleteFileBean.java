/*
 * Has no setter: path is filled by JSON binding, and it stays null for an entry without that key.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http.response;

/**
 * One entry of the "filepaths" JSON array that /deleltefiles takes: {"path": "<path under the storage root>"}.
 */
public class DeleteFileBean {
    private String path;

    public String getPath() {
        return path;
    }
}
