/*
 * Maps each annotation class to the classes that create and show it: attachHelpers names the
 * helper class for a creation tool, and impls names the proxy class for an annotation on screen.
 * Both maps hold classes, not instances, so callers create the objects. The constructor fills the
 * helper map with the built-in tools, and host registrations made afterwards overwrite those
 * entries.
 */
package com.bririzo.ui.proxy;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFCircleAnnotation;
import com.bririzo.core.annotation.CPDFFreetextAnnotation;
import com.bririzo.core.annotation.CPDFHighlightAnnotation;
import com.bririzo.core.annotation.CPDFLineAnnotation;
import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.annotation.CPDFSoundAnnotation;
import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.annotation.CPDFSquigglyAnnotation;
import com.bririzo.core.annotation.CPDFStampAnnotation;
import com.bririzo.core.annotation.CPDFStrikeoutAnnotation;
import com.bririzo.core.annotation.CPDFTextAnnotation;
import com.bririzo.core.annotation.CPDFUnderlineAnnotation;
import com.bririzo.ui.proxy.attach.CPDFCircleAnnotAttachHelper;
import com.bririzo.ui.proxy.attach.CPDFFreetextAnnotAttachHelper;
import com.bririzo.ui.proxy.attach.CPDFLineAnnotAttachHelper;
import com.bririzo.ui.proxy.attach.CPDFLinkAnnotAttachHelper;
import com.bririzo.ui.proxy.attach.CPDFMarkupAnnotAttachHelper;
import com.bririzo.ui.proxy.attach.CPDFSoundAnnotAttachHelper;
import com.bririzo.ui.proxy.attach.CPDFSquareAnnotAttachHelper;
import com.bririzo.ui.proxy.attach.CPDFStampAnnotAttachHelper;
import com.bririzo.ui.proxy.attach.CPDFTextAnnotAttachHelper;
import com.bririzo.ui.proxy.attach.IAnnotAttachHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Which class handles an annotation class on the pages: the attach helper that creates it and the
 * implementation that shows and edits it. The host registers its own classes here.
 */
public class CPDFAnnotImplRegistry {

    /**
     * Keyed by the exact annotation class, with at most one helper class per key.
     */
    private final Map<Class<? extends CPDFAnnotation>, Class<? extends IAnnotAttachHelper>> attachHelpers = new HashMap<>();
    /**
     * Empty after construction; only registImpl fills it.
     */
    private final Map<Class<? extends CPDFAnnotation>, Class<? extends CPDFBaseAnnotImpl>> impls = new HashMap<>();

    /** The kit's own tools; the host's registrations replace them type by type. */
    public CPDFAnnotImplRegistry() {
        registAttachHelper(CPDFTextAnnotation.class, CPDFTextAnnotAttachHelper.class);
        registAttachHelper(CPDFLineAnnotation.class, CPDFLineAnnotAttachHelper.class);
        registAttachHelper(CPDFLinkAnnotation.class, CPDFLinkAnnotAttachHelper.class);
        registAttachHelper(CPDFSquareAnnotation.class, CPDFSquareAnnotAttachHelper.class);
        registAttachHelper(CPDFCircleAnnotation.class, CPDFCircleAnnotAttachHelper.class);
        // The four text-markup types share one helper class, so replacing it for one type leaves
        // the other three as they were.
        registAttachHelper(CPDFHighlightAnnotation.class, CPDFMarkupAnnotAttachHelper.class);
        registAttachHelper(CPDFUnderlineAnnotation.class, CPDFMarkupAnnotAttachHelper.class);
        registAttachHelper(CPDFStrikeoutAnnotation.class, CPDFMarkupAnnotAttachHelper.class);
        registAttachHelper(CPDFSquigglyAnnotation.class, CPDFMarkupAnnotAttachHelper.class);
        registAttachHelper(CPDFFreetextAnnotation.class, CPDFFreetextAnnotAttachHelper.class);
        registAttachHelper(CPDFStampAnnotation.class, CPDFStampAnnotAttachHelper.class);
        registAttachHelper(CPDFSoundAnnotation.class, CPDFSoundAnnotAttachHelper.class);
    }

    /**
     * Map.put overwrites any earlier entry for the same class, which is how a host replaces a
     * built-in tool; the last call wins.
     */
    public void registAttachHelper(Class<? extends CPDFAnnotation> annotClass, Class<? extends IAnnotAttachHelper> helperClass) {
        attachHelpers.put(annotClass, helperClass);
    }

    public void registImpl(Class<? extends CPDFAnnotation> annotClass, Class<? extends CPDFBaseAnnotImpl> implClass) {
        impls.put(annotClass, implClass);
    }

    /**
     * Looks up the exact class given, so a subclass of a registered annotation class gets null
     * unless it is registered itself; null also means there is no tool for that type.
     */
    public Class<? extends IAnnotAttachHelper> getAnnotAttachHelper(Class<? extends CPDFAnnotation> annotClass) {
        return attachHelpers.get(annotClass);
    }

    /**
     * Returns null for every class the host has not registered, since the constructor registers no
     * implementation.
     */
    public Class<? extends CPDFBaseAnnotImpl> getAnnotImpl(Class<? extends CPDFAnnotation> annotClass) {
        return impls.get(annotClass);
    }
}
