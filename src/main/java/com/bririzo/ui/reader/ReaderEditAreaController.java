/*
 * Drives the editing layer of a reader view. It tracks the selected text or image area, a numeric
 * edit state (10 idle, 11 area selected, 12 text editing, 13 text range selected), a blinking
 * cursor, an image crop rectangle and a native clipboard handle. Page views forward touches to
 * onTouchEvent and taps to hitTestArea, which moves the state through onAreaTapped. Drawing goes
 * through drawAreas and drawCursor per page, and keyboard callbacks map onto the numbered actions
 * of applyTextActionOnPage. Copy, cut, delete, crop, rotate, mirror, replace and save first
 * resolve selectedArea against the page view with findEditArea.
 */
package com.bririzo.ui.reader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.edit.CPDFEditArea;
import com.bririzo.core.edit.CPDFEditCharItem;
import com.bririzo.core.edit.CPDFEditConfig;
import com.bririzo.core.edit.CPDFEditImageArea;
import com.bririzo.core.edit.CPDFEditPage;
import com.bririzo.core.edit.CPDFEditSelection;
import com.bririzo.core.edit.CPDFEditTextArea;
import com.bririzo.core.edit.OnSelectEditAreaChangeListener;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.utils.TMathUtils;
import com.bririzo.ui.contextmenu.CPDFContextMenuShowHelper;
import com.bririzo.ui.contextmenu.IContextMenuShowListener;
import com.bririzo.ui.edit.CPDFEditPageDragHelper;
import com.bririzo.ui.edit.CPDFEditPageRenderKeyboardInputListener;
import com.bririzo.ui.edit.CPDFEditTextSelections;
import com.bririzo.ui.utils.CPDFBitmapUtils;
import com.bririzo.ui.utils.CPDFScreenUtils;
import com.bririzo.ui.utils.CPDFTextUtils;
import com.bririzo.ui.widget.selection.CPDFEditPageSelections;
import com.bririzo.ui.widget.selection.IEditSelectionHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Controls the edit-area interaction on a ReaderView.
 * Manages: cursor blinking, magnifier, text selection, edit state, area dragging and image cropping.
 */
public class ReaderEditAreaController implements CPDFEditPageRenderKeyboardInputListener {

    /**
     * Tolerance for deciding that the zoom has changed since the crop rectangle was last scaled in
     * drawImageArea. Smaller float differences count as the same scale, so cropRect is not
     * rescaled because of rounding noise.
     */
    private static final float SCALE_EPSILON = 0.0001f;

    // ==================== Constants ====================
    CPDFEditPageDragHelper.EditDragMode dragMode = CPDFEditPageDragHelper.EditDragMode.NONE;
    /**
     * Image area currently in crop mode, or null when no crop is active. startCrop sets it,
     * endCrop clears it, and isCropArea compares it by native pointer.
     */
    private CPDFEditImageArea cropImageArea = null;
    /**
     * Page view scale at which cropRect was last expressed. When zoom changes, drawImageArea
     * divides by it and multiplies by the new scale; endCrop resets it to 1.
     */
    private float cropScale = 1.0f;

    /**
     * Overlay helper bound to the reader view. It reports keyboard height and top, shows and hides
     * the soft keyboard, and is positioned from cursorPoint in updateHelperPosition.
     */
    private EditOverlayHelper editHelper;

    /**
     * Stroke paints for unselected area borders, the selected area border and the crop frame, plus
     * shadow and mask fill paints. Colours, widths and dash effects are filled in by applyConfig.
     */
    private Paint boardPaint, focusBorderPaint, cropBorderPaint, shadowPaint, maskPaint;
    private Paint cursorPaint;
    /**
     * Half of this value is added to the cursor x in drawCursor and to the handle box, shifting
     * both right. The paint's stroke width comes separately from the config.
     */
    private float cursorWidth = 4f;
    /**
     * Milliseconds between two cursor visibility toggles.
     */
    private long cursorBlinkInterval = 500;
    /**
     * Extra gap kept between the cursor and the soft keyboard when scrolling the cursor into view.
     * applyConfig overwrites it from the config.
     */
    private int keyboardMarginBottom = 100;

    /**
     * Message codes for the two Handlers; each handler only posts and removes its own code.
     */
    private final int CURSOR_BLINK_MSG = 1;
    private final int MAGNIFIER_HIDE_MSG = 2;

    // ==================== Cursor State ====================
    private boolean cursorVisible = true;
    /**
     * Posts the blink message to itself every cursorBlinkInterval while cursorActive is true.
     * Removing the pending message ends the loop.
     */
    private Handler cursorBlinkHandler;

    /**
     * Character position the cursor sits at. Null hides the cursor in drawCursor and makes
     * keyboard actions return without effect.
     */
    private volatile CPDFEditCharItem cursorCharItem;
    /**
     * Scratch rectangle shared by drawing and hit testing, so after a call it holds whichever area
     * was processed last. findAreaAt and the image replace methods read it.
     */
    RectF workRect = new RectF();

    /**
     * Display height in pixels, refreshed on configuration change. Together with
     * navigationBarHeight it estimates the keyboard top when the helper reports none.
     */
    private int screenHeight = 0;
    private int navigationBarHeight = 0;

    // ==================== Touch State ====================
    private float touchStartX;
    /**
     * Raw screen coordinates of the previous touch event. They advance after every move, so dx and
     * dy in onTouchEvent are per-event deltas, not totals.
     */
    private float touchStartY;
    /**
     * True while the blink loop runs. setCurrentPageView starts it at most once, and resetState
     * and exitTextEdit stop it.
     */
    private boolean cursorActive = false;
    /**
     * Cursor low point in page view pixels, updated on selection, on key actions and on every
     * cursor draw. It anchors long-press selection and the overlay helper.
     */
    private final PointF cursorPoint = new PointF();

    // 当前操作的 PageView
    private CPDFPageView currentPageView = null;

    // ==================== Edit State ====================
    // 当前选中的编辑区域
    private volatile CPDFEditArea selectedArea = null;

    // 编辑状态: 10 普通, 11 区域选中, 12 文本编辑, 13 文本框选
    private int editState = 10;

    // 当前选区的屏幕矩形
    private RectF selectionRect = new RectF();

    // ==================== Magnifier State ====================
    private boolean magnifierShown = false; // 需要绘制放大镜
    /**
     * Clears magnifierShown 3000 ms after setMagnifierShown(true), unless a cursor drag removes
     * the pending message.
     */
    private Handler magnifierHandler;
    private Context context;
    private ReaderView readerView;
    protected Paint touchNodePaint;
    /**
     * Radius of the round drag handles. onTouchEvent multiplies it by the page view scale, and
     * doubles it for area handles, to get the hit tolerance.
     */
    private float touchNodeRadius;
    /**
     * Raw position at ACTION_DOWN. It stays unchanged during the drag, so ACTION_UP can tell
     * whether the finger moved at all.
     */
    private float touchStartRawX;
    private float touchStartRawY;

    // ==================== Clipboard / Resize State ====================
    private long clipboardPtr = 0;
    /**
     * Size of the last copied or cut area frame in page units, truncated to int. Copying or
     * cutting a text range sets it back to 0.
     */
    private int copiedWidth;
    private int copiedHeight;

    // ==================== Crop Image State ====================
    private final RectF cropRect = new RectF();
    /**
     * Handle bitmap drawn under the cursor while the magnifier flag is on. applyConfig recycles
     * the old bitmap and decodes a new one.
     */
    private Bitmap selectBitmap;
    /**
     * Screen box of that handle, recomputed in drawCursor. Touch hit testing uses it to start a
     * cursor drag.
     */
    private final RectF magnifierRect = new RectF();
    /**
     * Handle size in pixels. A cursor drag subtracts it from the finger's y, so the character is
     * picked above the fingertip.
     */
    private final int MAGNIFIER_RECT_SIZE = 40;
    /**
     * Length and thickness of the L-shaped marks drawn at each crop corner.
     */
    private final int CROP_CORNER_LENGTH = 25;
    private final int CROP_CORNER_THICKNESS = 5;

    /**
     * Width over height of the image clip rectangle, captured at ACTION_DOWN. resizeCorner uses it
     * to split a drag distance into width and height.
     */
    private float cropAspectRatio = 1.0f;

    /**
     * Optional listeners told when the crop rectangle changes and when crop mode starts or ends;
     * either may be null.
     */
    private CPDFPageView.CropRectChangedCallback cropRectCallback = null;
    private CPDFPageView.CropStatusChangCallback cropStatusCallback = null;

    /**
     * Registers itself as the reader view's keyboard input listener and builds paints, handlers
     * and screen metrics. applyConfig runs last because it writes into the paints created here and
     * needs context and readerView already set.
     */
    public ReaderEditAreaController(Context context, ReaderView readerView, CPDFEditConfig config) {
        this.context = context;
        this.readerView = readerView;
        readerView.setRenderKeyboardInputListener(this);
        editHelper = new EditOverlayHelper(readerView);

        boardPaint = new Paint();
        boardPaint.setStyle(Paint.Style.STROKE);
        boardPaint.setAntiAlias(true);

        focusBorderPaint = new Paint();
        focusBorderPaint.setStyle(Paint.Style.STROKE);
        focusBorderPaint.setAntiAlias(true);

        cropBorderPaint = new Paint();
        cropBorderPaint.setStyle(Paint.Style.STROKE);
        cropBorderPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setAlpha(100);

        // 裁剪框外的遮罩画笔
        maskPaint = new Paint();
        // Semi-transparent grey fill used to dim the part of the image outside the crop rectangle.
        maskPaint.setColor(Color.argb(125, 80, 80, 80));
        maskPaint.setStyle(Paint.Style.FILL);

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);

        // Both handlers bind to the current thread's looper, so the controller must be built on a
        // thread that has one.
        initCursorHandler();
        initMagnifierHandler();

        // Initial screen height; onConfigurationChanged refreshes it after rotation.
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        touchNodePaint = new Paint();
        touchNodePaint.setAntiAlias(true);
        touchNodePaint.setStyle(Paint.Style.FILL);

