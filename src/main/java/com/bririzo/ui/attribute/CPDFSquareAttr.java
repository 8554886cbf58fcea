/*
 * Binds the shared shape storage to the "square" key prefix.
 */
package com.bririzo.ui.attribute;

/**
 * Square annotation defaults (border, fill), keys prefixed "square".
 */
public class CPDFSquareAttr extends CPDFShapeAttr {

    CPDFSquareAttr(String moduleName) {
        super(moduleName, "square");
    }
}
