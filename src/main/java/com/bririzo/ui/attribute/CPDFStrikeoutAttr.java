/*
 * Fixes the strikeout key prefix and its default colour and alpha for the shared markup storage.
 */
package com.bririzo.ui.attribute;

/**
 * Strikeout annotation defaults (colour, opacity), keys prefixed "strikeout".
 */
public class CPDFStrikeoutAttr extends CPDFMarkupAttr {

    CPDFStrikeoutAttr(String moduleName) {
        super(moduleName, "strikeout", 0xFF0000, 255);
    }
}
