/*
 * Owns the annotation attribute set for the reader and forwards onload and onstore to it, so one
 * call loads or saves every annotation default under the module "annot_attr".
 */
package com.bririzo.ui.attribute;

import android.content.Context;

/**
 * The reader view's stored settings; here the annotation defaults under the module "annot_attr".
 */
public class CPDFReaderAttribute implements IAttributeCallback {

    private final CPDFAnnotAttribute annotAttribute;

    public CPDFReaderAttribute(Context context) {
        annotAttribute = new CPDFAnnotAttribute(context, "annot_attr");
    }

    public CPDFAnnotAttribute getAnnotAttribute() {
        return annotAttribute;
    }

    @Override
    public void onload() {
        annotAttribute.onload();
    }

    @Override
    public void onstore() {
        annotAttribute.onstore();
    }
}
