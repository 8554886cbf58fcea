/*
 * Stand-in for TxtReaderLib (com.github.bifan-wei:TxtReaderLib, not served by the registry): the load
 * error message handed to the load callback.
 */
package com.bifan.txtreaderlib.bean;

public class TxtMsg {
    private final String message;

    public TxtMsg(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
