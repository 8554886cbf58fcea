/*
 * Adds nothing but the key prefix "circle" passed to CPDFShapeAttr.
 */
package com.bririzo.ui.attribute;

/**
 * Circle annotation defaults (border, fill), keys prefixed "circle".
 */
public class CPDFCircleAttr extends CPDFShapeAttr {

    CPDFCircleAttr(String moduleName) {
        super(moduleName, "circle");
    }
}
