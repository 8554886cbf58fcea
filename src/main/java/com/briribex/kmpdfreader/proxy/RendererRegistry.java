/*
 * Maps each supported annotation class to two implementation classes: a renderer that
 * RendererFactory instantiates, and an attach helper. The constructor fills both maps with
 * built-in defaults. The register methods add or replace entries after checking that the classes
 * are concrete, and they return the registry so calls can be chained. Lookups are exact-class
 * HashMap gets, so no entry is inherited from a parent annotation class.
 */
package com.briribex.kmpdfreader.proxy;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFCircleAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFFreetextAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFHighlightAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFInkAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFLineAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFLinkAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFSoundAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFSquareAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFSquigglyAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFStampAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFStrikeoutAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFUnderlineAnnotation;
import com.briribex.kmpdfkit.annotation.form.KMPDFCheckboxWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFComboboxWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFListboxWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFPushbuttonWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFRadiobuttonWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFSignatureWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFTextWidget;
import com.briribex.kmpdfreader.proxy.attach.ReaderAttachment;
import com.briribex.kmpdfreader.proxy.attach.CircleAnnotationTool;
import com.briribex.kmpdfreader.proxy.attach.FreetextTool;
import com.briribex.kmpdfreader.proxy.attach.HighlightTool;
import com.briribex.kmpdfreader.proxy.attach.InkDrawTool;
import com.briribex.kmpdfreader.proxy.attach.LineAnnotationProxy;
import com.briribex.kmpdfreader.proxy.attach.LinkAnnotationTool;
import com.briribex.kmpdfreader.proxy.attach.SoundAnnotationTool;
import com.briribex.kmpdfreader.proxy.attach.SquareAnnotationTool;
import com.briribex.kmpdfreader.proxy.attach.SquigglyAnnotationTool;
import com.briribex.kmpdfreader.proxy.attach.StampAnnotationTool;
import com.briribex.kmpdfreader.proxy.attach.StrikeoutAnnotationTool;
import com.briribex.kmpdfreader.proxy.attach.TextUnderlineTool;
import com.briribex.kmpdfreader.proxy.attach.widget.CheckboxTool;
import com.briribex.kmpdfreader.proxy.attach.widget.RadioButtonTool;
import com.briribex.kmpdfreader.proxy.attach.widget.SignatureTool;
import com.briribex.kmpdfreader.proxy.attach.widget.TextFieldTool;
import com.briribex.kmpdfreader.proxy.widget.CheckboxWidgetProxy;
import com.briribex.kmpdfreader.proxy.widget.ComboboxWidgetProxy;
import com.briribex.kmpdfreader.proxy.widget.ListboxWidgetProxy;
import com.briribex.kmpdfreader.proxy.widget.PushbuttonWidgetRenderer;
import com.briribex.kmpdfreader.proxy.widget.RadiobuttonWidgetRenderer;
import com.briribex.kmpdfreader.proxy.widget.SignatureWidgetRenderer;
import com.briribex.kmpdfreader.proxy.widget.TextWidgetProxy;

import java.lang.reflect.Modifier;
import java.util.HashMap;

public class RendererRegistry {
    /**
     * Renderer classes keyed by annotation class; RendererFactory calls newInstance on the value,
     * so each entry must be a concrete class with a no-argument constructor.
     */
    private HashMap<Class<? extends KMPDFAnnotation>, Class<? extends BaseAnnotationRenderer>> renderers = new HashMap<>();
    /**
     * Attach-helper classes keyed by annotation class; filled independently of renderers, so a
     * class can have one without the other.
     */
    private HashMap<Class<? extends KMPDFAnnotation>, Class<? extends ReaderAttachment>> attachHelpers = new HashMap<>();


