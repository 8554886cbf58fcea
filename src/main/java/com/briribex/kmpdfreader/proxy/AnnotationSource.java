/*
 * Contract for objects that expose an annotation and can re-derive its on-screen bounds.
 */
package com.briribex.kmpdfreader.proxy;

import com.bririzo.core.annotation.CPDFAnnotation;

public interface AnnotationSource<Annotation extends CPDFAnnotation> {
    void refreshBounds();

    Annotation getAnnotation();
}
