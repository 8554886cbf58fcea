/*
 * Callback that hands over a page view together with the annotation renderer for that page.
 */
package com.briribex.kmpdfreader.reader;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfreader.proxy.BaseAnnotationRenderer;

public interface PageAnnotationListener {
    void onPageAnnotations(KMPDFPageView pageView, BaseAnnotationRenderer<KMPDFAnnotation> pageAnnotation);
}
