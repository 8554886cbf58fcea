/*
 * Fixes the underline key prefix and its default colour and alpha for the shared markup storage.
 */
package com.bririzo.ui.attribute;

/**
 * Underline annotation defaults (colour, opacity), keys prefixed "underline".
 */
public class CPDFUnderlineAttr extends CPDFMarkupAttr {

    CPDFUnderlineAttr(String moduleName) {
        super(moduleName, "underline", 0x0000FF, 255);
    }
}
