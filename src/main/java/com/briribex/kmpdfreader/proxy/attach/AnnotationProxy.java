/*
 * Routes the reader's drawing, page and touch calls to one annotation-creation tool per annotation
 * or form-widget kind. The constructor asks the reader view's renderer registry which helper class
 * handles each kind and instantiates it by reflection. attachTo must run first: it stores the
 * reader view and hands the reader and page views to every tool. Afterwards draw, setPage and
 * onTouchEvent each pick a single tool from the reader view's currently focused annotation type,
 * and for WIDGET from the focused form type, so only the tool matching the current focus sees
 * those calls.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Canvas;
import android.view.MotionEvent;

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
import com.briribex.kmpdfkit.annotation.KMPDFTextAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFUnderlineAnnotation;
import com.briribex.kmpdfkit.annotation.form.KMPDFCheckboxWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFRadiobuttonWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFSignatureWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFTextWidget;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfreader.proxy.RendererRegistry;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.reader.ReaderView;

public class AnnotationProxy implements ReaderAttachment{

    /**
     * Set only by attachTo; while it is null, draw, setPage and onTouchEvent all return
     * immediately without reaching any tool.
     */
    private KMPDFReaderView readerView;
    private KMPDFPageView pageView;
    private KMPDFPage page;

    /**
     * One tool per annotation kind; a tool is null when the registry gave no helper class for that
     * kind or when instantiation stopped before reaching it, and every use below checks for null
     * first.
     */
    private ReaderAttachment squareTool;
    private ReaderAttachment circleTool;
    private ReaderAttachment lineTool;
    private ReaderAttachment freetextTool;
    private ReaderAttachment highlightTool;
    private ReaderAttachment underlineTool;
    private ReaderAttachment strikeoutTool;
    private ReaderAttachment squigglyTool;
    private ReaderAttachment inkTool;
    private ReaderAttachment stampTool;
    private ReaderAttachment linkTool;
    private ReaderAttachment textTool;
    private ReaderAttachment soundTool;

    /**
     * Form-widget tools, consulted only when the focused annotation type is WIDGET, and then
     * chosen by the focused form type.
     */
    private ReaderAttachment checkboxTool;
    private ReaderAttachment radiobuttonTool;
    private ReaderAttachment textFieldTool;
    private ReaderAttachment signatureTool;

    /**
     * Builds each tool reflectively: the registry maps an annotation or widget class to a helper
     * class, which needs an accessible no-argument constructor and must implement
     * ReaderAttachment. The cast means a ReaderView that is not a KMPDFReaderView throws
     * ClassCastException here, before any tool is created.
     */
    public AnnotationProxy(ReaderView readerView) {
        RendererRegistry registry = ((KMPDFReaderView)readerView).getAnnotImplRegistry();
        // All seventeen lookups share this one try block, so if newInstance throws for one kind,
        // that tool and every kind after it in this order stay null while earlier tools are kept;
        // the exception is only printed and construction still completes.
        try {
            Class<?> atClass = registry.getAttachHelper(KMPDFSquareAnnotation.class);
            if(atClass != null){
                // A helper class that does not implement ReaderAttachment makes this cast throw
                // ClassCastException, which neither catch clause below handles.
                squareTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFCircleAnnotation.class);
            if(atClass != null){
                circleTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFLineAnnotation.class);
            if(atClass != null){
                lineTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFFreetextAnnotation.class);
            if(atClass != null){
                freetextTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFHighlightAnnotation.class);
            if(atClass != null){
                highlightTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFUnderlineAnnotation.class);
            if(atClass != null){
                underlineTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFStrikeoutAnnotation.class);
            if(atClass != null){
                strikeoutTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFSquigglyAnnotation.class);
            if(atClass != null){
                squigglyTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFInkAnnotation.class);
            if(atClass != null){
                inkTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFStampAnnotation.class);
            if(atClass != null){
                stampTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFLinkAnnotation.class);
            if(atClass != null){
                linkTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFTextAnnotation.class);
            if(atClass != null){
                textTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFSoundAnnotation.class);
            if(atClass != null){
                soundTool = (ReaderAttachment) atClass.newInstance();
            }
            // Widget helpers are looked up by widget class, matching the nested form-type switch
            // that the dispatch methods use for WIDGET.
            atClass = registry.getAttachHelper(KMPDFCheckboxWidget.class);
            if(atClass != null){
                checkboxTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFRadiobuttonWidget.class);
            if(atClass != null){
                radiobuttonTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFTextWidget.class);
            if(atClass != null){
                textFieldTool = (ReaderAttachment) atClass.newInstance();
            }
            atClass = registry.getAttachHelper(KMPDFSignatureWidget.class);
            if(atClass != null){
                signatureTool = (ReaderAttachment) atClass.newInstance();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws only the live preview of the tool matching the focused annotation type; a focused type
     * with no case here, or whose tool is null, draws nothing.
     */
    @Override
    public void draw(Canvas canvas) {
        // Before attachTo there is no reader view to ask for the focus, so nothing is drawn.
        if(readerView == null){
            return;
        }
        switch (readerView.getCurrentFocusedType()) {
            case SQUARE:
                if(squareTool != null){
                    squareTool.draw(canvas);
                }
                break;
            case CIRCLE:
                if(circleTool != null){
                    circleTool.draw(canvas);
                }
                break;
            case LINE:
                if(lineTool != null){
                    lineTool.draw(canvas);
                }
                break;
            case FREETEXT:
                if(freetextTool != null){
                    freetextTool.draw(canvas);
                }
                break;
            case HIGHLIGHT:
                if(highlightTool != null){
                    highlightTool.draw(canvas);
                }
                break;
            case UNDERLINE:
                if(underlineTool != null){
                    underlineTool.draw(canvas);
                }
                break;
            case STRIKEOUT:
                if(strikeoutTool != null){
                    strikeoutTool.draw(canvas);
                }
                break;
            case SQUIGGLY:
                if(squigglyTool != null){
                    squigglyTool.draw(canvas);
                }
                break;
            case INK:
                if(inkTool != null){
                    inkTool.draw(canvas);
                }
                break;
            case STAMP:
                if(stampTool != null){
                    stampTool.draw(canvas);
                }
                break;
            case LINK:
                if(linkTool != null){
                    linkTool.draw(canvas);
                }
                break;
            case TEXT:
                if(textTool != null){
                    textTool.draw(canvas);
                }
                break;
            case SOUND:
                if(soundTool != null){
                    soundTool.draw(canvas);
                }
                break;
            case WIDGET:
                // WIDGET alone is split further by form type; any other form type draws nothing.
                switch (readerView.getCurrentFocusedFormType()){
                    case PSO_Widget_CheckBox:
                        if(checkboxTool != null){
                            checkboxTool.draw(canvas);
                        }
                        break;
                    case PSO_Widget_RadioButton:
                        if(radiobuttonTool != null){
                            radiobuttonTool.draw(canvas);
                        }
                        break;
                    case PSO_Widget_TextField:
                        if(textFieldTool != null){
                            textFieldTool.draw(canvas);
                        }
                        break;
                    case PSO_Widget_SignatureFields:
                        if(signatureTool != null){
                            signatureTool.draw(canvas);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Unlike the other three methods, this forwards to every non-null tool regardless of focus, so
     * each tool already holds the reader and page views before it is ever dispatched to. It has to
     * run before draw, setPage or onTouchEvent do any work.
     */
    @Override
    public void attachTo(KMPDFReaderView readerView, KMPDFPageView pageView) {
        // Storing the reader view is what enables the focus-based dispatch in the other methods.
        this.readerView = readerView;
        this.pageView = pageView;
        if(squareTool != null){
            squareTool.attachTo(readerView, pageView);
        }
        if(circleTool != null){
            circleTool.attachTo(readerView, pageView);
        }
        if(lineTool != null){
            lineTool.attachTo(readerView, pageView);
        }
        if(freetextTool != null){
            freetextTool.attachTo(readerView, pageView);
        }
        if(highlightTool != null){
            highlightTool.attachTo(readerView, pageView);
        }
        if(underlineTool != null){
            underlineTool.attachTo(readerView, pageView);
        }
        if(strikeoutTool != null){
            strikeoutTool.attachTo(readerView, pageView);
        }
        if(squigglyTool != null){
            squigglyTool.attachTo(readerView, pageView);
        }
        if(inkTool != null){
            inkTool.attachTo(readerView, pageView);
        }
        if(stampTool != null){
            stampTool.attachTo(readerView, pageView);
        }
        if(linkTool != null){
            linkTool.attachTo(readerView, pageView);
        }
        if(textTool != null){
            textTool.attachTo(readerView, pageView);
        }
        if(soundTool != null){
            soundTool.attachTo(readerView, pageView);
        }
        if(checkboxTool != null){
            checkboxTool.attachTo(readerView, pageView);
        }
        if(radiobuttonTool != null){
            radiobuttonTool.attachTo(readerView, pageView);
        }
        if(textFieldTool != null){
            textFieldTool.attachTo(readerView, pageView);
        }
        if(signatureTool != null){
            signatureTool.attachTo(readerView, pageView);
        }
    }

    /**
     * Only the tool for the currently focused type receives the page. A tool that becomes focused
     * later keeps whatever page it was last given, or none; CircleAnnotationTool, for example,
     * ignores every touch while its page is null, until a setPage call reaches it while it is
     * focused.
     */
    @Override
    public void setPage(KMPDFPage page) {
        // If this is called before attachTo, the page is dropped entirely and is not even stored
        // in the field below.
        if(readerView == null){
            return;
        }
        this.page = page;
        // The same focused-type lookup as in draw, so a page set under one focus is delivered to
        // that one tool only.
        switch (readerView.getCurrentFocusedType()) {
            case SQUARE:
                if(squareTool != null){
                    squareTool.setPage(page);
                }
                break;
            case CIRCLE:
                if(circleTool != null){
                    circleTool.setPage(page);
                }
                break;
            case LINE:
                if(lineTool != null){
                    lineTool.setPage(page);
                }
                break;
            case FREETEXT:
                if(freetextTool != null){
                    freetextTool.setPage(page);
                }
                break;
            case HIGHLIGHT:
                if(highlightTool != null){
                    highlightTool.setPage(page);
                }
                break;
            case UNDERLINE:
                if(underlineTool != null){
                    underlineTool.setPage(page);
                }
                break;
            case STRIKEOUT:
                if(strikeoutTool != null){
                    strikeoutTool.setPage(page);
                }
                break;
            case SQUIGGLY:
                if(squigglyTool != null){
                    squigglyTool.setPage(page);
                }
                break;
            case INK:
                if(inkTool != null){
                    inkTool.setPage(page);
                }
                break;
            case STAMP:
                if(stampTool != null){
                    stampTool.setPage(page);
                }
                break;
            case LINK:
                if(linkTool != null){
                    linkTool.setPage(page);
                }
                break;
            case TEXT:
                if(textTool != null){
                    textTool.setPage(page);
                }
                break;
            case SOUND:
                if(soundTool != null){
                    soundTool.setPage(page);
                }
                break;
            case WIDGET:
                // Form types other than the four listed leave every widget tool without this page.
                switch (readerView.getCurrentFocusedFormType()){
                    case PSO_Widget_CheckBox:
                        if(checkboxTool != null){
                            checkboxTool.setPage(page);
                        }
                        break;
                    case PSO_Widget_RadioButton:
                        if(radiobuttonTool != null){
                            radiobuttonTool.setPage(page);
                        }
                        break;
                    case PSO_Widget_TextField:
                        if(textFieldTool != null){
                            textFieldTool.setPage(page);
                        }
                        break;
                    case PSO_Widget_SignatureFields:
                        if(signatureTool != null){
                            signatureTool.setPage(page);
                        }
                        break;
                }
                break;
        }

    }

    /**
     * Returns whether the focused tool consumed the event. It returns false when the proxy is not
     * yet attached, when the focused type has no case, or when the matching tool is null.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if(readerView == null){
            return false;
        }
        // Only one branch runs per event, so the OR only carries that single tool's result;
        // starting at false makes unmatched types report the event as not consumed.
        boolean flag = false;
        switch (readerView.getCurrentFocusedType()){
            case SQUARE:
                if(squareTool != null){
                    flag |= squareTool.onTouchEvent(motionEvent);
                }
                break;
            case CIRCLE:
                if(circleTool != null){
                    flag |= circleTool.onTouchEvent(motionEvent);
                }
                break;
            case LINE:
                if(lineTool != null){
                    flag |= lineTool.onTouchEvent(motionEvent);
                }
                break;
            case FREETEXT:
                if(freetextTool != null){
                    flag |= freetextTool.onTouchEvent(motionEvent);
                }
                break;
            case HIGHLIGHT:
                if(highlightTool != null){
                    flag |= highlightTool.onTouchEvent(motionEvent);
                }
                break;
            case UNDERLINE:
                if(underlineTool != null){
                    flag |= underlineTool.onTouchEvent(motionEvent);
                }
                break;
            case STRIKEOUT:
                if(strikeoutTool != null){
                    flag |= strikeoutTool.onTouchEvent(motionEvent);
                }
                break;
            case SQUIGGLY:
                if(squigglyTool != null){
                    flag |= squigglyTool.onTouchEvent(motionEvent);
                }
                break;
            case INK:
                if(inkTool != null){
                    flag |= inkTool.onTouchEvent(motionEvent);
                }
                break;
            case STAMP:
                if(stampTool != null){
                    flag |= stampTool.onTouchEvent(motionEvent);
                }
                break;
            case LINK:
                if(linkTool != null){
                    flag |= linkTool.onTouchEvent(motionEvent);
                }
                break;
            case TEXT:
                if(textTool != null){
                    flag |= textTool.onTouchEvent(motionEvent);
                }
                break;
            case SOUND:
                if(soundTool != null){
                    flag |= soundTool.onTouchEvent(motionEvent);
                }
                break;
            case WIDGET:
                // For example, with focused type WIDGET and form type PSO_Widget_CheckBox, the
                // event goes to checkboxTool only, and the radio, text-field and signature tools
                // never see it.
                switch (readerView.getCurrentFocusedFormType()){
                    case PSO_Widget_CheckBox:
                        if(checkboxTool != null){
                            flag |= checkboxTool.onTouchEvent(motionEvent);
                        }
                        break;
                    case PSO_Widget_RadioButton:
                        if(radiobuttonTool != null){
                            flag |= radiobuttonTool.onTouchEvent(motionEvent);
                        }
                        break;
                    case PSO_Widget_TextField:
                        // text field touches are forwarded and reported as consumed when the tool consumes them
                        if(textFieldTool != null){
                            flag |= textFieldTool.onTouchEvent(motionEvent);
                        }
                        break;
                    case PSO_Widget_SignatureFields:
                        if(signatureTool != null){
                            flag |= signatureTool.onTouchEvent(motionEvent);
                        }
                        break;
                }
                break;
        }

        // Callers use this to decide whether the reader should still handle the gesture itself,
        // such as for scrolling.
        return flag;
    }



}
