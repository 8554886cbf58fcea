/*
 * Builds and places popup context menus over page views of a PDF reader. Three showContextMenu
 * overloads each choose a content view from the get...ContentView hooks: one by menu type, one by
 * the selected annotation's type (and widget subtype for form fields), and one by edit-selection
 * type. The hooks return null in this class, and a null view means no popup is shown, so menus
 * only appear when a subclass overrides them. Each overload first dismisses any visible popup,
 * then wraps the view in a new PopupWindow kept in the shared popupWindow field. It places the
 * window with calculateContextMenuShowPosition, which centers it above the target rectangle or
 * drops it below when there is no room above. dismissContextMenu closes whichever popup that field
 * holds.
 */
package com.bririzo.ui.contextmenu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFWidget;
import com.bririzo.ui.R;
import com.bririzo.ui.edit.CPDFEditSelections;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.ReaderView;
import com.bririzo.ui.utils.CPDFScreenUtils;

public class CPDFContextMenuShowHelper implements IContextMenuShowListener {

    private static final String TAG = "ContextMenuShowHelper";
    public static final int AddEditImageArea = 100;
    public static final int ReplaceEditImageArea = 101;
    protected Context context;
    /**
     * Only the most recent popup is referenced; each show call dismisses it before assigning a new
     * one, so an older window is never left open without a handle.
     */
    protected PopupWindow popupWindow;
    protected CPDFPageView pageView;
    public CPDFReaderView readerView;
    protected CPDFEditSelections cpdfEditSelections;
    /**
     * A 20dp gap in pixels, converted once in the constructor, that keeps the menu from covering
     * the target rectangle.
     */
    private float TOUCHBOUNDS;

    public CPDFContextMenuShowHelper(CPDFReaderView readerView) {
        this.readerView = readerView;
        context = readerView.getContext();
        TOUCHBOUNDS = CPDFScreenUtils.dp2px(readerView.getContext(), 20f);
    }

    /**
     * Create and FreeTextEdit deliberately yield no view here. LongPress and EditLongPress need a
     * non-null rectangle and pass only its top-left corner as the touch point. ScreenShot forwards
     * the rectangle as given, even null. Any other type falls through to null.
     */
    public View getContentViewByType(CPDFPageView pageView, ContextMenuType contextMenuType, RectF rectF, LayoutInflater layoutInflater) {
        switch (contextMenuType) {
            case Create:
            case FreeTextEdit:
                return null;
            case SelectText:
                return getSelectTextContentView(pageView, layoutInflater);
            case LongPress:
                if (rectF != null) {
                    return getLongPressContentView(pageView, new PointF(rectF.left, rectF.top), layoutInflater);
                }else {
                    return null;
                }
            case EditLongPress:
                if (rectF != null) {
                    return getEditLongPressContentView(pageView, new PointF(rectF.left, rectF.top), layoutInflater);
                }else {
                    return null;
                }
            case ScreenShot:
                return getScreenShotContentView(pageView, layoutInflater, rectF);
        }
        return null;
    }

    public CPDFPageView getPageView() {
        return pageView;
    }

    public void setPageView(CPDFPageView pageView) {
        this.pageView = pageView;
    }

