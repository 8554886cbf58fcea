package com.briribex.kmpdfreader.proxy;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;

public interface AnnotationSource<Annotation extends KMPDFAnnotation> {
    /**
     * Recomputes view-space bounds from the annotation; RendererFactory calls it right after
     * attach.
     */
    void refreshBounds();

    Annotation getAnnotation();
}
