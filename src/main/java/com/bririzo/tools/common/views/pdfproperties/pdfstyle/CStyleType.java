/*
 * Chooses which seek bars the style dialog adds and which branch the style manager uses.
 */
package com.bririzo.tools.common.views.pdfproperties.pdfstyle;

/**
 * What a style dialog edits: an edited text area, an edited image area, or nothing known.
 */
public enum CStyleType {
    UNKNOWN,
    EDIT_TEXT,
    EDIT_IMAGE
}