        // Only in portrait is the navigation bar height counted in the keyboard-top estimate; in
        // landscape it is zero.
        if (readerView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            navigationBarHeight = CPDFScreenUtils.getNavigationBarHeight(readerView.getContext());
        } else {
            navigationBarHeight = 0;
        }
        applyConfig(config);
    }

    /**
     * Creates the handler once. Its callback returns false, so the message also reaches the
     * handler's own handleMessage, which does nothing extra here.
     */
    private void initMagnifierHandler() {
        if (magnifierHandler == null) {
            magnifierHandler = new Handler(msg -> onMagnifierTimeout(msg));
        }
    }

    /**
     * Forgets the native clipboard handle, so hasClipboard reports false and getClipboardPtr
     * returns 0.
     */
    private void clearClipboard() {
        clipboardPtr = 0;
    }

    /**
     * Creates the blink handler once; every later blink message goes through onCursorBlink.
     */
    private void initCursorHandler() {
        if (cursorBlinkHandler == null) {
            cursorBlinkHandler = new Handler(msg -> onCursorBlink(msg));
        }
    }

    // ==================== Cursor Blinking ====================

    private boolean onCursorBlink(Message msg) {
        // Each delivery flips visibility and schedules the next one, so a single pending message
        // keeps the loop alive. Once cursorActive is false nothing is reposted and the chain ends.
        // Returning true marks the message as handled.
        if (cursorActive) {
            cursorVisible = !cursorVisible;
            cursorBlinkHandler.sendEmptyMessageDelayed(CURSOR_BLINK_MSG, cursorBlinkInterval);
            if (currentPageView != null) {
                // Asks the page view to redraw its cursor, so the alpha chosen in drawCursor for
                // the new visibility takes effect.
                currentPageView.invalidateCursor();
            }
        }
        return true;
    }

    /**
     * A non-zero handle means a copy or cut through the edit page produced clipboard content.
     */
    private boolean hasClipboard() {
        return clipboardPtr != 0;
    }

    /**
     * Timeout for the handle display; only the flag is cleared, and the next cursor redraw omits
     * the handle.
     */
    private boolean onMagnifierTimeout(Message msg) {
        magnifierShown = false;
        return false;
    }

    /**
     * Resizes a text area by one edge, mapping the screen delta to the page edge under the finger.
     * dragEditArea takes left, top, right and bottom deltas. TOP and BOTTOM handles are drawn only
     * on 90° and 270° pages, so they pass dy into a horizontal slot with the LEFT or RIGHT label.
     * On 180° pages the screen left edge is the page's right edge, so dx is negated. Example at
     * 0°: right edge, dx = 12 gives dragEditArea(area, 0, 0, 12, 0, false, RIGHT).
     */
    private void moveAreaEdge(CPDFPageView pageView, CPDFEditArea editArea, float dx, float dy) {
        if (dragMode == CPDFEditPageDragHelper.EditDragMode.LEFT) {
            if (pageView.pdfPage.getRotation() == CPDFPageView.PageRotateType.PAGE_ROTATE_180.toInt()) {
                pageView.dragEditArea(editArea, 0, 0, -dx, 0, false, CPDFEditPageDragHelper.EditDragMode.LEFT);
            }else {
                pageView.dragEditArea(editArea, dx, 0, 0, 0, false, CPDFEditPageDragHelper.EditDragMode.LEFT);
            }
        }else if (dragMode == CPDFEditPageDragHelper.EditDragMode.RIGHT){
            if (pageView.pdfPage.getRotation() == CPDFPageView.PageRotateType.PAGE_ROTATE_180.toInt()) {
                pageView.dragEditArea(editArea, -dx, 0, 0, 0, false, CPDFEditPageDragHelper.EditDragMode.RIGHT);
            }else {
                pageView.dragEditArea(editArea, 0, 0, dx, 0, false, CPDFEditPageDragHelper.EditDragMode.RIGHT);
            }
        }else if (dragMode == CPDFEditPageDragHelper.EditDragMode.TOP){
            if (pageView.pdfPage.getRotation() == CPDFPageView.PageRotateType.PAGE_ROTATE_90.toInt()) {
                pageView.dragEditArea(editArea, dy, 0, 0, 0, false, CPDFEditPageDragHelper.EditDragMode.LEFT);
            }else {
                pageView.dragEditArea(editArea, 0, 0, -dy, 0, false, CPDFEditPageDragHelper.EditDragMode.LEFT);
            }
        }else if (dragMode == CPDFEditPageDragHelper.EditDragMode.BOTTOM){
            if (pageView.pdfPage.getRotation() == CPDFPageView.PageRotateType.PAGE_ROTATE_90.toInt()) {
                pageView.dragEditArea(editArea, 0, 0, dy, 0, false, CPDFEditPageDragHelper.EditDragMode.RIGHT);
            }else {
                pageView.dragEditArea(editArea, -dy, 0, 0, 0, false, CPDFEditPageDragHelper.EditDragMode.RIGHT);
            }
        }
    }

    /**
     * Converts page-view-local coordinates to reader view coordinates by adding the page view's
     * left and top, then moves the magnifier. Nothing happens for a plain ReaderView or when no
     * page view is current.
     */
    private void updateMagnifier2(float x, float y) {
        if(readerView != null && readerView instanceof CPDFReaderView){
            if(currentPageView == null) {
                return;
            }
            float x2 = x + currentPageView.getLeft();
            float y2 = y + currentPageView.getTop();
            ((CPDFReaderView)readerView).updateMagnifier(x2,y2,0,0);
        }
    }

    // ==================== Selection Logic ====================

    private void selectCharAt(CPDFPageView pageView, float x, float y) {
        // Places the cursor in the selected text area at page coordinates x, y, or at the end of
        // the text when both are -1. The state switches to text editing (12) before the lookup, so
        // a missed lookup still leaves state 12.
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if (editArea == null || !editArea.isValid() || !(editArea instanceof CPDFEditTextArea)) {
            return;
        }
        CPDFEditTextArea editTextArea = (CPDFEditTextArea) editArea;
        setEditState(12);

        CPDFEditCharItem charItem;
        if (x == -1 && y == -1) {
            charItem = editTextArea.getEndCharPlace();
        } else {
            charItem = editTextArea.selectCharItemAtPos(x, y);
        }
        if (charItem == null) {
            return;
        }

        // Stores the cursor and asks for it to be scrolled into view relative to currentPageView.
        setCursorCharItem(charItem, true);

        // withoutCursor false starts the blink loop if it is not already running.
        setCurrentPageView(pageView,false);
        dismissContextMenu();

        // 更新光标位置
        PointF cursorPointF = new PointF();
        // Converts the character's low point from page space to the unzoomed page size, then
        // multiplies by the view scale to get page view pixels. Example: a converted point (50,
        // 100) at scale 2 becomes (100, 200).
        RectF paperSize = readerView.getPageNoZoomSize(pageView.getPageNum());
        cursorPointF.set(readerView.getPDFDocument().pageAtIndex(pageView.getPageNum()).convertPointFromPage(readerView.isCropMode(), paperSize.width(),paperSize.height(),charItem.getLowPoint()));
        TMathUtils.scalePointF(cursorPointF, cursorPointF, pageView.getScaleValue());

        this.cursorPoint.set(cursorPointF);

        // 显示软键盘
        showSoftKeyboard(readerView);

    }

    /**
     * Moves a whole text area by passing the same delta as start and end, so it translates without
     * resizing. Screen y grows downward while page y grows upward, so the unrotated case negates
     * dy; rotated pages swap or negate axes. Example at 0°: dx = 5, dy = 8 gives (5, -8, 5, -8).
     */
    private void moveTapRect(CPDFPageView pageView, CPDFEditArea editArea, float dx, float dy) {
        float startX;
        float startY;
        float endX;
        float endY;
        // Maps the page's rotation value onto the enum so each rotation gets its own axis mapping
        // below.
        CPDFPageView.PageRotateType pageRotateType = CPDFPageView.PageRotateType.toEnum(pageView.pdfPage.getRotation());
        switch (pageRotateType){
            case PAGE_ROTATE_90:
                startX = dy;
                startY = dx;
                endX = dy;
                endY = dx;
                break;
            case PAGE_ROTATE_180:
                startX = -dx;
                startY = dy;
                endX = -dx;
                endY = dy;
                break;
            case PAGE_ROTATE_270:
                startX = -dy;
                startY = -dx;
                endX = -dy;
                endY = -dx;
                break;
            default:
                startX = dx;
                startY = -dy;
                endX = dx;
                endY = -dy;
                break;
        }
        pageView.dragEditArea(editArea, startX, startY, endX, endY,false, CPDFEditPageDragHelper.EditDragMode.TAP_RECT);
    }

    /**
     * Moves an image area that is not being cropped, with the same rotation-dependent axis mapping
     * as text areas. Example at 180°: dx = 5, dy = 8 gives (-5, 8, -5, 8).
     */
    private void moveTapRectImage(CPDFPageView pageView, CPDFEditArea editArea, float dx, float dy) {
        float startX;
        float startY;
        float endX;
        float endY;
        CPDFPageView.PageRotateType pageRotateType = CPDFPageView.PageRotateType.toEnum(pageView.pdfPage.getRotation());
        switch (pageRotateType){
            case PAGE_ROTATE_90:
                startX = dy;
                startY = dx;
                endX = dy;
                endY = dx;
                break;
            case PAGE_ROTATE_180:
                startX = -dx;
                startY = dy;
                endX = -dx;
                endY = dy;
                break;
            case PAGE_ROTATE_270:
                startX = -dy;
                startY = -dx;
                endX = -dy;
                endY = -dx;
                break;
            default:
                startX = dx;
                startY = -dy;
                endX = dx;
                endY = -dy;
                break;
        }
        pageView.dragEditArea(editArea, startX, startY, endX, endY,false, CPDFEditPageDragHelper.EditDragMode.TAP_RECT);
    }

    /**
     * Resizes an image from a corner handle while keeping its aspect ratio. The size change comes
     * from the full drag length, and the direction only from the signs of dx and dy. Drags whose
     * signs do not match the corner's diagonal are ignored. On rotated pages the screen corner
     * belongs to a different page corner, so each case passes the page-space corner and its mode
     * label.
     */
    private void resizeCorner(CPDFPageView pageView, CPDFEditArea editArea, float dx, float dy) {
        if(pageView == null){
            return;
        }
        // 按宽高比拆分拖动距离，保持原图比例
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // The drag length is split so that width : height equals cropAspectRatio. Example: dx =
        // 30, dy = 40 gives distance 50; with ratio 1.5, width = 50·1.5/2.5 = 30 and height =
        // 50/2.5 = 20.
        float width = distance * cropAspectRatio / (cropAspectRatio + 1);
        float height = distance * 1 / (cropAspectRatio + 1);

        CPDFPageView.PageRotateType pageRotateType = CPDFPageView.PageRotateType.toEnum(pageView.pdfPage.getRotation());

        // On a 90° page the screen top-left corner is the page's bottom-left, so the change is
        // sent to the left and bottom slots.
        if( dragMode == CPDFEditPageDragHelper.EditDragMode.LEFT_TOP){
            switch (pageRotateType){
                case PAGE_ROTATE_90:
                    if(dx >= 0){
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,width,0, 0, height,false,CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM);
                        }
                    }else {
                        if( dy < 0){
                            pageView.dragEditArea(editArea, -width,0, 0, -height,false, CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM);
                        }
                    }
                    break;
                case PAGE_ROTATE_180:
                    if(dx >= 0){
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,0, 0, -width,height,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM);
                        }
                    }else {
                        if(dy <= 0){
                            pageView.dragEditArea(editArea, 0,0,width,-height,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM);
                        }
                    }
                    break;
                case PAGE_ROTATE_270:
                    if(dx >= 0){
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,0,-height,-width,0,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP);
                        }
                    }else {
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,0,height,width,0,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP);
                        }
                    }
                    break;
                // Unrotated: a drag down-right (dx ≥ 0, dy ≥ 0) adds width to the left and
                // subtracts height from the top in y-up page space, shrinking the image. A drag
                // up-left grows it.
                default:
                    if(dx >= 0){
                        if(dy >= 0){
                            pageView.dragEditArea(editArea, width,-height,0,0,false, CPDFEditPageDragHelper.EditDragMode.LEFT_TOP);
                        }
                    }else {
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,-width,height,0,0,false, CPDFEditPageDragHelper.EditDragMode.LEFT_TOP);
                        }
                    }
            }
        }else if(dragMode == CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM){
            switch (pageRotateType){
                case PAGE_ROTATE_90:
                    if(dx >= 0){
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,0,0,-width,height,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM);
                        }
                    }else {
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,0,0,width,-height,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM);
                        }
                    }
                    break;
                case PAGE_ROTATE_180:
                    if(dx >= 0){
                        if(dy <= 0){
                            pageView.dragEditArea(editArea, 0,-height,-width,0,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP);
                        }
                    }else {
                        if(dy >= 0){
                            pageView.dragEditArea(editArea, 0,height,width,0,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP);
                        }
                    }
                    break;
                case PAGE_ROTATE_270:
                    if(dx >= 0){
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,width,-height,0,0,false, CPDFEditPageDragHelper.EditDragMode.LEFT_TOP);
                        }
                    }else {
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,-width,height,0,0,false, CPDFEditPageDragHelper.EditDragMode.LEFT_TOP);
                        }
                    }
                    break;
                // Unrotated bottom-left: a drag up-right shrinks the image from the left and
                // bottom, a drag down-left grows it, and mixed directions are ignored.
                default:
                    if(dx >= 0){
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,width,0,0,height,false, CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM);
                        }
                    }else {
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,-width,0,0,-height,false, CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM);
                        }
                    }
            }
        }else if(dragMode == CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP){
            switch (pageRotateType){
                case PAGE_ROTATE_90:
                    if(dx >= 0){
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,-width,height,0,0,false, CPDFEditPageDragHelper.EditDragMode.LEFT_TOP);
                        }
                    }else {
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,width,-height,0,0,false, CPDFEditPageDragHelper.EditDragMode.LEFT_TOP);
                        }
                    }
                    break;
                case PAGE_ROTATE_180:
                    if(dx >= 0){
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,-width,0,0,-height,false, CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM);
                        }
                    }else {
                        if(dy >= 0){
                            pageView.dragEditArea(editArea, width,0,0,height,false, CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM);
                        }
                    }
                    break;
                case PAGE_ROTATE_270:
                    if(dx >= 0){
                        if(dy <= 0){
                            pageView.dragEditArea(editArea, 0,0,width,-height,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM);
                        }
                    }else {
                        if(dy >= 0){
                            pageView.dragEditArea(editArea, 0,0,-width,height,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM);
                        }
                    }
                    break;
                // Unrotated top-right: a drag up-right raises the top and moves the right edge
                // out, growing the image; a drag down-left shrinks it.
                default:
                    if(dx >= 0){
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,0,height,width,0,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP);
                        }
                    }else {
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,0,-height,-width,0,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP);
                        }
                    }
            }
        }else if(dragMode == CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM){
            switch (pageRotateType){
                case PAGE_ROTATE_90:
                    if(dx >= 0){
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,0,height,width,0,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP);
                        }
                    }else {
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,0,-height,-width,0,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP);
                        }
                    }
                    break;
                case PAGE_ROTATE_180:
                    if(dx >= 0){
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,-width,height,0,0,false, CPDFEditPageDragHelper.EditDragMode.LEFT_TOP);
                        }
                    }else {
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,width,-height,0,0,false, CPDFEditPageDragHelper.EditDragMode.LEFT_TOP);
                        }
                    }
                    break;
                case PAGE_ROTATE_270:
                    if(dx >= 0){
                        if(dy >= 0){
                            pageView.dragEditArea(editArea,-width,0,0,-height,false, CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM);
                        }
                    }else {
                        if(dy <= 0){
                            pageView.dragEditArea(editArea, width,0,0,height,false, CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM);
                        }
                    }
                    break;
                // Unrotated bottom-right: a drag down-right moves the right edge out and the
                // bottom down, growing the image; a drag up-left shrinks it.
                default:
                    if(dx >= 0){
                        if(dy >= 0){
                            pageView.dragEditArea(editArea, 0,0,width,-height,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM);
                        }
                    }else {
                        if(dy <= 0){
                            pageView.dragEditArea(editArea,0, 0,-width,height,false, CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM);
                        }
                    }
            }
        }
    }

    /**
     * 重置编辑状态
     */
    private void resetState() {
        // Returns to state 10: drops the cursor, stops the blink loop by removing its pending
        // message, and redraws the page view. selectedArea is left as it is.
        cursorCharItem = null;
        cursorActive = false;
        cursorBlinkHandler.removeMessages(CURSOR_BLINK_MSG);
        setCursorCharItem((CPDFEditCharItem) null, false);

        if (currentPageView == null) {
            editState = 10;
        } else {
            if (editState == 12) {
                // The page view is told to leave text editing only when the old state was 12, so
                // this check must run before editState is overwritten.
                currentPageView.onExitTextEdit();
            }
            editState = 10;
            currentPageView.invalidate();
        }
    }

    /**
     * Keyboard actions apply to the current page view only; without one they do nothing.
     */
    private void applyTextAction(int action, String text) {
        if (currentPageView == null) {
            return;
        }
        applyTextActionOnPage(action, text, currentPageView);
    }

    /**
     * 对当前光标执行键盘操作
     * 0 插入文本, 1 退格并刷新, 2 换行, 3 左移, 4 右移, 5 上移, 6 下移, 7 退格
     */
    private void applyTextActionOnPage(int action, String text, CPDFPageView pageView) {
        // Requires a cursor with a place and the selected area resolved on the page, otherwise
        // nothing happens. Edits 0, 1 and 2 re-render the area, while cursor moves and back-space
        // 7 do not. onTextInput relies on this by deleting with 7 and then inserting with 0.
        if (readerView == null) {
            return;
        }
        if (pageView == null || cursorCharItem == null || cursorCharItem.getPlace() == null) {
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if (editArea == null || !editArea.isValid()) {
            return;
        }
        CPDFEditTextArea editTextArea = (CPDFEditTextArea) editArea;
        CPDFEditCharItem charItem = null;
        switch (action) {
            case 0:
                charItem = editTextArea.insertText(cursorCharItem.getPlace(), text);
                pageView.refreshEditArea(editTextArea);
                break;
            case 1:
                charItem = editTextArea.onAction(cursorCharItem.getPlace(), CPDFEditTextArea.Action.DO_BACK);
                pageView.refreshEditArea(editTextArea);
                break;
            case 2:
                charItem = editTextArea.insertText(cursorCharItem.getPlace(), "\n");
                pageView.refreshEditArea(editTextArea);
                break;
            case 3:
                charItem = editTextArea.onAction(cursorCharItem.getPlace(), CPDFEditTextArea.Action.DO_LEFT);
                break;
            case 4:
                charItem = editTextArea.onAction(cursorCharItem.getPlace(), CPDFEditTextArea.Action.DO_RIGHT);
                break;
            case 5:
                charItem = editTextArea.onAction(cursorCharItem.getPlace(), CPDFEditTextArea.Action.DO_UP);
                break;
            case 6:
                charItem = editTextArea.onAction(cursorCharItem.getPlace(), CPDFEditTextArea.Action.DO_DOWN);
                break;
            case 7:
                charItem = editTextArea.onAction(cursorCharItem.getPlace(), CPDFEditTextArea.Action.DO_BACK);
                break;
            default:
                break;
        }
        // Each action returns the new cursor position or null. A null still passes through
        // onCharItemChanged and clears the cursor.
        onCharItemChanged(charItem);
    }

    /**
     * For a non-null result, recomputes cursorPoint in page view pixels. In every case it closes
     * the context menu and the handle, then stores the cursor and scrolls it into view. A null
     * result leaves cursorPoint unchanged.
     */
    private void onCharItemChanged(CPDFEditCharItem charItem) {
        if (charItem != null && currentPageView != null) {
            PointF cursorPointF = new PointF();
            RectF paperSize = readerView.getPageNoZoomSize(currentPageView.getPageNum());
            cursorPointF.set(readerView.getPDFDocument().pageAtIndex(currentPageView.getPageNum()).convertPointFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(), charItem.getLowPoint()));
            TMathUtils.scalePointF(cursorPointF, cursorPointF, currentPageView.getScaleValue());
            cursorPoint.set(cursorPointF);
            cursorCharItem = charItem;
        }
        dismissContextMenu();
        setMagnifierShown(false);
        setCursorCharItem(charItem, true);
    }

    /**
     * 设置光标位置，需要时滚动页面使光标可见
     */
    private void setCursorCharItem(CPDFEditCharItem charItem, boolean scrollIntoView) {
        // The cursor field is stored before any check, so a call with scrollIntoView false only
        // updates it. Scrolling also needs a current page view with a valid page.
        cursorCharItem = charItem;
        if (charItem == null) {
            return;
        }
        if (!scrollIntoView) {
            return;
        }
        if (readerView == null) {
            return;
        }
        if (currentPageView == null) {
            return;
        }
        Context viewContext = currentPageView.getContext();
        if (viewContext == null) {
            return;
        }
        CPDFPage pdfPage = currentPageView.pdfPage;
        if (pdfPage == null || !pdfPage.isValid()) {
            return;
        }
        int pageNum = currentPageView.getPageNum();
        PointF lowPointf = new PointF();
        PointF highPointf = new PointF();
        RectF paperSize = readerView.getPageNoZoomSize(pageNum);
        lowPointf.set(pdfPage.convertPointFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(), charItem.getLowPoint()));
        highPointf.set(pdfPage.convertPointFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(), charItem.getHighPoint()));
        TMathUtils.scalePointF(lowPointf, lowPointf, currentPageView.getScaleValue());
        TMathUtils.scalePointF(highPointf, highPointf, currentPageView.getScaleValue());

        // Cursor x in reader view coordinates: the page view's left plus the scaled low point x.
        float cursorX = currentPageView.getLeft() + lowPointf.x;
        int[] location = new int[2];
        // getLocationOnScreen overwrites the window location, so cursorBottom below uses the
        // reader view's screen y.
        readerView.getLocationInWindow(location);
        readerView.getLocationOnScreen(location);
        Rect visibleRect = new Rect();
        readerView.getLocalVisibleRect(visibleRect);

        // 水平方向超出屏幕时的偏移
        float offsetX;
        // Scrolls so the cursor lands 200 inside the edge. Example: cursorX = -50 gives offsetX =
        // -250. With screen width 1080 and cursorX = 1100, offsetX = 1100 - 1080 + 200 = 220.
        if (cursorX < 0) {
            offsetX = cursorX - 200;
        } else {
            offsetX = 0;
        }
        float screenWidth = CPDFScreenUtils.getScreenWidth(viewContext);
        if (cursorX > screenWidth) {
            offsetX = cursorX - screenWidth + 200;
        }

        // 垂直方向被遮挡或被软键盘覆盖时的偏移
        float cursorTop = readerView.getPageBounds(pageNum).top + highPointf.y;
        // cursorTop puts the cursor's high point into page-bounds coordinates and compares it with
        // the vertical scroll offset; cursorBottom is the low point's screen y.
        float viewTop = readerView.getOffsetVertical() + readerView.offsetTop;
        float cursorBottom = currentPageView.getTop() + location[1] + lowPointf.y;
        float keyboardTop = editHelper.getKeyboardTop();
        // When the helper has no keyboard top, it is estimated as screen height plus navigation
        // bar minus keyboard height. Example: 2000 + 100 - 800 = 1300.
        if (keyboardTop == 0) {
            keyboardTop = screenHeight + navigationBarHeight - editHelper.getKeyboardHeight();
        }
        float offsetY;
        // If the cursor top is above the visible area, scroll up past it by the margin. If the
        // cursor bottom is below the keyboard top, scroll down until it clears the keyboard by
        // keyboardMarginBottom. Example: bottom 1400, keyboard top 1300, margin 100 gives offsetY
        // 200.
        if (cursorTop < viewTop) {
            offsetY = cursorTop - viewTop - keyboardMarginBottom;
        } else if (cursorBottom > keyboardTop) {
            offsetY = keyboardMarginBottom + (cursorBottom - keyboardTop);
        } else {
            offsetY = 0;
        }
        if (offsetX != 0 || offsetY != 0) {
            readerView.scrollByOffset(offsetX, offsetY);
        }
    }

    // ==================== Drawing ====================

    private void drawImageArea(CPDFPage page, Canvas canvas, float scale, CPDFEditImageArea imageArea) {
        // Draws one image area in page view pixels. The rectangle is the clip rect, or the display
        // clip frame while a display frame is set during a drag, scaled by the view scale. The
        // cropped image gets the crop frame, mask and corner marks; a selected image gets a focus
        // border with four round handles; any other image gets a plain border. Both selected
        // branches store the rectangle in selectionRect for touch hit testing.
        if (page == null || !page.isValid() || imageArea == null || !imageArea.isValid()) {
            return;
        }
        int pageNum = page.getPageNum();
        RectF paperSize = readerView.getPageNoZoomSize(pageNum);
        if (imageArea.getDisplayFrame() == null) {
            workRect.set(page.convertRectFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(), imageArea.getClipRect()));
        } else {
            workRect.set(page.convertRectFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(), imageArea.getDisplayClipFrame()));
        }
        workRect.set(workRect.left * scale, workRect.top * scale, workRect.right * scale, workRect.bottom * scale);
        if (isCropArea(imageArea)) {
            selectionRect.set(workRect);
            // 缩放变化时同步裁剪框
            if (Math.abs(cropScale - scale) > SCALE_EPSILON) {
                // Re-expresses cropRect at the new zoom. Example: left 100 drawn at cropScale 2
                // becomes 50 at scale 1, then 75 at a new scale 1.5.
                cropRect.set(cropRect.left / cropScale, cropRect.top / cropScale, cropRect.right / cropScale, cropRect.bottom / cropScale);
                cropRect.set(cropRect.left * scale, cropRect.top * scale, cropRect.right * scale, cropRect.bottom * scale);
                cropScale = scale;
            }
            canvas.drawRect(cropRect, cropBorderPaint);

            // 裁剪框外的遮罩
            canvas.drawRect(new RectF(workRect.left, workRect.top, workRect.right, cropRect.top), maskPaint);
            // The mask is four bands around cropRect: full-width strips above and below, and side
            // strips spanning only the crop height, so no region is dimmed twice.
            canvas.drawRect(new RectF(workRect.left, cropRect.bottom, workRect.right, workRect.bottom), maskPaint);
            canvas.drawRect(new RectF(workRect.left, cropRect.top, cropRect.left, cropRect.bottom), maskPaint);
            canvas.drawRect(new RectF(cropRect.right, cropRect.top, workRect.right, cropRect.bottom), maskPaint);

            // 裁剪框四角
            float thickness = CROP_CORNER_THICKNESS;
            // Each corner is a vertical and a horizontal bar. Each bar starts
            // CROP_CORNER_THICKNESS outside the crop edge and runs CROP_CORNER_LENGTH along it.
            RectF leftTopVertical = new RectF(cropRect.left - thickness, cropRect.top - thickness, cropRect.left + CROP_CORNER_THICKNESS, cropRect.top + CROP_CORNER_LENGTH);
            RectF leftTopHorizontal = new RectF(cropRect.left - thickness, cropRect.top - thickness, cropRect.left + CROP_CORNER_LENGTH, cropRect.top + CROP_CORNER_THICKNESS);
            RectF leftBottomVertical = new RectF(cropRect.left - thickness, cropRect.bottom - CROP_CORNER_LENGTH, cropRect.left + CROP_CORNER_THICKNESS, cropRect.bottom + thickness);
            RectF leftBottomHorizontal = new RectF(cropRect.left - thickness, cropRect.bottom - CROP_CORNER_THICKNESS, cropRect.left + CROP_CORNER_LENGTH, cropRect.bottom + thickness);
            RectF rightTopVertical = new RectF(cropRect.right - CROP_CORNER_THICKNESS, cropRect.top - thickness, cropRect.right + thickness, cropRect.top + CROP_CORNER_LENGTH);
            RectF rightTopHorizontal = new RectF(cropRect.right - CROP_CORNER_LENGTH, cropRect.top - thickness, cropRect.right + thickness, cropRect.top + CROP_CORNER_THICKNESS);
            RectF rightBottomVertical = new RectF(cropRect.right - CROP_CORNER_THICKNESS, cropRect.bottom - CROP_CORNER_LENGTH - thickness, cropRect.right + thickness, cropRect.bottom);
            RectF rightBottomHorizontal = new RectF(cropRect.right - CROP_CORNER_LENGTH, cropRect.bottom - CROP_CORNER_THICKNESS - thickness, cropRect.right + thickness, cropRect.bottom);
            canvas.drawRect(leftTopVertical, touchNodePaint);
            canvas.drawRect(leftTopHorizontal, touchNodePaint);
            canvas.drawRect(leftBottomVertical, touchNodePaint);
            canvas.drawRect(leftBottomHorizontal, touchNodePaint);
            canvas.drawRect(rightTopVertical, touchNodePaint);
            canvas.drawRect(rightTopHorizontal, touchNodePaint);
            canvas.drawRect(rightBottomVertical, touchNodePaint);
            canvas.drawRect(rightBottomHorizontal, touchNodePaint);
        } else if (isAreaSelected(imageArea)) {
            selectionRect.set(workRect);
            canvas.drawRect(workRect, focusBorderPaint);
            canvas.drawCircle(workRect.left, workRect.top, touchNodeRadius, touchNodePaint);
            canvas.drawCircle(workRect.right, workRect.top, touchNodeRadius, touchNodePaint);
            canvas.drawCircle(workRect.left, workRect.bottom, touchNodeRadius, touchNodePaint);
            canvas.drawCircle(workRect.right, workRect.bottom, touchNodeRadius, touchNodePaint);
        } else {
            canvas.drawRect(workRect, boardPaint);
        }
    }

    /**
     * Draws a text area frame in page view pixels. Drag handles and selectionRect are set only in
     * state 11. On unrotated and 180° pages the handles sit mid-left and mid-right; on 90° and
     * 270° pages they sit mid-top and mid-bottom. This matches the edges moveAreaEdge can drag.
     */
    private void drawTextArea(CPDFPage page, Canvas canvas, float scale, CPDFEditTextArea textArea) {
        if (page == null || !page.isValid() || textArea == null || !textArea.isValid()) {
            return;
        }
        RectF paperSize = readerView.getPageNoZoomSize(page.getPageNum());
        workRect.set(page.convertRectFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(), textArea.getFrame(false)));
        workRect.set(workRect.left * scale, workRect.top * scale, workRect.right * scale, workRect.bottom * scale);
        if (isAreaSelected(textArea)) {
            canvas.drawRect(workRect, focusBorderPaint);
            if (editState == 11) {
                selectionRect.set(workRect);
                if (page.getRotation() != CPDFPageView.PageRotateType.PAGE_ROTATE_90.toInt()
                        && page.getRotation() != CPDFPageView.PageRotateType.PAGE_ROTATE_270.toInt()) {
                    canvas.drawCircle(workRect.left, workRect.centerY(), touchNodeRadius, touchNodePaint);
                    canvas.drawCircle(workRect.right, workRect.centerY(), touchNodeRadius, touchNodePaint);
                } else {
                    canvas.drawCircle(workRect.centerX(), workRect.top, touchNodeRadius, touchNodePaint);
                    canvas.drawCircle(workRect.centerX(), workRect.bottom, touchNodeRadius, touchNodePaint);
                }
            }
        } else {
            canvas.drawRect(workRect, boardPaint);
        }
    }

    /**
     * Lets the page view adjust the crop rectangle within the image rectangle using deltas in page
     * view pixels. The crop listener then receives the updated rectangle.
     */
    private void resizeCropRect(CPDFPageView pageView, RectF areaRect, RectF targetRect, float left, float top, float right, float bottom,
            CPDFEditPageDragHelper.EditDragMode mode) {
        pageView.adjustCropRect(areaRect, targetRect, left, top, right, bottom, mode);
        if (cropRectCallback != null) {
            cropRectCallback.onCropRectChange(targetRect);
        }
    }

    /**
     * Builds the menu anchor from the area's frame in page view pixels, then divides by the scale,
     * so the listener gets the rectangle at unzoomed page size. Text areas pass their current
     * selections only with the EditTextArea menu. Image areas anchor on the clip rect, or on the
     * frame when there is none. A current page view is required.
     */
    private void showAreaContextMenu(CPDFReaderView cpdfReaderView, CPDFEditArea editArea, IContextMenuShowListener.ContextMenuType menuType) {
        IContextMenuShowListener showListener = cpdfReaderView.getContextMenuShowListener();
        if (showListener == null) {
            return;
        }
        if (editArea instanceof CPDFEditTextArea) {
            CPDFEditTextArea textArea = (CPDFEditTextArea) editArea;
            RectF menuRect = new RectF();
            RectF paperSize = readerView.getPageNoZoomSize(currentPageView.getPageNum());
            CPDFPage pdfPage = currentPageView.pdfPage;
            if (pdfPage == null) {
                return;
            }
            menuRect.set(pdfPage.convertRectFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(), textArea.getFrame(false)));
            menuRect.set(menuRect.left * currentPageView.getScaleValue(), menuRect.top * currentPageView.getScaleValue(), menuRect.right * currentPageView.getScaleValue(), menuRect.bottom * currentPageView.getScaleValue());
            TMathUtils.scaleRectF(menuRect, menuRect, 1f / currentPageView.getScaleValue());
            List<CPDFEditSelection> selectionList;
            CPDFEditTextSelections textSelections;
            if (menuType == IContextMenuShowListener.ContextMenuType.EditTextArea
                    && (selectionList = textArea.getCurrentAreaSelections()) != null) {
                textSelections = new CPDFEditTextSelections(currentPageView, textArea, selectionList);
            } else {
                textSelections = null;
            }
            showListener.showContextMenu(currentPageView, menuType, menuRect, textSelections);
        }
        if (editArea instanceof CPDFEditImageArea) {
            CPDFEditImageArea imageArea = (CPDFEditImageArea) editArea;
            RectF menuRect = new RectF();
            RectF paperSize = readerView.getPageNoZoomSize(currentPageView.getPageNum());
            RectF clipRect = imageArea.getClipRect();
            RectF areaRect = clipRect == null ? imageArea.getFrame(false) : clipRect;
            menuRect.set(currentPageView.pdfPage.convertRectFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(), areaRect));
            menuRect.set(menuRect.left * currentPageView.getScaleValue(), menuRect.top * currentPageView.getScaleValue(), menuRect.right * currentPageView.getScaleValue(), menuRect.bottom * currentPageView.getScaleValue());
            TMathUtils.scaleRectF(menuRect, menuRect, 1f / currentPageView.getScaleValue());
            showListener.showContextMenu(currentPageView, menuType, menuRect, null);
        }
    }

    /**
     * Merges every match rectangle, converted from page space, into one anchor and shows the
     * search-replace menu there at unzoomed page size.
     */
    private void showSearchReplaceContextMenu(CPDFReaderView cpdfReaderView, List list) {
        RectF menuRect = new RectF();
        RectF paperSize = readerView.getPageNoZoomSize(currentPageView.getPageNum());
        if (currentPageView.pdfPage == null) {
            return;
        }
        IContextMenuShowListener showListener = cpdfReaderView.getContextMenuShowListener();
        if (showListener == null) {
            return;
        }
        // 合并所有匹配区域
        for (RectF rect : (List<RectF>) list) {
            // RectF.union copies the other rectangle when this one is empty, so the first match
            // seeds the anchor. Example: (10, 10, 50, 20) and (10, 30, 60, 40) merge to (10, 10,
            // 60, 40).
            RectF pageRect = currentPageView.pdfPage.convertRectFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(), rect);
            if (menuRect == null) {
                menuRect = pageRect;
                continue;
            }
            menuRect.union(pageRect);
        }
        menuRect.set(menuRect.left * currentPageView.getScaleValue(), menuRect.top * currentPageView.getScaleValue(), menuRect.right * currentPageView.getScaleValue(), menuRect.bottom * currentPageView.getScaleValue());
        TMathUtils.scaleRectF(menuRect, menuRect, 1f / currentPageView.getScaleValue());
        showListener.showContextMenu(currentPageView, IContextMenuShowListener.ContextMenuType.SearchReplace, menuRect, null);
    }

    // ==================== Edit Logic ====================

    /**
     * 选中编辑区域
     */
    private boolean onAreaTapped(CPDFPageView pageView, CPDFEditCharItem charItem, CPDFEditArea area) {
        // Advances the state for a tap on an area. From 10, the area is selected (11) and a menu
        // is scheduled by area type. A tap on a different area in 11 or 12 reselects it as 11, and
        // in 13 it just clears. A repeat tap on the selected area in 11, 12 or 13 enters text
        // editing (12) with charItem as the cursor. Returns true for any valid area.
        if (pageView == null) {
            return false;
        }
        if(area== null || !area.isValid()){
            return false;
        }
        // Identity is compared by native pointer, as elsewhere in this class, rather than by
        // object reference.
        boolean hasSelect = selectedArea != null && selectedArea.getPtr() == area.getPtr();
        int state = editState;
        if (state == 10) {
            // 清理原有选区
            clearSelection();
            setSelectedArea(area);
            // 切换到区域选中模式
            setEditState(11);
            setCurrentPageView(pageView, true);
            pageView.invalidate();
            // 判断内容区域类型
            if (charItem != null) {
                // 文字, 显示文本区域的编辑菜单
                if (pageView.getTouchPosition() == null && !hasCropImage()) {
                    // The text area menu is skipped while the page view holds a touch position or
                    // a crop is active.
                    showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.EditTextArea, area);
                }
            } else {
                if (isCropArea(area)) {
                    showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.CropImageArea, area);
                } else {
                    if (area instanceof CPDFEditTextArea) {
                        showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.EditTextArea, area);
                    } else {
                        showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.EditImageArea, area);
                    }
                }
            }
        }else if ((state != 11 && state != 12 && state != 13) || !hasSelect) {
            if (state == 11) {
                clearSelection();
                setEditState(11);
                setSelectedArea(area);
                setCurrentPageView(pageView, true);
                pageView.invalidate();
                if(!hasCropImage()){
                    // A null charItem means an image was tapped, or a text area while cropping, so
                    // the image menu is chosen.
                    showAreaContextMenuDelayed(charItem == null ? IContextMenuShowListener.ContextMenuType.EditImageArea : IContextMenuShowListener.ContextMenuType.EditTextArea, area);
                }
            } else if (state == 12) {
                clearSelection();
                setSelectedArea(area);
                setEditState(11);
                setCurrentPageView(pageView, true);
                if(!hasCropImage()){
                    showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.EditTextArea, area);
                }
            } else {
                clearSelection();
            }
        }else {
            // 切换到文本编辑模式
            setEditState(12);
            // The keyboard is opened only when the helper reports zero keyboard height.
            if (editHelper.getKeyboardHeight() == 0) {
                showSoftKeyboard(readerView);
            }
            setSelectedArea(area);
            setCurrentPageView(pageView, false);
            setMagnifierShown(true);

            // 显示光标
            if(cursorCharItem != null && cursorCharItem.equals(charItem) && !hasCropImage()){
                // Tapping again on the character the cursor already sits on opens the text edit
                // menu. The comparison runs before the cursor moves to charItem.
                showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.EditText, area);
            }
            setCursorCharItem(charItem,false);
        }
        return true;
    }

    /**
     * Composing text is ignored here; text changes are applied in onTextInput.
     */
    @Override
    public void onComposingText(CharSequence text) {
    }

    @Override
    public void onDelete() {
        // In state 13 a delete removes the selected range through the page view. Otherwise it is
        // back-space with re-render (action 1).
        if(editState == 13){
            if(currentPageView != null){
                currentPageView.operateEditTextSelect(CPDFPageView.EditTextSelectFuncType.DELETE);
            }
        }else {
            applyTextAction(1, null);
        }
    }

    @Override
    public void onDown() {
        // Down maps to action 6. The other arrow callbacks map to actions 3, 4 and 5.
        applyTextAction(6, null);
    }

    @Override
    public void onLeft() {
        applyTextAction(3, null);
    }

    @Override
    public void onRight() {
        applyTextAction(4, null);
    }

    @Override
    public void onSection() {
        // Inserts a newline at the cursor through action 2.
        applyTextAction(2, null);
    }

    @Override
    public void onTextInput(CharSequence afterInput, CharSequence beforeInput) {
        // Diffs the old and new input buffers and replays only the change. It finds the last index
        // of their common prefix, back-spaces the rest of beforeInput, and inserts the rest of
        // afterInput. Example: before "hello", after "help" gives samePos 2, two back-spaces for
        // "lo", then insert "p".
        if(afterInput == null){
            return;
        }
        // With a range selected (state 13), the range is deleted first so that typing replaces it.
        if(editState == 13){
            if(currentPageView != null){
                currentPageView.operateEditTextSelect(CPDFPageView.EditTextSelectFuncType.DELETE);
            }
        }
        int samePos = -1;
        if(beforeInput != null){
            for (int i = 0; i < beforeInput.length(); i++) {
                if(i < afterInput.length()){
                    if(beforeInput.charAt(i) == afterInput.charAt(i)){
                        samePos = i;
                    }else {
                        break;
                    }
                }else {
                    break;
                }
            }
        }
        // With no common prefix, every old character is deleted and the whole new input inserted.
        // With beforeInput null, only the insert happens.
        if(samePos >= 0){
            // 删除旧的未匹配的字符
            for (int i = 0; i < (beforeInput.length() - samePos - 1); i++) {
                // Back-spaces with action 7, which skips the re-render; the following insert with
                // action 0 re-renders.
                applyTextAction(7,"");
            }
            // 插入新的未匹配的字符
            if(samePos < afterInput.length() -1){
                // Inserts the tail after the common prefix only when afterInput is longer than
                // that prefix.
                applyTextAction(0,afterInput.subSequence(samePos + 1,afterInput.length()).toString());
            }
        }else {
            // 删除所有字符
            if(beforeInput != null){
                // beforeInput.length() back-spaces remove the whole previous buffer before the
                // full reinsert.
                for (int i = 0; i < beforeInput.length(); i++) {
                    applyTextAction(7,"");
                }
            }
            //重新输入全部字符
            applyTextAction(0,afterInput.toString());
        }
    }

    @Override
    public void onUp() {
        applyTextAction(5, null);
    }

    /**
     * Cuts the selected text area into the native clipboard, copies its text to the system
     * clipboard, records the frame size and returns to state 10. A zero handle from the cut stops
     * before the system clipboard is touched.
     */
    void cutTextArea(CPDFPageView pageView, CPDFEditPage pdfEditPage) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        if(pdfEditPage == null || !pdfEditPage.isValid()){
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditTextArea)){
            return;
        }

        CPDFEditTextArea textArea = (CPDFEditTextArea) editArea;
        clipboardPtr = pdfEditPage.cutTextArea(textArea);
        if (!hasClipboard()) {
            return;
        }
        CPDFTextUtils.setClipData(pageView.getContext(), null, textArea.getAllText());

        // 更新复制尺寸
        RectF rect = textArea.getFrame(false);
        if(rect == null){
            return;
        }
        copiedWidth = (int) rect.width();
        copiedHeight = (int) rect.height();
        // 切换模式
        editState = 10;
        pageView.invalidate();
    }

    /**
     * 裁剪微件开始
     *
     * @param pageView     PageView
     * @param pdfPage      PDF Page
     * @param scale        缩放比例
     * @return 是否成功
     */
    protected boolean startCrop(CPDFPageView pageView, CPDFPage pdfPage, float scale) {
        // Enters crop mode for the selected area, which is cast to an image area. cropRect starts
        // as that image's clip rect in page view pixels at the given scale. cropScale remembers
        // the scale so drawImageArea can rescale on zoom.
        if (pageView == null) {
            return false;
        }
        if(readerView == null){
            return false;
        }
        if(pdfPage == null || !pdfPage.isValid()){
            return false;
        }
        if(selectedArea == null){
            return false;
        }
        cropScale = scale;
        cropImageArea = (CPDFEditImageArea)selectedArea;
        // 区域转换为PageView坐标系
        RectF frameRect = new RectF();
        RectF pagePaperSize = readerView.getPageNoZoomSize(pdfPage.getPageNum());
        frameRect.set(pdfPage.convertRectFromPage(readerView.isCropMode(), pagePaperSize.width(),pagePaperSize.height(),((CPDFEditImageArea)selectedArea).getClipRect()));
        cropRect.set(frameRect.left * scale, frameRect.top * scale, frameRect.right * scale, frameRect.bottom * scale);

        if (cropStatusCallback != null) {
            cropStatusCallback.onStartCrop();
        }
        return true;
    }

    /**
     * @return 0 无选中, 1 文本区域, 2 图片区域
     */
    public int getSelectedAreaType() {
        if (selectedArea == null) {
            return 0;
        }
        if (selectedArea instanceof CPDFEditTextArea) {
            return 1;
        }
        if (selectedArea instanceof CPDFEditImageArea){
            return 2;
        }
        return 0;
    }

    /**
     * Works only when the reader view is a CPDFReaderView with a menu listener set.
     */
    public void dismissContextMenu(){
        if(readerView != null && readerView instanceof CPDFReaderView){
            IContextMenuShowListener showListener = ((CPDFReaderView)readerView).getContextMenuShowListener();
            if(showListener == null)
                return;
            showListener.dismissContextMenu();
        }
    }

    /**
     * Copies the selected text area's text to the system clipboard only. The native handle is
     * dropped first, so getClipboardPtr returns 0. The state returns to 10 without a redraw.
     */
    void copyTextToClipboard(CPDFPageView pageView, CPDFEditPage pdfEditPage) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        if(pdfEditPage == null || !pdfEditPage.isValid()){
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditTextArea)){
            return;
        }
        clearClipboard();
        CPDFEditTextArea editTextArea = (CPDFEditTextArea) editArea;
        String text = editTextArea.getAllText();
        CPDFTextUtils.setClipData(pageView.getContext(), null, text);

        // 更新复制尺寸
        RectF rect = editTextArea.getFrame(false);
        copiedWidth = (int) rect.width();
        copiedHeight = (int) rect.height();

        // 切换模式
        editState = 10;
    }

    /**
     * True between startCrop and endCrop.
     */
    public boolean hasCropImage() {
        return cropImageArea != null;
    }

    /**
     * Scrolls down when the bottom of the selected area's full frame falls below screen height
     * minus limitBottom. The bottom is taken at unzoomed page size, multiplied by
     * readerView.getPDFScale(0), and offset by the page view's window y. Example: bottom 400, zoom
     * 2, page view at y 300 gives 1100; with screen 2000 and limitBottom 1000 it scrolls 100.
     */
    public void ensureAreaVisible(int limitBottom) {
        if (readerView == null || selectedArea == null || currentPageView == null) {
            return;
        }

        RectF updateRect = new RectF();
        RectF paperSize = readerView.getPageNoZoomSize(currentPageView.getPageNum());
        if (selectedArea instanceof CPDFEditTextArea) {
            updateRect.set(currentPageView.pdfPage.convertRectFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(),((CPDFEditTextArea) selectedArea).getFrame(true)));
        } else {
            updateRect.set(currentPageView.pdfPage.convertRectFromPage(readerView.isCropMode(), paperSize.width(), paperSize.height(),((CPDFEditImageArea) selectedArea).getFrame(true)));
        }
        updateRect.set(updateRect.left * currentPageView.getScaleValue(), updateRect.top * currentPageView.getScaleValue(), updateRect.right * currentPageView.getScaleValue(), updateRect.bottom * currentPageView.getScaleValue());
        TMathUtils.scaleRectF(updateRect, updateRect, 1f / currentPageView.getScaleValue());

        // 计算出当前选区内容区域
        float zoom = readerView.getPDFScale(0);
        int[] location = new int[2];
        currentPageView.getLocationInWindow(location);
        int contentBottom = (int) (updateRect.bottom * zoom + location[1]);

        int keyboardTop = CPDFScreenUtils.getScreenHeight(readerView.getContext()) - limitBottom;
        if (contentBottom > keyboardTop) {
            readerView.scrollByOffset(0, contentBottom - keyboardTop);
        }

    }

    public void showSoftKeyboard(View view) {
        if (editHelper != null) {
            editHelper.showKeyboard(view);
        }
    }

    /**
     * Passes the value unchanged to the selected image area; no redraw is requested here.
     */
    void setImageTransparency(CPDFPageView pageView, float value) {
        if (readerView == null) {
            return;
        }
        if (pageView == null) {
            return;
        }
        // 更新选中区域的透明度
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if (editArea == null || !editArea.isValid()) {
            return;
        }
        if (!(editArea instanceof CPDFEditImageArea)) {
            return;
        }
        CPDFEditImageArea editImageArea = (CPDFEditImageArea) editArea;
        editImageArea.setTransparency(value);
    }

    /**
     * Same transitions as the start of onAreaTapped, but without cursor handling. From 10 it
     * selects without a menu, from 11 or 12 it reselects and schedules the text area menu, and
     * from 13 it just clears.
     */
    void onAreaSelected(CPDFPageView pageView, CPDFEditArea editArea) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        if(editArea == null || !editArea.isValid()){
            return;
        }
        int state = editState;
        if (state == 10) {
            clearSelection();
            // 设置选中区域
            setSelectedArea(editArea);
            // 切换到区域选中模式
            setEditState(11);
            // 显示区域选中框
            setCurrentPageView(pageView, true);
            pageView.invalidate();
        } else if (state == 11) {
            clearSelection();
            setEditState(11);
            setSelectedArea(editArea);
            setCurrentPageView(pageView, true);
            pageView.invalidate();
            showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.EditTextArea, editArea);
        } else if (state == 12) {
            clearSelection();
            setSelectedArea(editArea);
            setEditState(11);
            setCurrentPageView(pageView, true);
            showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.EditTextArea, editArea);
        } else {
            clearSelection();
        }
    }

    /**
     * Copies the selected image into the native clipboard and puts an empty string on the system
     * clipboard. Unlike the cut methods, it keeps the current edit state.
     */
    void copyImageArea(CPDFPageView pageView, CPDFEditPage pdfEditPage) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        if(pdfEditPage == null || !pdfEditPage.isValid()){
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditImageArea)){
            return;
        }

        CPDFEditImageArea imageArea = (CPDFEditImageArea) editArea;
        clipboardPtr = pdfEditPage.copyImageArea(imageArea);
        if (!hasClipboard()) {
            return;
        }
        CPDFTextUtils.setClipData(pageView.getContext(), null, "");

        // 更新复制尺寸
        RectF rect = imageArea.getFrame(false);
        if(rect == null){
            return;
        }
        copiedWidth = (int) rect.width();
        copiedHeight = (int) rect.height();
        pageView.invalidate();
    }


    protected boolean isAreaSelected(CPDFEditArea editArea) {
        if (selectedArea == null) {
            return false;
        }
        // 通过原生指针比较
        if (editArea != null && editArea.isValid() && selectedArea.getPtr() == editArea.getPtr()) {
            return true;
        }
        return false;
    }

    /**
     * Inserts the system clipboard text at the cursor through action 0. It needs a selection or a
     * cursor, and action 0 still does nothing without a cursor.
     */
    void pasteFromClipboard() {
        if(readerView == null){
            return;
        }
        if(selectedArea == null && cursorCharItem == null){
            return;
        }
        String text = CPDFTextUtils.getClipData(readerView.getContext());
        // 粘贴到光标位置
        applyTextAction(0,text);

    }

    /**
     * From text editing only: switches to range selection (13), hides the cursor and stops the
     * blink loop. From any other state nothing changes.
     */
    void exitTextEdit() {
        if (editState == 12) {
            setEditState(13);
            setCursorCharItem((CPDFEditCharItem) null, false);
            cursorBlinkHandler.removeMessages(CURSOR_BLINK_MSG);
            cursorActive = false;
        }
    }

    float getAspectRatio() {
        return cropAspectRatio;
    }

    int getCopiedWidth() {
        return copiedWidth;
    }

    int getCopiedHeight() {
        return copiedHeight;
    }

    public CPDFEditArea getSelectedArea() {
        return selectedArea;
    }

    /**
     * Detaches from the page view first, then clears selection, clipboard handle and crop, and
     * hides the keyboard. Because currentPageView is already null, resetState skips onExitTextEdit
     * and the redraw.
     */
    public void release() {
        currentPageView = null;
        setSelectedArea(null);
        clearSelection();
        clearClipboard();
        endCrop();

        if(readerView != null)
            hideSoftKeyboard(readerView);
    }

    /**
     * Cuts the selected image into the native clipboard and puts an empty string on the system
     * clipboard. It records the frame size and returns to state 10 with a redraw.
     */
    void cutImageArea(CPDFPageView pageView, CPDFEditPage pdfEditPage) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        if(pdfEditPage == null || !pdfEditPage.isValid()){
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditImageArea)){
            return;
        }

        CPDFEditImageArea imageArea = (CPDFEditImageArea) editArea;
        clipboardPtr = pdfEditPage.cutImageArea(imageArea);
        if (!hasClipboard()) {
            return;
        }
        CPDFTextUtils.setClipData(pageView.getContext(), null, "");

        // 更新复制尺寸
        RectF rect = imageArea.getFrame(false);
        if(rect == null){
            return;
        }
        copiedWidth = (int) rect.width();
        copiedHeight = (int) rect.height();
        // 切换模式
        editState = 10;
        pageView.invalidate();
    }

    /**
     * Notifies the reader view's listener only when the area type (0 none, 1 text, 2 image)
     * changes, so switching between two text areas sends nothing.
     */
    public void setSelectedArea(CPDFEditArea editArea) {
        int currentAreaType = getSelectedAreaType();
        this.selectedArea = editArea;
        if(readerView == null){
            return;
        }
        int newType = getSelectedAreaType();
        OnSelectEditAreaChangeListener listener = readerView.getSelectEditAreaChangeListener();
        if(listener != null && currentAreaType != newType){
            listener.onSelectEditAreaChange(newType);
        }
    }

    /**
     * Copies the selected text area through the edit page into the native clipboard and its text
     * to the system clipboard. The area stays in place, and the state returns to 10 with a redraw.
     */
    void copyTextArea(CPDFPageView pageView, CPDFEditPage pdfEditPage) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        if(pdfEditPage == null || !pdfEditPage.isValid()){
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditTextArea)){
            return;
        }

        CPDFEditTextArea textArea = (CPDFEditTextArea) editArea;
        clipboardPtr = pdfEditPage.copyTextArea(textArea);
        if (!hasClipboard()) {
            return;
        }
        CPDFTextUtils.setClipData(pageView.getContext(), null, textArea.getAllText());

        // 更新复制尺寸
        RectF rect = textArea.getFrame(false);
        if(rect == null){
            return;
        }
        copiedWidth = (int) rect.width();
        copiedHeight = (int) rect.height();

        // 切换模式
        editState = 10;
        pageView.invalidate();
    }

    long getClipboardPtr() {
        return clipboardPtr;
    }

    /**
     * Removes the selected area from the edit page, closes the menu and resets the state;
     * selectedArea itself stays set.
     */
    void deleteArea(CPDFPageView pageView, CPDFEditPage pdfEditPage) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        if(pdfEditPage == null || !pdfEditPage.isValid()){
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }

        if(editArea instanceof CPDFEditTextArea){
            CPDFEditTextArea textArea = (CPDFEditTextArea) editArea;
            pdfEditPage.removeArea(textArea);
        }else if (editArea instanceof CPDFEditImageArea){
            CPDFEditImageArea imageArea = (CPDFEditImageArea) editArea;
            pdfEditPage.removeArea(imageArea);
        }
        // 隐藏菜单
        dismissContextMenu();
        // 清理选区
        clearSelection();
    }

    /**
     * Returns the selected area when x, y falls inside its last drawn selectionRect. Outside
     * states 12 and 13, a non-empty workRect makes it return null.
     */
    CPDFEditArea findAreaAt(float x, float y) {
        if (editState != 12 && editState != 13) {
            if (workRect != null && !workRect.isEmpty()) {
                return null;
            }
        }
        if(selectionRect != null && selectionRect.contains(x, y)) {
            return selectedArea;
        }
        return null;
    }

    /**
     * Hides the keyboard, then resets cursor and state to 10.
     */
    public void clearSelection() {
        if (readerView != null) {
            hideSoftKeyboard(readerView);
        }
        resetState();
    }

    /**
     * Hit tests areas in list order and stops at the first hit, so earlier areas win where they
     * overlap. hitTestArea already advances the state through onAreaTapped. This method then
     * records the area and ends crop mode unless the hit area is the one being cropped. With no
     * hit, selection and crop are cleared.
     */
    void selectAreaAt(float x, float y, CPDFPageView pageView, CopyOnWriteArrayList<CPDFEditArea> editAreas) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        if(editAreas == null || editAreas.isEmpty()){
            return;
        }

        // 遍历当前页面上所有的编辑区域
        for (int i = 0; i < editAreas.size(); i++) {
            CPDFEditArea editArea = editAreas.get(i);
            if(hitTestArea(pageView, editArea, x, y)){
                if(editArea != null && editArea instanceof CPDFEditTextArea){
                    // 更新编辑区域的状态
                    CPDFEditTextArea textArea = (CPDFEditTextArea) editArea;
                    textArea.setFrame(textArea.getFrame(false), true, false);
                }
                setSelectedArea(editArea);
                if(!isCropArea(editArea)){
                    // 由其他的区域点击后，退出剪裁微件状态
                    endCrop();
                }
                return;
            }
        }
        setSelectedArea(null);
        clearSelection();
        if(hasCropImage()){
            endCrop();
        }
    }

    void setEditState(int state) {
        this.editState = state;
    }

    /**
     * Pushes the latest cursor point, page view and bottom margin into the helper before moving
     * it, so it is placed against current values.
     */
    public void updateHelperPosition(int x, int y) {
        if (editHelper != null) {
            editHelper.setCursorPoint(cursorPoint);
            editHelper.setPageView(currentPageView);
            editHelper.setMarginBottom(keyboardMarginBottom);
            editHelper.updatePosition(x, y);
        }
    }

    /**
     * Hides the overlay and keyboard, then recomputes the navigation bar height (portrait with a
     * bar only) and the screen height for the new orientation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        editHelper.setVisible(false);

        // 关闭软键盘
        hideSoftKeyboard(readerView);

        // 处理全面屏导航栏旋转
        if (newConfig != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if(CPDFScreenUtils.isHasNavigationBar(readerView.getContext())){
                    navigationBarHeight = CPDFScreenUtils.getNavigationBarHeight(readerView.getContext());
                }else {
                    navigationBarHeight = 0;
                }
            }else {
                navigationBarHeight = 0;
            }
        }
        if (context != null) {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Draws the cursor only on the page that owns the selected area. Blink state is applied as
     * alpha, so the line is still drawn while hidden. Both character points are converted and
     * scaled into page view pixels, and cursorPoint is refreshed from the low point on every draw.
     */
    void drawCursor(Canvas canvas, CPDFPageView dirtyView) {
        if (dirtyView == null || selectedArea == null) return;
        int pageNum = dirtyView.getPageNum();
        if (selectedArea.getPageNum() != pageNum) return;
        if (cursorPaint == null) return;
        if (cursorCharItem == null || cursorCharItem.getHighPoint() == null || cursorCharItem.getLowPoint() == null) return;

        if(cursorVisible){
            cursorPaint.setAlpha(255);
        }else {
            cursorPaint.setAlpha(0);
        }

        PointF lowPointf = new PointF();
        PointF highPointf = new PointF();
        CPDFPage page = readerView.getPDFDocument().pageAtIndex(pageNum);
        if(page == null || !page.isValid()){
            return;
        }
        RectF paperSize = readerView.getPageNoZoomSize(dirtyView.getPageNum());
        lowPointf.set(page.convertPointFromPage(readerView.isCropMode(),paperSize.width(),paperSize.height(),cursorCharItem.getLowPoint()));
        TMathUtils.scalePointF(lowPointf, lowPointf, dirtyView.getScaleValue());
        highPointf.set(page.convertPointFromPage(readerView.isCropMode(), paperSize.width(),paperSize.height(),cursorCharItem.getHighPoint()));
        TMathUtils.scalePointF(highPointf, highPointf, dirtyView.getScaleValue());

        cursorPoint.set(lowPointf);

        // Line from the character's low point to its high point, shifted right by half the cursor
        // width.
        canvas.drawLine(lowPointf.x + cursorWidth / 2 , lowPointf.y, highPointf.x + cursorWidth / 2, highPointf.y, cursorPaint);

        // 绘制光标拖动图标
        if (magnifierShown) {
            // The handle box is MAGNIFIER_RECT_SIZE square, centred on the cursor and hanging
            // below the low point. Example: low point (100, 200) with width 4 gives (82, 200, 122,
            // 240).
            magnifierRect.set(lowPointf.x + cursorWidth / 2 - MAGNIFIER_RECT_SIZE / 2, lowPointf.y , lowPointf.x + cursorWidth / 2 + MAGNIFIER_RECT_SIZE / 2, lowPointf.y  + MAGNIFIER_RECT_SIZE);
            if(selectBitmap != null){
                canvas.drawBitmap(selectBitmap, null, magnifierRect, null);
            }
        }
    }

    public void hideSoftKeyboard(View view) {
        if (editHelper != null) {
            editHelper.hideKeyboard(view);
        }
    }

    /**
     * 设置编辑图层默认配置
     * @param config 配置
     */
    public void applyConfig(CPDFEditConfig config) {
        // A null config leaves the paints unchanged. Dash effects are set only when an array is
        // given, so an earlier dash stays when a later config has none.
        if(config == null){
            return;
        }
        // 编辑对象边框画笔
        boardPaint.setStrokeWidth(config.getDefaultBoardWidth());
        if(config.getDefaultBorderDashArr() != null){
            boardPaint.setPathEffect(new DashPathEffect(config.getDefaultBorderDashArr(), 0));
        }
        boardPaint.setColor(config.getDefaultBoardColor());

        // 焦点区域边框画笔
        focusBorderPaint.setColor(config.getFocusBorderColor());
        focusBorderPaint.setStrokeWidth(config.getFocusBorderWidth());

        // 裁剪编辑画笔
        cropBorderPaint.setColor(config.getCropImageBorderColor());
        cropBorderPaint.setStrokeWidth(config.getCropImageBorderWidth());
        if(config.getImageCropBorderDashArr() != null){
            cropBorderPaint.setPathEffect(new DashPathEffect(config.getImageCropBorderDashArr(), 0));
        }

        // 光标画笔
        cursorPaint.setStrokeWidth(config.getCursorWidth());
        cursorPaint.setColor(config.getCursorColor());
        // 设置移动锚点半径
        touchNodeRadius = config.getTouchNodeRadius();
        // 锚点画笔
        touchNodePaint.setColor(config.getTouchNodeColor());
        // 光标拖动图标
        if(selectBitmap != null && !selectBitmap.isRecycled()){
            // The old handle bitmap is recycled before its replacement is decoded.
            selectBitmap.recycle();
            selectBitmap =null;
        }
        selectBitmap = BitmapFactory.decodeResource(context.getResources(), config.getSelectDrawableRes());

        // Every child of the reader view must be a CPDFPageView; each receives the left and right
        // selection handle drawables.
        for (int i = 0; i < readerView.getChildCount(); i++) {
            CPDFPageView child = (CPDFPageView) readerView.getChildAt(i);
            child.setSelectDrawables(config.getSelectLeftDrawableRes(), config.getSelectRightDrawableRes());
        }
        // 软键盘弹出时的底部间距
        keyboardMarginBottom = config.getWhenKeyboardShownMarginBottom();
    }

    /**
     * Draws each valid area of the page by its type. A CopyOnWriteArrayList iterates over a
     * snapshot, so areas added or removed meanwhile do not disturb the loop.
     */
    protected void drawAreas(CPDFPage page, Canvas canvas, CopyOnWriteArrayList<CPDFEditArea> list, float scale) {
        if(page == null || !page.isValid()){
            return;
        }
        if(list== null ||list.isEmpty()){
            return;
        }

        for (CPDFEditArea editArea : list) {
            if(editArea != null && editArea.isValid()){
                // 文本区域
                if(editArea instanceof CPDFEditTextArea){
                    drawTextArea(page,canvas,scale,(CPDFEditTextArea)editArea);
                }
                // 图片区域
                if(editArea instanceof CPDFEditImageArea){
                    drawImageArea(page,canvas,scale,(CPDFEditImageArea)editArea);
                }
            }
        }
    }

    /**
     * Posts the menu 100 ms later on the current page view. Area and menu type are captured now;
     * the page view and its scale are read when the post runs.
     */
    void showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType menuType, CPDFEditArea editArea) {
        if(readerView == null || !(readerView instanceof CPDFReaderView)){
            return;
        }
        if(editArea == null || !editArea.isValid()){
            return;
        }
        CPDFReaderView cpdfReaderView = (CPDFReaderView) readerView;
        // 延时100ms 显示菜单
        if(currentPageView == null){
            return;
        }
        currentPageView.postDelayed(() -> {
            // 显示编辑菜单
            showAreaContextMenu(cpdfReaderView, editArea,menuType);
        }, 100);
    }

    public void setCropRectCallback(CPDFPageView.CropRectChangedCallback callback) {
        this.cropRectCallback = callback;
    }

    public void setCropStatusCallback(CPDFPageView.CropStatusChangCallback callback) {
        this.cropStatusCallback = callback;
    }

    /**
     * Clears crop state and notifies the listener. It always returns true, and it notifies even
     * when no crop was active.
     */
    public boolean endCrop() {
        cropImageArea = null;
        cropScale = 1.0f;
        if (cropStatusCallback != null) {
            cropStatusCallback.onEndCrop();
        }
        return true;
    }

    /**
     * Converts cropRect from page view pixels back to page space (divide by the scale, then
     * convertRectToPage) and cuts the image to it. Example: crop left 200 at scale 2 is 100 before
     * conversion. Afterwards the page view leaves crop mode, the image is re-rendered and the
     * state returns to 10.
     */
    void applyCrop(CPDFPageView pageView) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        // 开始剪裁选中图片
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditImageArea)){
            return;
        }
        CPDFEditImageArea imageArea = (CPDFEditImageArea) editArea;
        // 将剪裁选区坐标系转换为PDF坐标系，
        RectF pageRect = new RectF();
        RectF paperSize = readerView.getPageNoZoomSize(pageView.pdfPage.getPageNum());
        pageRect.set(cropRect.left / pageView.getScaleValue(), cropRect.top / pageView.getScaleValue(), cropRect.right  / pageView.getScaleValue(), cropRect.bottom / pageView.getScaleValue());
        pageRect.set(pageView.pdfPage.convertRectToPage(readerView.isCropMode(),paperSize.width(),paperSize.height(),pageRect));

        imageArea.cutWithRect(pageRect.left, pageRect.top, pageRect.right, pageRect.bottom);

        // 退出剪裁状态
        pageView.exitImageAreaCrop();

        // 重新绘制CPDFPage,只需要重绘当前CPDFPage
        pageView.refreshEditArea(imageArea);

        // 切换编辑模式
        setEditState(10);
    }

    /**
     * Rotates the image by degree and re-renders it. It then re-finds the area in the page view's
     * list by native pointer and stores that object directly in selectedArea, so no change
     * listener is called.
     */
    void rotateImageArea(CPDFPageView pageView, float degree) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditImageArea)){
            return;
        }
        // 旋转选中区域
        CPDFEditImageArea mEditImageArea = (CPDFEditImageArea) editArea;
        mEditImageArea.rotate(degree);

        // 重新绘制CPDFPage,只需要重绘当前CPDFPage
        pageView.refreshEditArea(mEditImageArea);

        // 更新选中区域
        CopyOnWriteArrayList<CPDFEditArea> editAreas = pageView.getEditAreas();
        if(editAreas == null){
            return;
        }
        for (CPDFEditArea area : editAreas) {
            if(area == null){
                continue;
            }
            if(area.getPtr() == mEditImageArea.getPtr()){
                this.selectedArea = area;
            }
        }
    }

    /**
     * If the keyboard is up, hides it and waits 400 ms before moving the cursor; otherwise posts
     * with no delay. selectCharAt then shows the keyboard again.
     */
    void updateCursorDelayed(CPDFPageView pageView, float x, float y) {
        if (readerView == null) {
            return;
        }
        if (pageView == null) {
            return;
        }

        int delay = 0;
        if (editHelper.getKeyboardHeight() > 0) {
            // 关闭软键盘
            hideSoftKeyboard(readerView);
            delay = 400;
        }

        readerView.postDelayed(() -> {
            // 移动光标
            selectCharAt(pageView, x, y);
        }, delay);

    }

    /**
     * mirrorType 0 mirrors horizontally, any other value vertically; the area is then re-rendered.
     */
    void mirrorImageArea(CPDFPageView pageView, int mirrorType) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditImageArea)){
            return;
        }

        // 镜像选中区域, 0 为水平镜像
        CPDFEditImageArea mEditImageArea = (CPDFEditImageArea) editArea;
        if(mirrorType == 0){
            mEditImageArea.horizontalMirror();
        }else {
            mEditImageArea.verticleMirror();
        }
        // 重新绘制CPDFPage,只需要重绘当前CPDFPage
        pageView.refreshEditArea(mEditImageArea);
    }

    /**
     * Selects an area in state 11 from code. For text areas, it hands the area's current
     * selections to the menu helper. This requires the reader view to be a CPDFReaderView whose
     * menu listener is a CPDFContextMenuShowHelper.
     */
    public  void selectArea(CPDFPageView pageView, CPDFEditArea editArea) {
        if(pageView == null){
            return;
        }
        clearSelection();
        setEditState(11);
        setSelectedArea(editArea);
        setCurrentPageView(pageView,true);
        pageView.invalidate();

        if(editArea != null  && editArea instanceof CPDFEditTextArea){
            CPDFEditTextArea textArea = (CPDFEditTextArea) editArea;
            List<CPDFEditSelection> selectionList = textArea.getCurrentAreaSelections();
            if(selectionList != null){
                CPDFEditTextSelections textSelections = new CPDFEditTextSelections(currentPageView, textArea, selectionList);

                CPDFContextMenuShowHelper contextMenuShowListener = (CPDFContextMenuShowHelper) ((CPDFReaderView) readerView).getContextMenuShowListener();
                if(contextMenuShowListener != null) {
                    contextMenuShowListener.setEditSelection(textSelections);
                }
            }
        }
    }

    /**
     * Copies all text of the selected area to the system clipboard and drops the native handle. It
     * returns to state 10 with a redraw, without updating the copied size.
     */
    void copyAreaText(CPDFPageView pageView, CPDFEditPage pdfEditPage) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        if(pdfEditPage == null || !pdfEditPage.isValid()){
            return;
        }

        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditTextArea)){
            return;
        }
        clearClipboard();
        CPDFEditTextArea editTextArea = (CPDFEditTextArea) editArea;
        String text = editTextArea.getAllText();
        CPDFTextUtils.setClipData(pageView.getContext(), null, text);

        // 切换编辑模式
        editState = 10;

        pageView.invalidate();
    }

    /**
     * Applies a range command to the selected text area. The range is bounded by the begin place
     * of the topmost selection and the end place of the bottommost one. Delete and cut remove it;
     * copy only copies and moves the cursor to the right edge of the last selection; insert
     * replaces the range with the clipboard text. Each success ends in state 12 with the selection
     * helper cancelled.
     */
    void handleSelectionAction(CPDFPageView pageView,IEditSelectionHelper editSelectionHelper, CPDFPageView.EditTextSelectFuncType function) {
        if(editSelectionHelper == null){
            return;
        }
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditTextArea)){
            return;
        }

        CPDFEditTextArea editTextArea = (CPDFEditTextArea) editArea;

        List<CPDFEditSelection> selectionList = editSelectionHelper.getSelections();
        if(selectionList == null || selectionList.isEmpty()){
            return;
        }

        // 找到框选的最大最小边界值
        RectF minRect = new RectF();
        RectF maxRect = new RectF();

        CPDFDocument pdfDocument = readerView.getPDFDocument();
        if(pdfDocument == null){
            return;
        }
        CPDFPage pdfPage = pdfDocument.pageAtIndex(pageView.getPageNum());
        float scaleVal = pageView.getScaleValue();
        RectF paperSize = readerView.getPageNoZoomSize(pageView.getPageNum());
        int minRectIndex = 0;
        int maxRectIndex = 0;
        // Selections are compared in page view pixels. Example: tops 30, 10, 50 give minRectIndex
        // 1, and ties keep the earlier index; bottoms are compared the same way for maxRectIndex.
        for (int i = 0; i < selectionList.size(); i++) {
            CPDFEditSelection selection = selectionList.get(i);
            RectF rect = selection.getRectF();
            RectF targetRect = pdfPage.convertRectFromPage(readerView.isCropMode(), paperSize.width(),paperSize.height(), rect);
            TMathUtils.scaleRectF(targetRect, targetRect, scaleVal);
            if(minRect.isEmpty()){
                minRect.set(targetRect);
            }else {
                if(minRect.top > targetRect.top){
                    minRect.set(targetRect);
                    minRectIndex = i;
                }
            }

            if(maxRect.isEmpty()){
                maxRect.set(targetRect);
            }else {
                if(maxRect.bottom < targetRect.bottom){
                    maxRect.set(targetRect);
                    maxRectIndex = i;
                }
            }
        }

        // 获得最小和最大的边界点位置
        CPDFEditSelection minCharItem = selectionList.get(minRectIndex);
        CPDFEditSelection maxCharItem = selectionList.get(maxRectIndex);
        if(minCharItem == null || maxCharItem == null){
            return;
        }
        // 执行删除、复制、和插入
        if(function == CPDFPageView.EditTextSelectFuncType.DELETE || function == CPDFPageView.EditTextSelectFuncType.CUT){
            if(function == CPDFPageView.EditTextSelectFuncType.CUT) {
                String copyText = editTextArea.getText(minCharItem.getBeginPlace(), maxCharItem.getEndPlace());
                if (!TextUtils.isEmpty(copyText)) {
                    CPDFTextUtils.setClipData(pageView.getContext(), null, copyText);
                    // After the range text goes to the system clipboard, the native handle and
                    // copied size are cleared, so getClipboardPtr and the copied size report
                    // nothing.
                    clearClipboard();
                    copiedWidth = 0;
                    copiedHeight = 0;
                }
            }
            // deleteText returns the character at the joined position. A null result leaves the
            // state and the selections as they were.
            CPDFEditCharItem charItem = editTextArea.deleteText(minCharItem.getBeginPlace(), maxCharItem.getEndPlace());
            if(charItem == null){
                return;
            }
            // 更新当前CPDFPage
            pageView.refreshEditArea(editTextArea);
            setCursorCharItem(charItem, true);
            cursorCharItem = charItem;
            setCurrentPageView(pageView, false);

            // 退出选择模式
            editSelectionHelper.cancelSelections(false);

            // 切换为编辑模式
            setEditState(12);
        }else if (function == CPDFPageView.EditTextSelectFuncType.COPY){
            String copyText = editTextArea.getText(minCharItem.getBeginPlace(), maxCharItem.getEndPlace());
            if(!TextUtils.isEmpty(copyText)) {
                CPDFTextUtils.setClipData(pageView.getContext(), null, copyText);
                clearClipboard();
                copiedWidth = 0;
                copiedHeight = 0;
            }

            // 选中编辑文本
            CPDFEditCharItem charItem = editTextArea.selectCharItemAtPos(selectionList.get(maxRectIndex).getRectF().right, selectionList.get(maxRectIndex).getRectF().centerY());
            cursorCharItem = charItem;
            if(charItem != null)
                setCursorCharItem(charItem, true);
            setEditState(12);
            setCurrentPageView(pageView, false);

            // 退出选择模式
            editSelectionHelper.cancelSelections(false);

        }else if (function == CPDFPageView.EditTextSelectFuncType.INSERT_TEXT_RANGE){

            // Replaces the selected range with the system clipboard text, and the cursor goes to
            // the returned position.
            CPDFEditCharItem charItem = editTextArea.insertTextRange(minCharItem.getBeginPlace(), maxCharItem.getEndPlace(), CPDFTextUtils.getClipData(pageView.getContext()));
            // 更新当前CPDFPage
            pageView.refreshEditArea(editTextArea);

            setCursorCharItem(charItem, true);
            cursorCharItem = charItem;
            setCurrentPageView(pageView, false);

            editSelectionHelper.cancelSelections(false);

            // 切换为编辑模式
            setEditState(12);

        }
    }

    /**
     * Turns the current text area into a range selection: all text when selectAll is set,
     * otherwise whatever a long press at cursorPoint selects. An empty area or a failed long press
     * just closes the menu. On success the selection menu is shown and exitTextEdit moves the
     * state to 13. selectedArea is replaced before the checks, so it can become null.
     */
    void showSelectionMenu(CPDFPageView pageView, IEditSelectionHelper editSelectionHelper, boolean selectAll) {

        if(editSelectionHelper == null){
            return;
        }
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        setSelectedArea(editArea);
        if(editArea == null || !editArea.isValid()){
            return;
        }
        if(!(editArea instanceof CPDFEditTextArea)){
            return;
        }
        CPDFEditTextArea editTextArea = (CPDFEditTextArea) editArea;
        if(!(editSelectionHelper instanceof CPDFEditPageSelections)){
            return;
        }

        CPDFEditPageSelections editPageSelections = (CPDFEditPageSelections) editSelectionHelper;
        // 设置当前的编辑文本
        editPageSelections.setCurrentFocusTextArea(editTextArea);

        if(selectAll){

            // 选中全部文本
            CPDFEditCharItem startItem = editTextArea.getBeginCharPlace();
            CPDFEditCharItem endItem = editTextArea.getEndCharPlace();
            if(startItem  == null || endItem == null || startItem.equals(endItem)){
                dismissContextMenu();
                return;
            }
            editPageSelections.updateSelections(editTextArea, startItem, endItem);
        }else {
            if(!editPageSelections.onLongPress(this.cursorPoint.x, this.cursorPoint.y)){
                dismissContextMenu();
                return;
            }
        }
        dismissContextMenu();

        // 显示选择菜单
        editPageSelections.showContextMenu();
        // 设置状态
        exitTextEdit();
    }

    /**
     * Records the page view. When withoutCursor is false, it starts the blink loop unless it is
     * already active. The cursorActive check keeps a second call from posting a second
     * self-repeating message, which would double the blink rate.
     */
    public void setCurrentPageView(CPDFPageView pageView, boolean withoutCursor) {
        if(readerView == null){
            return;
        }
        if(pageView == null){
            return;
        }
        if (!withoutCursor) {
            if (!cursorActive) {
                cursorBlinkHandler.sendEmptyMessageDelayed(CURSOR_BLINK_MSG, cursorBlinkInterval);
            }
            cursorActive = true;
        }
        this.currentPageView = pageView;
    }

    /**
     * Posts the search-replace menu 100 ms later on the current page view; without one nothing is
     * shown.
     */
    void showSearchReplaceMenuDelayed(List<RectF> list) {
        if(readerView == null || !(readerView instanceof CPDFReaderView)){
            return;
        }
        CPDFReaderView cpdfReaderView = (CPDFReaderView) readerView;
        // 延时100ms 显示替换菜单
        if(currentPageView == null){
            return;
        }
        currentPageView.postDelayed(() -> {
            showSearchReplaceContextMenu(cpdfReaderView, list);
        }, 100);
    }

    /**
     * Showing the handle restarts the 3000 ms hide timer. Hiding only clears the flag and leaves
     * any pending timer, which clears it again.
     */
    void setMagnifierShown(boolean show) {
        magnifierShown = show;
        if (show) {
            magnifierHandler.removeMessages(MAGNIFIER_HIDE_MSG);
            magnifierHandler.sendEmptyMessageDelayed(MAGNIFIER_HIDE_MSG, 3000);
        }
    }

    /**
     * True only while cropping and only for the image area whose native pointer matches
     * cropImageArea.
     */
    protected boolean isCropArea(CPDFEditArea editArea) {
        if (cropImageArea == null) {
            return false;
        }
        if (editArea == null || !editArea.isValid() || !(editArea instanceof CPDFEditImageArea)) {
            return false;
        }
        return cropImageArea.getPtr() == editArea.getPtr();
    }

    /**
     * Handles touches forwarded by a page view and returns true when it consumes them. In text
     * editing, a down on the cursor handle starts a cursor drag. Otherwise it acts only in state
     * 11 on the current page, or while dragMode is TAP_CURSOR. Down picks a drag mode, move
     * applies the per-event delta by area type and mode, and up schedules the menu and commits the
     * change.
     */
    boolean onTouchEvent(CPDFPageView pageView, MotionEvent event) {
        int editState = this.editState;
        CPDFEditArea editArea = selectedArea;

        // 编辑文本状态下拖动光标
        if(event.getAction() == MotionEvent.ACTION_DOWN && editArea != null && editState == 12){
            // Tests the point against the handle box. Any result other than TAP_CURSOR leaves the
            // event unconsumed.
            CPDFEditPageDragHelper.EditDragMode touchMode = CPDFEditPageDragHelper.touchNode(event.getX(), event.getY(), selectionRect, touchNodeRadius * pageView.getScaleValue(),MAGNIFIER_RECT_SIZE / 2, magnifierShown, magnifierRect, pageView.pdfPage.getRotation(), null,1, readerView.isCropMode());
            if(touchMode != CPDFEditPageDragHelper.EditDragMode.TAP_CURSOR){
                return false;
            }
            // 拖动放大镜打开状态，停止隐藏放大镜的定时器
            if(readerView != null) {
                ((CPDFReaderView)readerView).showMagnifierWindow();
            }
            // Removes the pending hide so the handle stays visible while dragging.
            magnifierHandler.removeMessages(MAGNIFIER_HIDE_MSG);
            magnifierShown = true;
            dragMode = touchMode;
            return true;
        }

        // The page check uses -1 for no current page view, so no page matches until a page view
        // has been recorded.
        if (((currentPageView == null ? -1 : currentPageView.getPageNum()) == pageView.getPageNum() && editState == 11)
                || dragMode == CPDFEditPageDragHelper.EditDragMode.TAP_CURSOR) {
            editArea = pageView.findEditArea(editArea);
            if (editArea == null || !editArea.isValid()) {
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 监听区域是否被选中
                    CPDFDocument pdfDocument = readerView.getPDFDocument();
                    if(pdfDocument == null){
                        return true;
                    }
                    CPDFPage pdfPage = pdfDocument.pageAtIndex(pageView.getPageNum());
                    RectF paperSize = readerView.getPageNoZoomSize(pdfPage.getPageNum());
                    // 选取监听矩形
                    RectF selectRect = hasCropImage() ? cropRect : selectionRect;
                    // While cropping, the crop rectangle's handles are tested instead of the
                    // selection. The tolerance is twice the handle radius times the view scale.
                    dragMode = CPDFEditPageDragHelper.touchNode(event.getX(), event.getY(), selectRect, touchNodeRadius * 2 * pageView.getScaleValue(), 10, magnifierShown, magnifierRect, pageView.pdfPage.getRotation(),paperSize,pageView.getScaleValue(), readerView.isCropMode());
                    if (dragMode != CPDFEditPageDragHelper.EditDragMode.NONE) {
                        dismissContextMenu();
                        // touchStartX/Y advance with each move, while touchStartRawX/Y keep the
                        // down position for the moved check at ACTION_UP.
                        touchStartX = event.getRawX();
                        touchStartRawX = event.getRawX();
                        touchStartY = event.getRawY();
                        touchStartRawY = event.getRawY();

                        // 计算图片的宽高比
                        if(editArea instanceof CPDFEditImageArea){
                            RectF clipRect = ((CPDFEditImageArea)editArea).getClipRect();
                            // Math.abs is used because page-space clip rects have negative height,
                            // since top is the larger y. Example: width 300 and height -200 give
                            // ratio 1.5.
                            cropAspectRatio =  Math.abs(clipRect.width() / clipRect.height());
                        }
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    // With no drag mode, the reader view's edit-area-moving flag is set to true
                    // and the event is not consumed. During a drag the flag is set to false.
                    if(dragMode == CPDFEditPageDragHelper.EditDragMode.NONE){
                        if(readerView != null){
                            ((CPDFReaderView)readerView).setEditAreaMoving(true);
                        }
                        return false;
                    }
                    if(readerView != null){
                        ((CPDFReaderView)readerView).setEditAreaMoving(false);
                    }

                    // Per-event deltas converted from screen pixels to unzoomed page units.
                    // Example: 20 pixels at scale 2 is 10.
                    float dx = (event.getRawX() - touchStartX) / pageView.getScaleValue();
                    float dy = (event.getRawY() - touchStartY) / pageView.getScaleValue();
                    if (editArea instanceof CPDFEditTextArea) {
                        if( dragMode == CPDFEditPageDragHelper.EditDragMode.LEFT || dragMode == CPDFEditPageDragHelper.EditDragMode.RIGHT || dragMode == CPDFEditPageDragHelper.EditDragMode.TOP || dragMode == CPDFEditPageDragHelper.EditDragMode.BOTTOM){
                            moveAreaEdge(pageView, editArea, dx, dy);
                        }else if (dragMode == CPDFEditPageDragHelper.EditDragMode.TAP_RECT) {
                            moveTapRect(pageView, editArea, dx, dy);
                        }else if (dragMode == CPDFEditPageDragHelper.EditDragMode.TAP_CURSOR && readerView != null){
                            PointF pointF = new PointF();
                            RectF paperSize = readerView.getPageNoZoomSize(pageView.getPageNum());
                            CPDFPage pdfPage = readerView.getPDFDocument().pageAtIndex(pageView.getPageNum());

                            // The finger point is lifted by MAGNIFIER_RECT_SIZE, divided by the
                            // scale and converted to page space before the character is picked, so
                            // the cursor follows a point above the finger.
                            TMathUtils.scalePointF(new PointF(event.getX(),event.getY() - MAGNIFIER_RECT_SIZE),pointF, 1f / pageView.getScaleValue());
                            PointF pagePoint = pdfPage.convertPointToPage(readerView.isCropMode(),paperSize.width(),paperSize.height(), pointF);

                            CPDFEditCharItem charItem = ((CPDFEditTextArea)editArea).selectCharItemAtPos(pagePoint.x, pagePoint.y);
                            if(charItem != null) {
                                setCursorCharItem(charItem, false);
                            }

                            pageView.invalidateCursor();

                            // 更新放大镜
                            updateMagnifier2(event.getX(), event.getY() - MAGNIFIER_RECT_SIZE / 2);
                        }
                    }
                    if(editArea instanceof CPDFEditImageArea){
                        // Crop drags multiply the deltas back by the scale, because cropRect is
                        // kept in page view pixels.
                        if (hasCropImage()) {
                            if (dragMode  == CPDFEditPageDragHelper.EditDragMode.LEFT_TOP) {
                                resizeCropRect(pageView, selectionRect, cropRect, dx * pageView.getScaleValue(), -dy * pageView.getScaleValue(), 0, 0,CPDFEditPageDragHelper.EditDragMode.LEFT_TOP);
                            } else if (dragMode == CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM) {
                                resizeCropRect(pageView, selectionRect, cropRect, dx * pageView.getScaleValue(), 0, 0, -dy * pageView.getScaleValue(),CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM);
                            } else if (dragMode == CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP) {
                                resizeCropRect(pageView, selectionRect, cropRect, 0, -dy * pageView.getScaleValue(), dx * pageView.getScaleValue(), 0,CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP);
                            } else if (dragMode == CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM) {
                                resizeCropRect(pageView, selectionRect, cropRect, 0, 0, dx * pageView.getScaleValue(), -dy * pageView.getScaleValue(),CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM);
                            } else if (dragMode == CPDFEditPageDragHelper.EditDragMode.TAP_RECT) {
                                resizeCropRect(pageView, selectionRect, cropRect, dx * pageView.getScaleValue(), -dy * pageView.getScaleValue(), dx * pageView.getScaleValue(), -dy * pageView.getScaleValue(),CPDFEditPageDragHelper.EditDragMode.TAP_RECT);
                            }
                        } else {
                            if(dragMode == CPDFEditPageDragHelper.EditDragMode.LEFT_TOP || dragMode == CPDFEditPageDragHelper.EditDragMode.LEFT_BOTTOM || dragMode == CPDFEditPageDragHelper.EditDragMode.RIGHT_TOP || dragMode == CPDFEditPageDragHelper.EditDragMode.RIGHT_BOTTOM){
                                resizeCorner(pageView, editArea, dx, dy);
                            }else if (dragMode == CPDFEditPageDragHelper.EditDragMode.TAP_RECT) {
                                moveTapRectImage(pageView, editArea, dx, dy);
                            }
                        }
                    }
                    // Advances the reference point so that the next move applies only its own
                    // delta.
                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    if(readerView != null){
                        ((CPDFReaderView)readerView).setEditAreaMoving(true);
                    }
                    // Ends an area drag. The menu is scheduled for the area type, and the
                    // temporary display frames on images are cleared. A zero-delta dragEditArea
                    // call flagged true commits the change, but only if the finger moved since
                    // ACTION_DOWN.
                    if (dragMode != CPDFEditPageDragHelper.EditDragMode.TAP_CURSOR) {
                        if(editArea instanceof CPDFEditTextArea){
                            CPDFEditTextArea editTextArea = (CPDFEditTextArea) editArea;
                            // 显示选区菜单
                            showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.EditTextArea, editTextArea);
                        }
                        if(editArea instanceof CPDFEditImageArea){
                            CPDFEditImageArea editImageArea = (CPDFEditImageArea) editArea;
                            if (hasCropImage()) {
                                showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.CropImageArea, editImageArea);
                            } else {
                                showAreaContextMenuDelayed(IContextMenuShowListener.ContextMenuType.EditImageArea, editImageArea);
                            }
                            editImageArea.setDisplayFrame(null);
                            // 还原微调裁剪后的值
                            editImageArea.setDisplayClipFrame(null);
                        }
                        // 如果区域有改动
                        if(event.getRawX() != touchStartRawX || event.getRawY() != touchStartRawY){
                            pageView.dragEditArea(editArea,0.0f, 0.0f, 0.0f, 0.0f, true, dragMode );
                        }
                        // Returns false; dragMode keeps its value until the next down or cancel.
                        return false;
                    }

                    // 关闭放大镜
                    if(readerView != null) {
                        ((CPDFReaderView)readerView).dismissMagnifierWindow();
                    }

                    // After a cursor drag the magnifier window closes, but the handle stays on the
                    // 3000 ms timer.
                    setMagnifierShown(true);
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture clears the drag mode and is still reported as consumed.
                    dragMode = CPDFEditPageDragHelper.EditDragMode.NONE;
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Tests a tap in page view pixels against one area by dividing by the scale and comparing with
     * the area's rectangle at unzoomed page size. A text hit also sets cursorCharItem to the
     * character under the tap and passes it to onAreaTapped, or null while cropping. Image hits
     * pass no character. The result is onAreaTapped's, which is true for any valid area.
     */
    boolean hitTestArea(CPDFPageView pageView, CPDFEditArea editArea, float x, float y) {

        if(readerView == null){
            return false;
        }
        if(editArea== null || !editArea.isValid()){
            return false;
        }
        CPDFDocument pdfDocument = readerView.getPDFDocument();
        if(pdfDocument == null){
            return false;
        }

        if(pageView == null){
            return false;
        }

        int pageNum = pageView.getPageNum();
        CPDFPage pdfPage = pdfDocument.pageAtIndex(pageNum);
        float scaleVal = pageView.getScaleValue();
        RectF paperSize = readerView.getPageNoZoomSize(pageNum);
        // An empty page size gives no hit, which also keeps the scale-based conversion from
        // running on it.
        if(paperSize.isEmpty()){
            return false;
        }
        PointF pageOriginPointf = new PointF(x,y);
        TMathUtils.scalePointF(pageOriginPointf,pageOriginPointf,1f / scaleVal);
        if (editArea instanceof CPDFEditTextArea) {
            CPDFEditTextArea textArea = (CPDFEditTextArea) editArea;
            workRect.set(pdfPage.convertRectFromPage(readerView.isCropMode(),paperSize.width(),paperSize.height(),textArea.getFrame(false)));
            if (workRect.contains(x / scaleVal, y / scaleVal)) {
                PointF pagePointf = pdfPage.convertPointToPage(readerView.isCropMode(), paperSize.width(),paperSize.height(),pageOriginPointf);
                cursorCharItem = textArea.selectCharItemAtPos(pagePointf.x, pagePointf.y);
                return onAreaTapped(pageView, hasCropImage() ? null : cursorCharItem, editArea);
            }
            return false;
        } else if (editArea instanceof CPDFEditImageArea) {
            CPDFEditImageArea imageArea = (CPDFEditImageArea) editArea;
            workRect.set(pdfPage.convertRectFromPage(readerView.isCropMode(),paperSize.width(),paperSize.height(),imageArea.getClipRect()));
            if (workRect.contains(x / scaleVal, y / scaleVal)) {
                return onAreaTapped(pageView, null, editArea);
            }
        }

        return false;
    }

    /**
     * Decodes the image from the uri and fits it into the old clip rect with the new image's
     * aspect ratio, keeping the top-left corner. Any exception while opening or decoding leads to
     * false. On success the selection is cleared, and the result tells whether the edit page
     * returned a new area.
     */
    boolean replaceImageWithUri(CPDFPageView pageView, CPDFEditPage pdfEditPage, Uri uri) {

        if(uri == null){
            return false;
        }

        if(readerView == null){
            return false;
        }
        if(pageView == null){
            return false;
        }
        if(pdfEditPage == null || !pdfEditPage.isValid()){
            return false;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return false;
        }
        if(!(editArea instanceof CPDFEditImageArea)){
            return false;
        }

        CPDFEditImageArea editImageArea = (CPDFEditImageArea) editArea;
        Bitmap bitmap = null;

        ContentResolver contentResolver = readerView.getContext().getContentResolver();
        if(contentResolver == null){
            return false;
        }
        try {
            bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri));
        }catch (Exception e){
        }
        if(bitmap == null){
            return false;
        }

        // 当前图像宽高比
        RectF clipFrame = editImageArea.getClipRect();
        // Fits the new image to the old width first, then to the old height if it would be too
        // tall. Example: clip 200 wide and 150 high, image 400×400: ratio 1 gives height 200 >
        // 150, so the size becomes 150×150.
        float aspectRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        float dragWidth = clipFrame.width();
        float dragHeight = dragWidth / aspectRatio;
        if(dragHeight > Math.abs(clipFrame.height())){
            dragHeight = Math.abs(clipFrame.height());
            dragWidth = dragHeight * aspectRatio;
        }
        // 更新右下角坐标值
        clipFrame.right = clipFrame.left + dragWidth;
        // With the right edge set just above, the bottom moves down to top minus height, a smaller
        // y in page space, so the top-left corner stays fixed.
        clipFrame.bottom = clipFrame.top - dragHeight;

        RectF formatPaperSize = pageView.readerView.getPageNoZoomSize(pageView.getPageNum());
        if(workRect.left + dragWidth > formatPaperSize.width()){
            workRect.left = formatPaperSize.width() - dragWidth;
        }
        if(workRect.top - dragHeight < 0){
            workRect.top = dragHeight;
        }

        CPDFEditImageArea editTextArea = pdfEditPage.replaceEditImageAreaWithBitmap(editImageArea, clipFrame, bitmap);
        setSelectedArea(null);
        // 隐藏菜单
        dismissContextMenu();
        // 清理选区
        clearSelection();

        return editTextArea != null;
    }

    /**
     * Uses the same fitting as replaceImageWithUri, but reads only the file's bounds through
     * inJustDecodeBounds. The edit page loads the image from the path itself.
     */
    boolean replaceImageWithPath(CPDFPageView pageView, CPDFEditPage pdfEditPage, String path) {

        if(TextUtils.isEmpty(path)){
            return false;
        }

        if(readerView == null){
            return false;
        }
        if(pageView == null){
            return false;
        }
        if(pdfEditPage == null || !pdfEditPage.isValid()){
            return false;
        }
        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return false;
        }
        if(!(editArea instanceof CPDFEditImageArea)){
            return false;
        }

        CPDFEditImageArea editImageArea = (CPDFEditImageArea) editArea;

        RectF clipFrame = editImageArea.getClipRect();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);

        // 当前图像宽高比
        float aspectRatio = options.outWidth * 1.0f / options.outHeight;
        float dragWidth = clipFrame.width();
        float dragHeight = dragWidth / aspectRatio;
        if(dragHeight > Math.abs(clipFrame.height())){
            dragHeight = Math.abs(clipFrame.height());
            dragWidth = dragHeight * aspectRatio;
        }
        // 更新右下角坐标值
        clipFrame.right = clipFrame.left + dragWidth;
        clipFrame.bottom = clipFrame.top - dragHeight;

        RectF formatPaperSize = pageView.readerView.getPageNoZoomSize(pageView.getPageNum());
        if(workRect.left + dragWidth > formatPaperSize.width()){
            workRect.left = formatPaperSize.width() - dragWidth;
        }
        if(workRect.top - dragHeight < 0){
            workRect.top = dragHeight;
        }

        CPDFEditImageArea editTextArea = pdfEditPage.replaceEditImageAreaWithBitmap(editImageArea, clipFrame, path, null);
        setSelectedArea(null);
        // 隐藏菜单
        dismissContextMenu();
        // 清理选区
        clearSelection();

        return editTextArea != null;
    }

    /**
     * With an empty output path, the selected image goes to the gallery; otherwise it is written
     * to the path as PNG. Returns the utility's result.
     */
    boolean saveImage(CPDFPageView pageView, String outputPath) {
        if(readerView == null){
            return false;
        }
        if(pageView == null){
            return false;
        }

        CPDFEditArea editArea = pageView.findEditArea(selectedArea);
        if(editArea == null || !editArea.isValid()){
            return false;
        }
        if(!(editArea instanceof CPDFEditImageArea)){
            return false;
        }
        CPDFEditImageArea imageArea = (CPDFEditImageArea) editArea;
        if(TextUtils.isEmpty(outputPath)){
            return CPDFBitmapUtils.saveImageToGallery2(context, imageArea.getImage());
        }
        return CPDFBitmapUtils.saveBitmap(imageArea.getImage(), outputPath, Bitmap.CompressFormat.PNG);
    }
}
