/*
 * Plain holder filled through setters and written as JSON by field name, so mDeviceName and mModel
 * are the JSON keys.
 */
package com.alretix.filetransfer.http.nanohttpd.util;

/**
 * The /device JSON: {"mDeviceName": ..., "mModel": ...}.
 */
public class DeviceInfo {
    private String mDeviceName;
    private String mModel;

    public void setmDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public void setmModel(String mModel) {
        this.mModel = mModel;
    }
}
