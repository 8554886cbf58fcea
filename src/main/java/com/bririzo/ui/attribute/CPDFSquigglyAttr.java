/*
 * Fixes the squiggly key prefix and its default colour and alpha for the shared markup storage.
 */
package com.bririzo.ui.attribute;

/**
 * Squiggly annotation defaults (colour, opacity), keys prefixed "squiggly".
 */
public class CPDFSquigglyAttr extends CPDFMarkupAttr {

    CPDFSquigglyAttr(String moduleName) {
        super(moduleName, "squiggly", 0xFF6600, 255);
    }
}
