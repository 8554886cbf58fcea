package com.bririzo.ui.proxy;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.ui.proxy.attach.IAnnotAttachHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Which class handles an annotation class on the pages: the attach helper that creates it and the
 * implementation that shows and edits it. The host registers its own classes here.
 */
public class CPDFAnnotImplRegistry {

    private final Map<Class<? extends CPDFAnnotation>, Class<? extends IAnnotAttachHelper>> attachHelpers = new HashMap<>();
    private final Map<Class<? extends CPDFAnnotation>, Class<? extends CPDFBaseAnnotImpl>> impls = new HashMap<>();

    public void registAttachHelper(Class<? extends CPDFAnnotation> annotClass, Class<? extends IAnnotAttachHelper> helperClass) {
        attachHelpers.put(annotClass, helperClass);
    }

    public void registImpl(Class<? extends CPDFAnnotation> annotClass, Class<? extends CPDFBaseAnnotImpl> implClass) {
        impls.put(annotClass, implClass);
    }

    public Class<? extends IAnnotAttachHelper> getAnnotAttachHelper(Class<? extends CPDFAnnotation> annotClass) {
        return attachHelpers.get(annotClass);
    }

    public Class<? extends CPDFBaseAnnotImpl> getAnnotImpl(Class<? extends CPDFAnnotation> annotClass) {
        return impls.get(annotClass);
    }
}
