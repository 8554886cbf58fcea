/*
 * Three constants naming ad kinds: OPEN, FILE and SCAN.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob;

public enum AdmobType {
    OPEN,
    FILE,
    SCAN
}
