/*
 * Builds a renderer for an annotation: it looks up the annotation's class in a RendererRegistry,
 * instantiates the registered type reflectively, then attaches it and refreshes its bounds.
 */
package com.briribex.kmpdfreader.proxy;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

public class RendererFactory{

    private RendererRegistry registry;

    public RendererFactory(RendererRegistry registry) {
        if(registry == null) {
            throw new IllegalArgumentException("The renderRegistry cannot be null");
        }
        this.registry = registry;
    }

    public BaseAnnotationRenderer createRenderer(
            ReaderView readerView,
            PageView pageView,
            KMPDFPage kmpdfPage,
            KMPDFAnnotation annotation
    ) {
        // Lookup uses the exact runtime class, so an annotation subclass without its own entry
        // gets null; a null annotation throws here.
        Class<? extends BaseAnnotationRenderer> render = registry.getRenderer(annotation.getClass());
        BaseAnnotationRenderer object = null;
        if(render != null) {
            try {
                // Needs an accessible no-argument constructor; access and instantiation failures
                // are printed and leave the result null.
                object = render.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            if(object != null) {
                object.attach(readerView, pageView, kmpdfPage, annotation);
                // Must follow attach, because refreshBounds reads the references that attach
                // stored.
                object.refreshBounds();
            }
        }
        return object;
    }

}
