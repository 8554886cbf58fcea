/*
 * Enumerates document operations such as merging and splitting, plus None.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob.reward;

public enum PayStyle {
    Merge,
    Split,
    Passcode,
    PdfToJpg,
    PageTheme,
    AddImages,
    None
}
