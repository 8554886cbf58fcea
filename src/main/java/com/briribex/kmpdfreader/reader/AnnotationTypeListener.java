/*
 * Callback that receives a selected annotation type.
 */
package com.briribex.kmpdfreader.reader;

import com.bririzo.core.annotation.CPDFAnnotation;

public interface AnnotationTypeListener {
    void onAnnotationTypeSelected(CPDFAnnotation.Type type);
}
