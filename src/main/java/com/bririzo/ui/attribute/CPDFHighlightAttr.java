/*
 * Fixes the highlight key prefix and its default colour and alpha for the shared markup storage
 * logic.
 */
package com.bririzo.ui.attribute;

/**
 * Highlight annotation defaults (colour, opacity), keys prefixed "highlight".
 */
public class CPDFHighlightAttr extends CPDFMarkupAttr {

    CPDFHighlightAttr(String moduleName) {
        super(moduleName, "highlight", 0xFFFF00, 128);
    }
}
