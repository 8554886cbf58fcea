/*
 * Routes drawing, touch events and page updates for one page view to per-annotation-type helpers
 * chosen at runtime. The constructor asks the reader view's annotation registry for a helper class
 * for each annotation and form-widget type, and creates an instance of each class it finds. Types
 * with no registered class keep a null helper and are skipped from then on. onInit must run before
 * the other callbacks: it stores the reader view and page view and forwards them to every created
 * helper, and until it runs, onDraw, onTouchEvent and setPDFPage return without doing anything.
 * After that, each of those three methods reads the reader view's currently focused annotation
 * type (and, for widgets, its form type) and forwards the call only to the one matching helper.
 */
package com.bririzo.ui.proxy.attach;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFCircleAnnotation;
import com.bririzo.core.annotation.CPDFFreetextAnnotation;
import com.bririzo.core.annotation.CPDFHighlightAnnotation;
import com.bririzo.core.annotation.CPDFInkAnnotation;
import com.bririzo.core.annotation.CPDFLineAnnotation;
import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.annotation.CPDFRedactAnnotation;
import com.bririzo.core.annotation.CPDFSoundAnnotation;
import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.annotation.CPDFSquigglyAnnotation;
import com.bririzo.core.annotation.CPDFStampAnnotation;
import com.bririzo.core.annotation.CPDFStrikeoutAnnotation;
import com.bririzo.core.annotation.CPDFTextAnnotation;
import com.bririzo.core.annotation.CPDFUnderlineAnnotation;
import com.bririzo.core.annotation.form.CPDFCheckboxWidget;
import com.bririzo.core.annotation.form.CPDFComboboxWidget;
import com.bririzo.core.annotation.form.CPDFListboxWidget;
import com.bririzo.core.annotation.form.CPDFPushbuttonWidget;
import com.bririzo.core.annotation.form.CPDFRadiobuttonWidget;
import com.bririzo.core.annotation.form.CPDFSignatureWidget;
import com.bririzo.core.annotation.form.CPDFTextWidget;
import com.bririzo.core.annotation.form.CPDFUnkownWidget;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.proxy.CPDFAnnotImplRegistry;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.ReaderView;

/**
 * Implements the same IAnnotAttachHelper contract it delegates to, so a caller can treat this
 * composite like any single-type helper. It holds one optional helper for each of 22 types, plus
 * the views and the page it was last given.
 */
public class CPDFAnnotAttachHelper implements IAnnotAttachHelper {
    /**
     * Each helper field below is null unless the registry returned a class for its annotation or
     * widget type and that class was instantiated. Every call site checks for null before use, so
     * a type with no registration is simply disabled.
     */
    private IAnnotAttachHelper squareAnnotAttachHelper;
    private IAnnotAttachHelper circleAnnotAttachHelper;
    private IAnnotAttachHelper lineAnnotAttachHelper;
    private IAnnotAttachHelper freetextAnnotAttachHelper;
    private IAnnotAttachHelper highlightAnnotAttachHelper;
    private IAnnotAttachHelper underlineAnnotAttachHelper;
    private IAnnotAttachHelper strikeoutAnnotAttachHelper;
    private IAnnotAttachHelper squigglyAnnotAttachHelper;
    private IAnnotAttachHelper inkAnnotAttachHelper;
    private IAnnotAttachHelper stampAnnotAttachHelper;
    private IAnnotAttachHelper linkAnnotAttachHelper;
    private IAnnotAttachHelper textAnnotAttachHelper;
    private IAnnotAttachHelper soundAnnotAttachHelper;
    /**
     * The widget helpers declared from here down are reached only through the nested form-type
     * switch under the WIDGET focus type. The exception is redactAnnotAttachHelper, which is
     * dispatched directly.
     */
    private IAnnotAttachHelper checkboxWidgetAttachHelper;
    private IAnnotAttachHelper radiobuttonWidgetAttachHelper;
    private IAnnotAttachHelper textfieldWidgetAttachHelper;
    private IAnnotAttachHelper signatureWidgetAttachHelper;
    private IAnnotAttachHelper listboxWidgetAttachHelper;
    private IAnnotAttachHelper comboboxWidgetAttachHelper;
    private IAnnotAttachHelper pushButtonWidgetAttachHelper;
    /**
     * Although declared among the widgets, this helper is dispatched from the top-level REDACT
     * case, not from the widget switch.
     */
    private IAnnotAttachHelper redactAnnotAttachHelper;
    /**
     * Paired with CPDFUnkownWidget in the registry lookup and with the Widget_Unknown form type in
     * all three dispatch switches.
     */
    private IAnnotAttachHelper unknowWidgetAttachHelper;