    /**
     * Returns null when any input or the reader view is missing, which callers treat as "do not
     * show". Page coordinates are scaled by the page's zoom and offset by the target view's window
     * position.
     */
    private Point calculateContextMenuShowPosition(View targetView, View contentView, RectF rectF) {
        if (targetView == null) {
            return null;
        }
        if (contentView == null) {
            return null;
        }
        if (rectF == null) {
            return null;
        }
        if (readerView == null) {
            return null;
        }
        // Zoom is per page, so a page view's own index takes precedence over the reader's current
        // page.
        int targetViewPageIndex = readerView.getPageNum();
        if (targetView instanceof CPDFPageView){
            targetViewPageIndex = ((CPDFPageView) targetView).getPageNum();
        }
        float targetViewPageScale = readerView.getPDFScale(targetViewPageIndex);
        int[] targetViewLocation = new int[2];
        targetView.getLocationInWindow(targetViewLocation);

        // Measuring with an unspecified spec gives the popup's natural size before it is shown,
        // which the centering and the above/below choice both need.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentViewMeasureWidth = contentView.getMeasuredWidth();
        int contentViewMeasureHeight = contentView.getMeasuredHeight();

        // Worked example: left 100, top 200, width 50, scale 2, view at window (0, 300), menu
        // 160x80, gap 40. Then x = 200 + 0 - 80 + 50 = 170 and y = 400 + 300 - 80 - 40 = 580.
        float annotWidth = rectF.width() * targetViewPageScale;

        Point showPoint = new Point();
        // Centers the menu on the rectangle's horizontal middle; the half width uses integer
        // division.
        showPoint.x = (int) (rectF.left * targetViewPageScale + targetViewLocation[0] - (contentViewMeasureWidth / 2) + annotWidth / 2);
        showPoint.y = (int) (rectF.top * targetViewPageScale + targetViewLocation[1] - contentViewMeasureHeight - TOUCHBOUNDS);
        int marginTop = (int) (rectF.top * targetViewPageScale + targetViewLocation[1]);
        // When the rectangle's top sits closer to the window top than the menu's height, the menu
        // goes below the rectangle's bottom plus the gap. In the example, 700 is not less than 80,
        // so it stays above.
        if (marginTop < contentViewMeasureHeight) {
            showPoint.y = (int) (rectF.bottom * targetViewPageScale + targetViewLocation[1] + TOUCHBOUNDS);
        }
        return showPoint;
    }


    public CPDFEditSelections getEditSelection() {
        return cpdfEditSelections;
    }

    public void setEditSelection(CPDFEditSelections cpdfEditSelections) {
        this.cpdfEditSelections = cpdfEditSelections;
    }

    //触摸空白位置
    public View getLongPressContentView(CPDFPageView pageView, PointF pointF, LayoutInflater layoutInflater) {
        return null;
    }

    //编辑触摸空白位置
    public View getEditLongPressContentView(CPDFPageView pageView, PointF pointF, LayoutInflater layoutInflater) {
        return null;
    }

    //屏幕截取选区
    public View getScreenShotContentView(CPDFPageView pageView, LayoutInflater layoutInflater, RectF rectF) {
        return null;
    }

    //选中文字选区
    public View getSelectTextContentView(CPDFPageView pageView, LayoutInflater layoutInflater) {
        return null;
    }

    //查找和替换弹出窗
    public View getSearchReplaceContentView(CPDFPageView pageView, LayoutInflater layoutInflater) {
        return null;
    }

    //编辑模式-文字块选中
    public View getEditTextAreaContentView(CPDFPageView pageView, LayoutInflater layoutInflater, CPDFEditSelections cpdfEditSelections) {
        return null;
    }

    //编辑模式-图片块选中
    public View getEditImageAreaContentView(CPDFPageView pageView, LayoutInflater layoutInflater, RectF rectF) {
        return null;
    }

    //编辑模式-选区选中
    public View getEditSelectTextContentView(CPDFPageView pageView, LayoutInflater layoutInflater, CPDFEditSelections cpdfEditSelections) {
        return null;
    }

    //编辑模式-裁剪图片区域
    public View getCropImageAreaContentView(CPDFPageView pageView, LayoutInflater layoutInflater) {
        return null;
    }

    //编辑模式-选中文字
    public View getEditTextContentView(CPDFPageView pageView, LayoutInflater layoutInflater) {
        return null;
    }


