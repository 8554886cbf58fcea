package com.briribex.kmpdfreader.reader;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;

/**
 * Notified with the annotation type that was picked.
 */
public interface AnnotationTypeListener {
    void onAnnotationTypeSelected(KMPDFAnnotation.Type type);
}
