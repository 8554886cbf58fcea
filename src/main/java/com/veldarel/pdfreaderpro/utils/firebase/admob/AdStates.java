/*
 * Enumerates ad states from loading through closing, plus UNKNOWN.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob;

public enum AdStates {
    LOADING, LOADED, FAILURE, OPENED, CLOSED, ADIMPR, UNKNOWN
}