    //批注模式-形状选中
    public View getShapeContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //批注模式-ink选中
    public View getInkContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //批注模式-Markup批注选中
    public View getMarkupContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //批注模式-文本框选中
    public View getFreetextContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater,ContextMenuType type) {
        return null;
    }

    //批注模式-图章选中
    public View getStampContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //批注模式-声音批注选中
    public View getSoundContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //批注模式-链接选中
    public View getLinkContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //批注模式-便签选中
    public View getNoteContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //表单模式-签名域选中
    public View getSignatureContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //表单模式-单选框选中
    public View getRadiobuttonContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //表单模式-按钮选中
    public View getPushbuttonContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //表单模式-文本框选中
    public View getTextfieldContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //表单模式-组合框选中
    public View getComboboxContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //表单模式-多选框选中
    public View getCheckboxContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //表单模式-列表框选中
    public View getListboxContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    //批注模式-密文标记选中
    public View getRedactContentView(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, LayoutInflater layoutInflater) {
        return null;
    }

    @Override
    public void showContextMenu(CPDFPageView pageView, ContextMenuType contextMenuType, RectF rectF) {
        if (pageView == null){
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View contentView = getContentViewByType(pageView, contextMenuType, rectF, layoutInflater);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (contentView != null) {
            // The window is created focusable and then set non-focusable and not dismissed by
            // outside touches, so it stays up until another show call or dismissContextMenu.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setElevation(context.getResources().getDimension(R.dimen.reader_context_menu_window_elevation));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);

            Point showPoint = calculateContextMenuShowPosition(pageView, contentView,rectF);
            // Shown only while the page view is attached to a window, since showAtLocation anchors
            // to it; the popup is still stored in popupWindow either way.
            if (pageView.isAttachedToWindow()) {
                if (showPoint != null) {
                    popupWindow.showAtLocation(pageView, Gravity.LEFT | Gravity.TOP, showPoint.x, showPoint.y);
                }
            }

        }
    }

    @Override
    public void showContextMenu(CPDFPageView pageView, CPDFBaseAnnotImpl cpdfBaseAnnot, RectF annotationRectF, ContextMenuType type) {
        if (pageView == null){
            return;
        }
        if (cpdfBaseAnnot == null){
            return;
        }
        CPDFAnnotation annotation = cpdfBaseAnnot.onGetAnnotation();
        if (annotation == null || !annotation.isValid()) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = null;

        // Circles, squares and lines share one shape menu, and the four text-markup types share
        // one markup menu. Annotation types not listed leave contentView null, so no popup
        // appears.
        switch (annotation.getType()) {
            case CIRCLE:
            case SQUARE:
            case LINE:
                contentView = getShapeContentView(pageView, cpdfBaseAnnot, layoutInflater);
                break;
            case HIGHLIGHT:
            case UNDERLINE:
            case STRIKEOUT:
            case SQUIGGLY:
                contentView = getMarkupContentView(pageView, cpdfBaseAnnot, layoutInflater);
                break;
            case INK:
                contentView = getInkContentView(pageView, cpdfBaseAnnot, layoutInflater);
                break;
            case FREETEXT:
                contentView = getFreetextContentView(pageView, cpdfBaseAnnot, layoutInflater, type);
                break;
            case SOUND:
                contentView = getSoundContentView(pageView, cpdfBaseAnnot, layoutInflater);
                break;
            case STAMP:
                contentView = getStampContentView(pageView, cpdfBaseAnnot, layoutInflater);
                break;
            case LINK:
                contentView = getLinkContentView(pageView, cpdfBaseAnnot, layoutInflater);
                break;
            case TEXT:
                contentView = getNoteContentView(pageView, cpdfBaseAnnot, layoutInflater);
                break;
            case WIDGET:
                // Form fields dispatch on widget subtype. A WIDGET annotation that is not a
                // CPDFWidget, or an unlisted subtype, yields no menu.
                if (annotation instanceof CPDFWidget) {
                    CPDFWidget.WidgetType widgetType = ((CPDFWidget) annotation).getWidgetType();
                    switch (widgetType) {
                        case Widget_ListBox:
                            contentView = getListboxContentView(pageView, cpdfBaseAnnot, layoutInflater);
                            break;
                        case Widget_CheckBox:
                            contentView = getCheckboxContentView(pageView, cpdfBaseAnnot, layoutInflater);
                            break;
                        case Widget_ComboBox:
                            contentView = getComboboxContentView(pageView, cpdfBaseAnnot, layoutInflater);
                            break;
                        case Widget_TextField:
                            contentView = getTextfieldContentView(pageView, cpdfBaseAnnot, layoutInflater);
                            break;
                        case Widget_PushButton:
                            contentView = getPushbuttonContentView(pageView, cpdfBaseAnnot, layoutInflater);
                            break;
                        case Widget_RadioButton:
                            contentView = getRadiobuttonContentView(pageView, cpdfBaseAnnot, layoutInflater);
                            break;
                        case Widget_SignatureFields:
                            contentView = getSignatureContentView(pageView, cpdfBaseAnnot, layoutInflater);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case REDACT:
                contentView = getRedactContentView(pageView, cpdfBaseAnnot, layoutInflater);
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (contentView != null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setElevation(context.getResources().getDimension(R.dimen.reader_context_menu_window_elevation));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            if (pageView.isAttachedToWindow()) {
                //新建或编辑文本框时延迟显示上下文菜单
                if (annotation.getType() == CPDFAnnotation.Type.FREETEXT && (type == ContextMenuType.Create || type == ContextMenuType.FreeTextEdit)) {
                    // The lambda needs an effectively final reference because contentView is
                    // reassigned above.
                    final View low = contentView;
                    pageView.postDelayed(() -> {
                        // Position is computed when the delayed task runs, so it reflects the
                        // page's layout and zoom at that moment rather than at the call.
                        Point showPoint = calculateContextMenuShowPosition(pageView, low, annotationRectF);
                        if (showPoint != null) {
                            popupWindow.showAtLocation(pageView, Gravity.LEFT | Gravity.TOP, showPoint.x, showPoint.y);
                        }
                    }, 300);
                } else {
                    Point showPoint = calculateContextMenuShowPosition(pageView, contentView, annotationRectF);
                    if (showPoint != null) {
                        popupWindow.showAtLocation(pageView, Gravity.LEFT | Gravity.TOP, showPoint.x, showPoint.y);
                    }
                }
            }
        }

    }

    @Override
    public void showContextMenu(CPDFPageView pageView, ContextMenuType editSelectType, RectF arr, CPDFEditSelections cpdfEditSelections) {
        if (pageView == null){
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View contentView = null;
        if (editSelectType == ContextMenuType.EditTextArea) {
            contentView = getEditTextAreaContentView(pageView, layoutInflater, cpdfEditSelections);
        } else if (editSelectType == ContextMenuType.EditImageArea) {
            contentView = getEditImageAreaContentView(pageView, layoutInflater, arr);
        } else if (editSelectType == ContextMenuType.EditSelectText) {
            contentView = getEditSelectTextContentView(pageView, layoutInflater, cpdfEditSelections);
        } else if (editSelectType == ContextMenuType.EditText) {
            contentView = getEditTextContentView(pageView, layoutInflater);
        } else if (editSelectType == ContextMenuType.CropImageArea) {
            contentView = getCropImageAreaContentView(pageView, layoutInflater);
        } else if (editSelectType == ContextMenuType.SearchReplace) {
            contentView = getSearchReplaceContentView(pageView, layoutInflater);
        }


        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (contentView != null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setElevation(context.getResources().getDimension(R.dimen.reader_context_menu_window_elevation));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);

            // Position is computed even when the page view is detached, but the window is shown
            // only if it is attached.
            Point showPoint = calculateContextMenuShowPosition(pageView, contentView, arr);
            if (pageView.isAttachedToWindow()) {
                if (showPoint != null) {
                    popupWindow.showAtLocation(pageView, Gravity.LEFT | Gravity.TOP, showPoint.x, showPoint.y);
                }
            }

        }

    }

    @Override
    public void dismissContextMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Attaches one click listener to every listed id under indexView; each id must exist in that
     * view, since findViewById's result is used without a check.
     */
    protected void invokeOnClickListener(View indexView, View.OnClickListener onClickListener, int... targetViews) {
        for (int targetViewId : targetViews) {
            View targetView = indexView.findViewById(targetViewId);
            targetView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Same lookup as invokeOnClickListener, but for long-click listeners, with the same
     * requirement that every id be present.
     */
    protected void invokeOnLongClickListener(View indexView, View.OnLongClickListener onLongClickListener, int... targetViews) {
        for (int targetViewId : targetViews) {
            View targetView = indexView.findViewById(targetViewId);
            targetView.setOnLongClickListener(onLongClickListener);
        }
    }
}
