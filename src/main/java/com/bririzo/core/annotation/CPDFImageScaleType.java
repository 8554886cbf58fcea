/*
 * Scale modes whose id is the number exchanged with the engine, so the ids must stay as they are.
 */
package com.bririzo.core.annotation;

/** How an image is scaled into its box (engine code in id). */
public enum CPDFImageScaleType {
    FIT_CENTER(0),
    FIT_XY(1);

    public final int id;

    CPDFImageScaleType(int id) {
        this.id = id;
    }
}