    /**
     * Null until onInit. The null checks on this field are what make onDraw, onTouchEvent and
     * setPDFPage no-ops before initialization, and it supplies the focus type read on every
     * dispatch.
     */
    private CPDFReaderView readerView;
    /**
     * Kept from onInit alongside the reader view. This class only stores it; the helpers receive
     * the page view directly through their own onInit.
     */
    private CPDFPageView pageView;

    /**
     * Last page passed to setPDFPage after initialization. A call made before onInit returns
     * before this is assigned, so the field stays null or keeps the earlier page.
     */
    private CPDFPage tpdfPage;

    /**
     * Builds the helper set once. No other method assigns the helper fields, so the set cannot
     * change after construction.
     */
    public CPDFAnnotAttachHelper(ReaderView readerView) {
        // The cast is unchecked, so any ReaderView that is not a CPDFReaderView makes the
        // constructor throw ClassCastException. The cast is needed because the registry is only
        // reachable through CPDFReaderView.
        CPDFReaderView cpdfReaderView = (CPDFReaderView) readerView;

        // The registry maps an annotation or widget class to the helper class to create for it. A
        // null result means that type gets no helper.
        CPDFAnnotImplRegistry registry = cpdfReaderView.getAnnotImplRegistry();
        // One try block wraps all 22 lookups. If any newInstance throws, the lookups after it
        // never run and their fields stay null, while helpers created earlier are kept. For
        // example, a failure on the stamp helper also leaves the link, text and sound helpers,
        // every widget helper and the redact helper null.
        try {
            Class<? extends IAnnotAttachHelper> squareAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFSquareAnnotation.class);
            if (squareAnnotAttachHelperClass != null) {
                // Class.newInstance calls the no-argument constructor, so every registered helper
                // class needs an accessible one. Each call yields a fresh helper owned by this
                // instance.
                squareAnnotAttachHelper = squareAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> circleAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFCircleAnnotation.class);
            if (circleAnnotAttachHelperClass != null) {
                circleAnnotAttachHelper = circleAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> lineAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFLineAnnotation.class);
            if (lineAnnotAttachHelperClass != null) {
                lineAnnotAttachHelper = lineAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> freetextAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFFreetextAnnotation.class);
            if (freetextAnnotAttachHelperClass != null) {
                freetextAnnotAttachHelper = freetextAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> highlightAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFHighlightAnnotation.class);
            if (highlightAnnotAttachHelperClass != null) {
                highlightAnnotAttachHelper = highlightAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> underlineAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFUnderlineAnnotation.class);
            if (underlineAnnotAttachHelperClass != null) {
                underlineAnnotAttachHelper = underlineAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> strikeoutAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFStrikeoutAnnotation.class);
            if (strikeoutAnnotAttachHelperClass != null) {
                strikeoutAnnotAttachHelper = strikeoutAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> squigglyAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFSquigglyAnnotation.class);
            if (squigglyAnnotAttachHelperClass != null) {
                squigglyAnnotAttachHelper = squigglyAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> inkAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFInkAnnotation.class);
            if (inkAnnotAttachHelperClass != null) {
                inkAnnotAttachHelper = inkAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> stampAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFStampAnnotation.class);
            if (stampAnnotAttachHelperClass != null) {
                stampAnnotAttachHelper = stampAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> linkAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFLinkAnnotation.class);
            if (linkAnnotAttachHelperClass != null) {
                linkAnnotAttachHelper = linkAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> textAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFTextAnnotation.class);
            if (textAnnotAttachHelperClass != null) {
                textAnnotAttachHelper = textAnnotAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> soundAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFSoundAnnotation.class);
            if (soundAnnotAttachHelperClass != null) {
                soundAnnotAttachHelper = soundAnnotAttachHelperClass.newInstance();
            }

            // The form-widget lookups start here. Their position in the sequence matters only for
            // how far construction gets when an earlier instantiation fails.
            Class<? extends IAnnotAttachHelper> checkboxWidgetAttachHelperClass = registry.getAnnotAttachHelper(CPDFCheckboxWidget.class);
            if (checkboxWidgetAttachHelperClass != null) {
                checkboxWidgetAttachHelper = checkboxWidgetAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> radiobuttonWidgetAttachHelperClass = registry.getAnnotAttachHelper(CPDFRadiobuttonWidget.class);
            if (radiobuttonWidgetAttachHelperClass != null) {
                radiobuttonWidgetAttachHelper = radiobuttonWidgetAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> textfieldWidgetAttachHelperClass = registry.getAnnotAttachHelper(CPDFTextWidget.class);
            if (textfieldWidgetAttachHelperClass != null) {
                textfieldWidgetAttachHelper = textfieldWidgetAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> signatureWidgetAttachHelperClass = registry.getAnnotAttachHelper(CPDFSignatureWidget.class);
            if (signatureWidgetAttachHelperClass != null) {
                signatureWidgetAttachHelper = signatureWidgetAttachHelperClass.newInstance();
            }

            // The locals here are spelled listBox and comboBox, but they fill the
            // listboxWidgetAttachHelper and comboboxWidgetAttachHelper fields that the switches
            // use.
            Class<? extends IAnnotAttachHelper> listBoxWidgetAttachHelperClass = registry.getAnnotAttachHelper(CPDFListboxWidget.class);
            if (listBoxWidgetAttachHelperClass != null) {
                listboxWidgetAttachHelper = listBoxWidgetAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> comboBoxWidgetAttachHelperClass = registry.getAnnotAttachHelper(CPDFComboboxWidget.class);
            if (comboBoxWidgetAttachHelperClass != null) {
                comboboxWidgetAttachHelper = comboBoxWidgetAttachHelperClass.newInstance();
            }

            Class<? extends IAnnotAttachHelper> pushButtonWidgetAttachHelperClass = registry.getAnnotAttachHelper(CPDFPushbuttonWidget.class);
            if (pushButtonWidgetAttachHelperClass != null) {
                pushButtonWidgetAttachHelper = pushButtonWidgetAttachHelperClass.newInstance();
            }

            // Redact is looked up after all the widgets, so a failure on any widget helper also
            // leaves the redact helper unset.
            Class<? extends IAnnotAttachHelper> redactAnnotAttachHelperClass = registry.getAnnotAttachHelper(CPDFRedactAnnotation.class);
            if (redactAnnotAttachHelperClass != null) {
                redactAnnotAttachHelper = redactAnnotAttachHelperClass.newInstance();
            }

            // This is the last lookup; its helper serves the Widget_Unknown form type.
            Class<? extends IAnnotAttachHelper> unknowWidgetAttachHeperClass = registry.getAnnotAttachHelper(CPDFUnkownWidget.class);
            if (unknowWidgetAttachHeperClass != null) {
                unknowWidgetAttachHelper = unknowWidgetAttachHeperClass.newInstance();
            }
        } catch (IllegalAccessException illegalAccessException) {
            illegalAccessException.printStackTrace();
        } catch (InstantiationException instantiationException) {
            instantiationException.printStackTrace();
        }

    }


    /**
     * Draws only the overlay of the currently focused type, so at most one helper paints per call.
     * The focus is read fresh each time, so a focus change takes effect on the next draw without
     * any reset here.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Before onInit there is no source for the focus type, so nothing is drawn.
        if (readerView == null) {
            return;
        }
        // Example: with focus SQUARE and a registered square helper, that helper draws. With focus
        // SQUARE and no helper registered, nothing draws. A focus type not listed in this switch
        // reaches default and draws nothing.
        switch (readerView.getCurrentFocusedType()) {
            case SQUARE:
                if (squareAnnotAttachHelper != null) {
                    squareAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case CIRCLE:
                if (circleAnnotAttachHelper != null) {
                    circleAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case LINE:
                if (lineAnnotAttachHelper != null) {
                    lineAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case FREETEXT:
                if (freetextAnnotAttachHelper != null) {
                    freetextAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case HIGHLIGHT:
                if (highlightAnnotAttachHelper != null) {
                    highlightAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case UNDERLINE:
                if (underlineAnnotAttachHelper != null) {
                    underlineAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case STRIKEOUT:
                if (strikeoutAnnotAttachHelper != null) {
                    strikeoutAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case SQUIGGLY:
                if (squigglyAnnotAttachHelper != null) {
                    squigglyAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case INK:
                if (inkAnnotAttachHelper != null) {
                    inkAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case STAMP:
                if (stampAnnotAttachHelper != null) {
                    stampAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case LINK:
                if (linkAnnotAttachHelper != null) {
                    linkAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case TEXT:
                if (textAnnotAttachHelper != null) {
                    textAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case SOUND:
                if (soundAnnotAttachHelper != null) {
                    soundAnnotAttachHelper.onDraw(canvas);
                }
                break;
            case REDACT:
                if (redactAnnotAttachHelper != null) {
                    redactAnnotAttachHelper.onDraw(canvas);
                }
                break;
            // All widgets share one focus type, so the form type chooses among the eight widget
            // helpers. This inner switch has no default, so a form type not listed here draws
            // nothing.
            case WIDGET:
                switch (readerView.getCurrentFocusedFormType()) {
                    case Widget_ListBox:
                        if (listboxWidgetAttachHelper != null) {
                            listboxWidgetAttachHelper.onDraw(canvas);
                        }
                        break;
                    case Widget_TextField:
                        if (textfieldWidgetAttachHelper != null) {
                            textfieldWidgetAttachHelper.onDraw(canvas);
                        }
                        break;
                    case Widget_CheckBox:
                        if (checkboxWidgetAttachHelper != null) {
                            checkboxWidgetAttachHelper.onDraw(canvas);
                        }
                        break;
                    case Widget_ComboBox:
                        if (comboboxWidgetAttachHelper != null) {
                            comboboxWidgetAttachHelper.onDraw(canvas);
                        }
                        break;
                    case Widget_PushButton:
                        if (pushButtonWidgetAttachHelper != null) {
                            pushButtonWidgetAttachHelper.onDraw(canvas);
                        }
                        break;
                    case Widget_RadioButton:
                        if (radiobuttonWidgetAttachHelper != null) {
                            radiobuttonWidgetAttachHelper.onDraw(canvas);
                        }
                        break;
                    case Widget_SignatureFields:
                        if (signatureWidgetAttachHelper != null) {
                            signatureWidgetAttachHelper.onDraw(canvas);
                        }
                        break;
                    case Widget_Unknown:
                        if (unknowWidgetAttachHelper != null) {
                            unknowWidgetAttachHelper.onDraw(canvas);
                        }
                        break;
                }
                break;
            // Any focus type not matched above leaves the canvas untouched.
            default:
                break;
        }
    }

    /**
     * Unlike the other three methods, this forwards to every created helper regardless of focus.
     * That way each helper is ready whenever focus later moves to its type.
     */
    @Override
    public void onInit(CPDFReaderView readerView, CPDFPageView pageView) {
        // Storing the reader view first enables the other methods. The helpers are then
        // initialized in the same order in which they were created.
        this.readerView = readerView;
        this.pageView = pageView;

        // Helpers left null by the constructor are skipped here rather than dereferenced, so a
        // missing registration does not break initialization.
        if (squareAnnotAttachHelper != null) {
            squareAnnotAttachHelper.onInit(readerView, pageView);
        }

        if (circleAnnotAttachHelper != null) {
            circleAnnotAttachHelper.onInit(readerView, pageView);
        }

        if (lineAnnotAttachHelper != null) {
            lineAnnotAttachHelper.onInit(readerView, pageView);
        }

        if (freetextAnnotAttachHelper != null) {
            freetextAnnotAttachHelper.onInit(readerView, pageView);
        }

        if (highlightAnnotAttachHelper != null) {
            highlightAnnotAttachHelper.onInit(readerView, pageView);
        }

        if (underlineAnnotAttachHelper != null) {
            underlineAnnotAttachHelper.onInit(readerView, pageView);
        }

        if (strikeoutAnnotAttachHelper != null) {
            strikeoutAnnotAttachHelper.onInit(readerView, pageView);
        }

        if (squigglyAnnotAttachHelper != null) {
            squigglyAnnotAttachHelper.onInit(readerView, pageView);
        }

        if (inkAnnotAttachHelper != null) {
            inkAnnotAttachHelper.onInit(readerView, pageView);
        }
        if (stampAnnotAttachHelper != null) {
            stampAnnotAttachHelper.onInit(readerView, pageView);
        }

        if (linkAnnotAttachHelper != null) {
            linkAnnotAttachHelper.onInit(readerView, pageView);
        }
        if (textAnnotAttachHelper != null) {
            textAnnotAttachHelper.onInit(readerView, pageView);
        }
        if (soundAnnotAttachHelper != null) {
            soundAnnotAttachHelper.onInit(readerView, pageView);
        }
        if (checkboxWidgetAttachHelper != null) {
            checkboxWidgetAttachHelper.onInit(readerView, pageView);
        }
        if (radiobuttonWidgetAttachHelper != null) {
            radiobuttonWidgetAttachHelper.onInit(readerView, pageView);
        }
        if (textfieldWidgetAttachHelper != null) {
            textfieldWidgetAttachHelper.onInit(readerView, pageView);
        }
        if (signatureWidgetAttachHelper != null) {
            signatureWidgetAttachHelper.onInit(readerView, pageView);
        }
        if (listboxWidgetAttachHelper != null) {
            listboxWidgetAttachHelper.onInit(readerView, pageView);
        }
        if (comboboxWidgetAttachHelper != null) {
            comboboxWidgetAttachHelper.onInit(readerView, pageView);
        }
        if (pushButtonWidgetAttachHelper != null) {
            pushButtonWidgetAttachHelper.onInit(readerView, pageView);
        }
        if (redactAnnotAttachHelper != null) {
            redactAnnotAttachHelper.onInit(readerView, pageView);
        }
        // This is the last helper forwarded. Every one of the 22 fields is covered, so adding a
        // new type means adding it here as well as in the constructor and in all three switches.
        if (unknowWidgetAttachHelper != null) {
            unknowWidgetAttachHelper.onInit(readerView, pageView);
        }
    }

    /**
     * Returns whether the focused type's helper handled the event. The result is false before
     * onInit, when the focus type or form type has no case, or when that type's helper is null.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The event is reported as not handled before onInit.
        if (readerView == null) {
            return false;
        }
        // Starts false so that unmatched paths report the event as not handled. Because exactly
        // one case runs per call, the |= just copies that helper's result. For example, focus
        // WIDGET with form type Widget_CheckBox and a checkbox helper returning true gives false |
        // true = true.
        boolean isDispatchEvent = false;

        // Same mapping from focus type to helper as onDraw, so the helper that draws the focused
        // type is also the one that receives its touches.
        switch (readerView.getCurrentFocusedType()) {
            case SQUARE:
                if (squareAnnotAttachHelper != null) {
                    isDispatchEvent |= squareAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case CIRCLE:
                if (circleAnnotAttachHelper != null) {
                    isDispatchEvent |= circleAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case LINE:
                if (lineAnnotAttachHelper != null) {
                    isDispatchEvent |= lineAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case FREETEXT:
                if (freetextAnnotAttachHelper != null) {
                    isDispatchEvent |= freetextAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case HIGHLIGHT:
                if (highlightAnnotAttachHelper != null) {
                    isDispatchEvent |= highlightAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case UNDERLINE:
                if (underlineAnnotAttachHelper != null) {
                    isDispatchEvent |= underlineAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case STRIKEOUT:
                if (strikeoutAnnotAttachHelper != null) {
                    isDispatchEvent |= strikeoutAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case SQUIGGLY:
                if (squigglyAnnotAttachHelper != null) {
                    isDispatchEvent |= squigglyAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case INK:
                if (inkAnnotAttachHelper != null) {
                    isDispatchEvent |= inkAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case STAMP:
                if (stampAnnotAttachHelper != null) {
                    isDispatchEvent |= stampAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case LINK:
                if (linkAnnotAttachHelper != null) {
                    isDispatchEvent |= linkAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case TEXT:
                if (textAnnotAttachHelper != null) {
                    isDispatchEvent |= textAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case SOUND:
                if (soundAnnotAttachHelper != null) {
                    isDispatchEvent |= soundAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            case REDACT:
                if (redactAnnotAttachHelper != null) {
                    isDispatchEvent |= redactAnnotAttachHelper.onTouchEvent(e);
                }
                break;
            // Same form-type routing as onDraw; an unlisted form type leaves the result false.
            case WIDGET:
                switch (readerView.getCurrentFocusedFormType()) {
                    case Widget_ListBox:
                        if (listboxWidgetAttachHelper != null) {
                            isDispatchEvent |= listboxWidgetAttachHelper.onTouchEvent(e);
                        }
                        break;
                    case Widget_TextField:
                        if (textfieldWidgetAttachHelper != null) {
                            isDispatchEvent |= textfieldWidgetAttachHelper.onTouchEvent(e);
                        }
                        break;
                    case Widget_CheckBox:
                        if (checkboxWidgetAttachHelper != null) {
                            isDispatchEvent |= checkboxWidgetAttachHelper.onTouchEvent(e);
                        }
                        break;
                    case Widget_ComboBox:
                        if (comboboxWidgetAttachHelper != null) {
                            isDispatchEvent |= comboboxWidgetAttachHelper.onTouchEvent(e);
                        }
                        break;
                    case Widget_PushButton:
                        if (pushButtonWidgetAttachHelper != null) {
                            isDispatchEvent |= pushButtonWidgetAttachHelper.onTouchEvent(e);
                        }
                        break;
                    case Widget_RadioButton:
                        if (radiobuttonWidgetAttachHelper != null) {
                            isDispatchEvent |= radiobuttonWidgetAttachHelper.onTouchEvent(e);
                        }
                        break;
                    case Widget_SignatureFields:
                        if (signatureWidgetAttachHelper != null) {
                            isDispatchEvent |= signatureWidgetAttachHelper.onTouchEvent(e);
                        }
                        break;
                    case Widget_Unknown:
                        if (unknowWidgetAttachHelper != null) {
                            isDispatchEvent |= unknowWidgetAttachHelper.onTouchEvent(e);
                        }
                        break;
                }
                break;
            default:
                break;
        }
        // Focus is read on every event, so once focus moves to another type, this dispatcher stops
        // sending events to the previous helper, even partway through a gesture.
        return isDispatchEvent;
    }

    /**
     * Records the page and passes it only to the helper of the currently focused type. Helpers of
     * other types are not updated here, so when focus later moves to another type, its helper has
     * only a page given on some earlier call.
     */
    @Override
    public void setPDFPage(CPDFPage tpdfPage) {
        // Returns before storing anything, so a page set before onInit is dropped entirely, not
        // kept for later.
        if (readerView == null) {
            return;
        }
        // Stored even when no helper matches the focus, so the field reflects the last call made
        // after initialization whether or not any helper received the page.
        this.tpdfPage = tpdfPage;
        // Focus is read after the page is stored. The mapping from type to helper matches onDraw
        // and onTouchEvent.
        switch (readerView.getCurrentFocusedType()) {
            case SQUARE:
                if (squareAnnotAttachHelper != null) {
                    squareAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case CIRCLE:
                if (circleAnnotAttachHelper != null) {
                    circleAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case LINE:
                if (lineAnnotAttachHelper != null) {
                    lineAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case FREETEXT:
                if (freetextAnnotAttachHelper != null) {
                    freetextAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case HIGHLIGHT:
                if (highlightAnnotAttachHelper != null) {
                    highlightAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case UNDERLINE:
                if (underlineAnnotAttachHelper != null) {
                    underlineAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case STRIKEOUT:
                if (strikeoutAnnotAttachHelper != null) {
                    strikeoutAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case SQUIGGLY:
                if (squigglyAnnotAttachHelper != null) {
                    squigglyAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case INK:
                if (inkAnnotAttachHelper != null) {
                    inkAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case STAMP:
                if (stampAnnotAttachHelper != null) {
                    stampAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case LINK:
                if (linkAnnotAttachHelper != null) {
                    linkAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case TEXT:
                if (textAnnotAttachHelper != null) {
                    textAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case SOUND:
                if (soundAnnotAttachHelper != null) {
                    soundAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            case REDACT:
                if (redactAnnotAttachHelper != null) {
                    redactAnnotAttachHelper.setPDFPage(tpdfPage);
                }
                break;
            // Widget focus is again resolved by form type. With an unlisted form type, the page is
            // stored but no helper receives it.
            case WIDGET:
                switch (readerView.getCurrentFocusedFormType()) {
                    case Widget_ListBox:
                        if (listboxWidgetAttachHelper != null) {
                            listboxWidgetAttachHelper.setPDFPage(tpdfPage);
                        }
                        break;
                    case Widget_TextField:
                        if (textfieldWidgetAttachHelper != null) {
                            textfieldWidgetAttachHelper.setPDFPage(tpdfPage);
                        }
                        break;
                    case Widget_CheckBox:
                        if (checkboxWidgetAttachHelper != null) {
                            checkboxWidgetAttachHelper.setPDFPage(tpdfPage);
                        }
                        break;
                    case Widget_ComboBox:
                        if (comboboxWidgetAttachHelper != null) {
                            comboboxWidgetAttachHelper.setPDFPage(tpdfPage);
                        }
                        break;
                    case Widget_PushButton:
                        if (pushButtonWidgetAttachHelper != null) {
                            pushButtonWidgetAttachHelper.setPDFPage(tpdfPage);
                        }
                        break;
                    case Widget_RadioButton:
                        if (radiobuttonWidgetAttachHelper != null) {
                            radiobuttonWidgetAttachHelper.setPDFPage(tpdfPage);
                        }
                        break;
                    case Widget_SignatureFields:
                        if (signatureWidgetAttachHelper != null) {
                            signatureWidgetAttachHelper.setPDFPage(tpdfPage);
                        }
                        break;
                    case Widget_Unknown:
                        if (unknowWidgetAttachHelper != null) {
                            unknowWidgetAttachHelper.setPDFPage(tpdfPage);
                        }
                        break;
                }
                break;
            // Focus types with no case here still keep the page in the field above, but forward it
            // nowhere.
            default:
                break;
        }
    }
}