    /**
     * The defaults give renderers to twelve annotation types and seven form widget types.
     */
    public RendererRegistry() {

        renderers.put(KMPDFSquareAnnotation.class, SquareAnnotationProxy.class);
        renderers.put(KMPDFCircleAnnotation.class, CircleAnnotationProxy.class);
        renderers.put(KMPDFLineAnnotation.class, LineAnnotationEditor.class);
        renderers.put(KMPDFHighlightAnnotation.class, HighlightAnnotationProxy.class);
        renderers.put(KMPDFStrikeoutAnnotation.class, StrikeoutAnnotationProxy.class);
        renderers.put(KMPDFUnderlineAnnotation.class, UnderlineAnnotationProxy.class);
        renderers.put(KMPDFSquigglyAnnotation.class, SquigglyAnnotationProxy.class);
        renderers.put(KMPDFFreetextAnnotation.class, FreetextAnnotationProxy.class);
        renderers.put(KMPDFLinkAnnotation.class, LinkAnnotationProxy.class);
        // Ink maps to DefaultAnnotationProxy and stamp to PlainMarkupProxy; every other entry
        // pairs its type with a distinct renderer class.
        renderers.put(KMPDFInkAnnotation.class, DefaultAnnotationProxy.class);
        renderers.put(KMPDFStampAnnotation.class, PlainMarkupProxy.class);
        renderers.put(KMPDFSoundAnnotation.class, SoundAnnotationProxy.class);


        renderers.put(KMPDFCheckboxWidget.class, CheckboxWidgetProxy.class);
        renderers.put(KMPDFComboboxWidget.class, ComboboxWidgetProxy.class);
        renderers.put(KMPDFListboxWidget.class, ListboxWidgetProxy.class);
        renderers.put(KMPDFPushbuttonWidget.class, PushbuttonWidgetRenderer.class);
        renderers.put(KMPDFRadiobuttonWidget.class, RadiobuttonWidgetRenderer.class);
        renderers.put(KMPDFSignatureWidget.class, SignatureWidgetRenderer.class);
        renderers.put(KMPDFTextWidget.class, TextWidgetProxy.class);

        // Attach helpers cover the same twelve annotation types; in this map, line maps to
        // LineAnnotationProxy, while its renderer above is LineAnnotationEditor.
        attachHelpers.put(KMPDFCircleAnnotation.class, CircleAnnotationTool.class);
        attachHelpers.put(KMPDFFreetextAnnotation.class, FreetextTool.class);
        attachHelpers.put(KMPDFHighlightAnnotation.class, HighlightTool.class);
        attachHelpers.put(KMPDFInkAnnotation.class, InkDrawTool.class);
        attachHelpers.put(KMPDFLineAnnotation.class, LineAnnotationProxy.class);
        attachHelpers.put(KMPDFSquareAnnotation.class, SquareAnnotationTool.class);
        attachHelpers.put(KMPDFSquigglyAnnotation.class, SquigglyAnnotationTool.class);
        attachHelpers.put(KMPDFStampAnnotation.class, StampAnnotationTool.class);
        attachHelpers.put(KMPDFStrikeoutAnnotation.class, StrikeoutAnnotationTool.class);
        attachHelpers.put(KMPDFUnderlineAnnotation.class, TextUnderlineTool.class);
        attachHelpers.put(KMPDFLinkAnnotation.class, LinkAnnotationTool.class);
        attachHelpers.put(KMPDFSoundAnnotation.class, SoundAnnotationTool.class);

        // Only four widget types get helpers, so getAttachHelper returns null for combobox,
        // listbox and push button widgets even though they have renderers.
        attachHelpers.put(KMPDFCheckboxWidget.class, CheckboxTool.class);
        attachHelpers.put(KMPDFRadiobuttonWidget.class, RadioButtonTool.class);
        attachHelpers.put(KMPDFTextWidget.class, TextFieldTool.class);
        attachHelpers.put(KMPDFSignatureWidget.class, SignatureTool.class);
    }

    /**
     * Returns null for any class without an exact entry, including subclasses of registered types.
     */
    public Class<? extends ReaderAttachment> getAttachHelper(Class<? extends KMPDFAnnotation> dest) {
        return attachHelpers.get(dest);
    }

    /**
     * Same exact-class rule; RendererFactory turns a null result here into a null renderer.
     */
    public Class<? extends BaseAnnotationRenderer> getRenderer(Class<? extends KMPDFAnnotation> dest) {
        return renderers.get(dest);
    }

    /**
     * Rejects abstract helpers and interfaces, which could not be instantiated reflectively;
     * unlike registerRenderer, it does not check dest, and a null helper throws from getModifiers.
     */
    public RendererRegistry registerAttachHelper(Class<? extends KMPDFAnnotation> dest, Class<? extends ReaderAttachment> attachHelper) {
        if(Modifier.isAbstract(attachHelper.getModifiers()) || attachHelper.isInterface()) {
            throw new IllegalArgumentException("The attachHelper cannot be an abstract class or an interface");
        }
        if(Modifier.isAbstract(attachHelper.getModifiers()) || attachHelper.isInterface()) {
            throw new IllegalArgumentException("The attachHelper cannot be an abstract class or an interface");
        }
        // put replaces any existing mapping, including a built-in default.
        attachHelpers.put(dest, attachHelper);
        return this;
    }

    /**
     * Both classes must be concrete, and render is limited to ContextMenuRenderer subclasses even
     * though the map holds any BaseAnnotationRenderer type; for example, registerRenderer(A.class,
     * R.class).registerAttachHelper(A.class, T.class) chains because each call returns this.
     */
    public RendererRegistry registerRenderer(Class<? extends KMPDFAnnotation> dest, Class<? extends ContextMenuRenderer> render) {
        if(Modifier.isAbstract(dest.getModifiers()) || dest.isInterface()) {
            throw new IllegalArgumentException("The dest cannot be an abstract class or an interface");
        }
        if(Modifier.isAbstract(render.getModifiers()) || render.isInterface()) {
            throw new IllegalArgumentException("The render cannot be an abstract class or an interface");
        }
        // Overwrites any renderer already stored for dest, so the later registration wins.
        renderers.put(dest, render);
        return this;
    }
}
