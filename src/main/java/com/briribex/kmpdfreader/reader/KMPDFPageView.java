/*
 * Renders one PDF page along with its annotation renderers, text selection, bookmark badge and
 * search highlights, and routes touches among them. Setting a document starts a background task
 * that builds one renderer per valid annotation and then sets annotsReady. Drawing, hit testing
 * and dirty marking skip renderers until that flag is set. A view reset queues one-time setup of
 * the selection handler and an inline KMEditText editor, and on API 23 and later a background task
 * that attaches the annotation tool proxy. Text form fields and free-text annotations share the
 * inline editor, which writes edits back while focused and commits geometry when focus is lost.
 */
package com.briribex.kmpdfreader.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFFreetextAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFHighlightAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFSquigglyAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFStrikeoutAnnotation;
import com.briribex.kmpdfkit.annotation.KMPDFUnderlineAnnotation;
import com.briribex.kmpdfkit.annotation.KMTextAlignment;
import com.briribex.kmpdfkit.annotation.KMTextAttribute;
import com.briribex.kmpdfkit.annotation.form.KMPDFTextWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFWidget;
import com.briribex.kmpdfkit.document.KMPDFDocument;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.KMPDFTextPage;
import com.briribex.kmpdfkit.page.TextSelection;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfkit.utils.KMTimeUtil;
import com.briribex.kmpdfreader.attr.AnnotationManager;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.contextmenu.IKMContextMenuShowListener;
import com.briribex.kmpdfreader.proxy.BaseAnnotationRenderer;
import com.briribex.kmpdfreader.proxy.RendererFactory;
import com.briribex.kmpdfreader.proxy.RendererRegistry;
import com.briribex.kmpdfreader.proxy.attach.AnnotationProxy;
import com.briribex.kmpdfreader.proxy.attach.ReaderAttachment;
import com.briribex.kmpdfreader.search.TextSearcher;
import com.briribex.kmpdfreader.util.TextLayoutUtils;
import com.briribex.kmpdfreader.util.task.ResultTask;
import com.briribex.kmpdfreader.widget.KMEditText;
import com.briribex.kmpdfreader.widget.selection.DefaultTextSelectionHandler;
import com.briribex.kmpdfreader.widget.selection.TextSelectionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * PDF阅读器页面视图类
 * 继承自 PageView
 * 支持 PDF 页面渲染、注释、表单填写等功能
 */
public class KMPDFPageView extends PageView {

    // 任务 - 异步加载注释
    public ResultTask<Boolean> annotLoadTask;
    // 注释视图列表
    public ArrayList<BaseAnnotationRenderer> annotationViews;
    // 注释是否已准备好
    public AtomicBoolean annotsReady = new AtomicBoolean(false); // 注释是否已准备好
    // 选中的注释视图
    public BaseAnnotationRenderer selectedAnnotView;
    // 任务 - 附加工具
    public ResultTask<Void> attachTask;
    // 输入法管理器
    public InputMethodManager inputMethodManager;
    // 触摸是否激活
    public boolean touchActive = false;
    // 注释视图工厂
    public RendererFactory annotViewFactory;
    // 注释附加辅助类
    public ReaderAttachment attachHelper;
    // EditText 文本框
    public KMEditText editText;
    // 文本绘制画笔
    public TextPaint textPaint;
    // 文本观察者
    public TextWatcher textWatcher;
    // 书签在视图中的区域
    public RectF badgeRect = new RectF();
    // 书签宽度与页面宽度比例
    public float badgeWidthRatio = 0.05f;
    // 书签右边距
    public float badgeMargin = 10f;
    // 搜索字符在页面中的位置投影区域
    public RectF highlightRect = new RectF();
    // 文本选择帮助类
    public TextSelectionHandler selectionHelper;
    // 阅读器属性
    public AttrManager readerAttribute = null;
    /**
     * Runs on the main looper's idle queue once onViewReset has queued it on API 23 or later.
     * scheduleAttach returns false, so the handler is dropped after its first run and each reset
     * must queue it again.
     */
    public MessageQueue.IdleHandler idleHandler = () -> scheduleAttach();
    /**
     * Posted instead of the idle handler below API 23. It only prepares the selection handler and
     * the editor, so on those versions attachHelper is first built lazily by attachTools when an
     * ADD_ANNOT touch arrives.
     */
    public Runnable initRunnable = () -> initViews();

    /**
     * Both calls are idempotent, so running this again after a reset keeps the existing handler
     * and editor instances.
     */
    private void initViews() {
        initSelectionHelper();
        ensureEditor(); // 延迟创建编辑器
    }

    /**
     * 调度附加操作
     * @return 是否继续监听空闲事件
     */
    private boolean scheduleAttach() {
        // Any attach task left from an earlier reset is cancelled before a new one is built, so
        // attachTask tracks at most one task. Without a parent view there is no task manager, and
        // only the selection handler and editor are prepared.
        initSelectionHelper();
        ensureEditor(); // 延迟创建编辑器
        if (parentView != null) {
            parentView.taskManager.cancel(attachTask);
            attachTask = null;
            attachTask = new ResultTask<Void>() {
                @Override
                public Void doInBackground() {
                    // attachTools runs off the UI thread here, while onTouchEvent calls it on the
                    // UI thread, so both paths share attachHelper and the cached page.
                    KMPDFPageView.this.attachTools();
                    return null;
                }
            };
            parentView.taskManager.execute(attachTask);
        }
        return false; // 执行一次后不再被调用
    }

    /**
     * 编辑模式：选择并设置光标文本末尾
     */
    private void focusAndSelectEnd() {
        // Focus first, then put the caret after the last character, so typing appends to the
        // existing field value.
        editText.requestFocus();
        editText.setSelection(editText.getText().toString().length());
    }

    private void focusEditText() {
        // Unlike focusAndSelectEnd, this leaves the caret where showAnnotationEditor already
        // placed it with setSelection.
        editText.requestFocus();
    }

    /**
     * 初始化选择工具
     */
    public final void initSelectionHelper() {
        // The default handler is built only once and bound to the document known at that moment. A
        // handler injected through setISelectionHelper is kept and is not given the document here.
        if (selectionHelper == null) {
            DefaultTextSelectionHandler handler = new DefaultTextSelectionHandler(this.getContext(), this);
            selectionHelper = handler;
            handler.setDocument(this.document);
        }
        // Activation is checked on every call, so a handler that was deactivated becomes active
        // again on the next reset.
        if (!selectionHelper.isActive()) {
            selectionHelper.activate();
        }
    }

    /**
     * 延迟创建编辑器
     */
    public final void ensureEditor() {
        // The editor and the input method manager are created together on first use, and the
        // editor starts hidden. After that, only showAnnotationEditor and hideEditor switch its
        // visibility.
        if (editText == null) {
            inputMethodManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            editText = new KMEditText(this.getContext()); // 普通编辑器，后续再设置各种属性
            editText.setVisibility(GONE);
        }
        // onDetachedFromWindow removes the editor, so this re-adds it after a reattach. addView
        // throws when the child still has a parent, so a parent link left on this view is removed
        // first.
        if (!editText.isAttachedToWindow() ) {
            // 按需要先从原父视图中移除
            if (editText.getParent() != null) {
                removeView(editText);
            }
            // 再添加到当前视图中
            addView(editText);
        }
    }

    /**
     * 添加注释视图
     * @param annotation 注释对象
     * @param select 是否选中
     * @return 添加的注释视图
     */
    public BaseAnnotationRenderer addAnnotation(KMPDFAnnotation annotation, boolean select) {
        // 权限检查：不允许添加/编辑注释时直接返回
        if (parentView != null && parentView instanceof KMPDFReaderView) {
            // When the reader forbids adding or editing annotations, the host receives CANNOT_EDIT
            // and nothing is added. An annotation already created in the page, as
            // setHighlightAnnotation does before calling here, is deleted again so that a denied
            // add leaves no annotation behind.
            KMPDFReaderView readerView = (KMPDFReaderView)parentView;
            if (!readerView.isAllowAddAndEditAnnot()) {
                // 不允许
                IPDFErrorMessageCallback errorMsgCallback = readerView.getPdfErrorMessageCallback();
                if (errorMsgCallback != null) {
                    errorMsgCallback.onErrorMessage(IPDFErrorMessageCallback.ErrorId.CANNOT_EDIT);
                }
                if (annotation != null && annotation.isValid()) {
                    // 需要删除掉刚新建的注释
                    if (null == page) {
                        page = document.pageAtIndex(pageNum);
                        if (null == page)
                            return null;
                    }
                    page.deleteAnnotation(annotation);
                }
                return null;
            }
        }
        // 注释有效时才执行以下步骤
        if (annotation == null || (!annotation.isValid()))
            return null;
        // The renderer factory is built lazily from the reader's registry, either here or in the
        // load task, whichever runs first. A missing registry means no renderer can be made, so
        // null is returned.
        if (annotViewFactory == null) {
            RendererRegistry annotImplRegistry = ((KMPDFReaderView)parentView).getAnnotImplRegistry();
            if (annotImplRegistry == null)
                return null;
            annotViewFactory = new RendererFactory(annotImplRegistry);
        }
        // The page is fetched from the document by the current page number here, not taken from
        // the cached page field.
        KMPDFPage thePage = document.pageAtIndex(this.getPageNum());
        if (thePage == null)
            return null;
        // annotationViews is only assigned by the load task started in setKmpdfDocument. An add
        // that happens before that task has created the list therefore returns null, even though
        // the annotation exists in the page.
        if (annotationViews == null)
            return null;
        BaseAnnotationRenderer annotationView = annotViewFactory.createRenderer(parentView, this, thePage, annotation);
        if (annotationView == null)
            return null;
        // Stamps the creation date, then appends the renderer to the end of the list. onDraw
        // paints in list order, so the new renderer lands on top of older ones, and the reverse
        // loops in handleFocusedTap and hitTestAnnotations test it first.
        annotation.setCreationDate(KMTimeUtil.getCurrentDate());
        annotationViews.add(annotationView);
        if (parentView != null && parentView instanceof KMPDFReaderView) {
            PageAnnotationListener annotListener = ((KMPDFReaderView)parentView).getPdfAddAnnotCallback();
            if (annotListener != null) {
                annotListener.onPageAnnotations(this, annotationView);
            }
        }
        // Selecting makes this renderer the first target of onTouchEvent and the last one painted
        // by onDraw, and shows its context menu.
        if (select) {
            selectedAnnotView = annotationView;
            annotationView.setSelected(true);
            showAnnotContextMenu(annotationView);
        }
        invalidate();
        return annotationView;
    }

    /**
     * Asks the host to show the annotation menu, anchored on the annotation's own rectangle
     * converted from page space at the page content size. Nothing is shown without a listener or
     * while the content rectangle is empty.
     */
    public final void showAnnotContextMenu(BaseAnnotationRenderer annotationView) {
        if (null == page) {
            page = document.pageAtIndex(pageNum);
            if (null == page)
                return;
        }
        if (parentView == null || page == null || annotationView == null)
            return;
        IKMContextMenuShowListener menuShowListener = ((KMPDFReaderView)parentView).getContextMenuShowListener();
        // 注意新建状态下的菜单显示，是按注释本身的（矩形）来
        if (menuShowListener != null) {
            KMPDFAnnotation annotation = annotationView.getAnnotation();
            RectF pageConentRect = parentView.getPageContentRect(this.getPageNum());
            if (pageConentRect.isEmpty())
                return;
            menuShowListener.onAnnotationMenuShow(this, annotationView, page.convertRectFromPage(parentView.isCropMode(), pageConentRect.width(), pageConentRect.height(), annotation.getRect()));
        }
    }

    /**
     * 删除注释
     * @param annotationView 注释视图
     */
    public void deleteAnnotation(BaseAnnotationRenderer annotationView) {
        // Renderers whose annotation is null or already invalid are ignored, so deleting the same
        // renderer twice does nothing the second time.
        if (annotationView == null)
            return;
        KMPDFAnnotation annotation = annotationView.getAnnotation();
        if (annotation == null || (!annotation.isValid()))
            return;
        if (null == page) {
            page = document.pageAtIndex(pageNum);
            if (null == page)
                return;
        }
        // The renderer leaves the list only when the page actually removed the annotation. In that
        // case selectedAnnotView is cleared whether or not the deleted renderer was the selected
        // one.
        boolean removed = page.deleteAnnotation(annotation);
        if (removed) {
            if (annotationViews != null) {
                annotationViews.remove(annotationView);
                selectedAnnotView = null;
                invalidate();
            }
        }
        // The text selection is reset after any attempt that reached the page, even when the page
        // did not delete the annotation.
        if (selectionHelper != null)
            selectionHelper.reset();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 关闭时需要取消加载任务
        if (parentView != null) {
            // Both tasks are cancelled so neither works on this view after it leaves the window.
            // annotsReady drops to false, so drawing and hit tests skip renderers until
            // setKmpdfDocument loads them again. The editor is detached so that ensureEditor can
            // re-add it later.
            parentView.taskManager.cancel(annotLoadTask);
            annotLoadTask = null;
            parentView.taskManager.cancel(attachTask);
            attachTask = null;
        }
        if (annotationViews != null)
            annotationViews.clear();
        annotsReady.set(false);
        if (editText != null && editText.isAttachedToWindow())
            removeView(editText);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // 销毁时也需要取消加载任务
        if (parentView != null) {
            // Cancels the same two tasks as on detach, but keeps the renderer list and the ready
            // flag as they are.
            parentView.taskManager.cancel(annotLoadTask);
            annotLoadTask = null;
            parentView.taskManager.cancel(attachTask);
            attachTask = null;
        }
        // Undoes whichever deferred setup onViewReset queued, using the same API level split so
        // the matching queue is cleaned.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            getContext().getMainLooper().getQueue().removeIdleHandler(idleHandler);
        }else {
            removeCallbacks(initRunnable);
        }
        // Only an active selection is cleared here; the handler instance itself is kept.
        if (selectionHelper != null && selectionHelper.isActive())
            selectionHelper.clear();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 标记所有注释为脏（需要重绘）
     */
    public void markAllDirty() {
        // Sets needsBitmap on every loaded renderer so each one renders its bitmap again. Before
        // annotsReady is true, the call does nothing.
        if (annotsReady.get()) {
            if (annotationViews != null) {
                final int count = annotationViews.size();
                if (count > 0) {
                    for (int nIndex = 0; nIndex < count; ++nIndex) {
                        BaseAnnotationRenderer annotationView = annotationViews.get(nIndex);
                        if (annotationView != null)
                            annotationView.needsBitmap = true;
                    }
                }
            }
        }
    }

    /**
     * Removes the current textWatcher first, so later text changes are no longer copied into the
     * annotation. Only the watcher stored in the field is removed, so that field must still hold
     * the last one added. Clearing focus fires the listener set by showAnnotationEditor if the
     * editor had focus, which commits the edit and hides the keyboard.
     */
    public void hideEditor() {
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
            editText.clearFocus();
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setVisibility(GONE);
        }
    }

    /**
     * 复位文本选择状态
     */
    public void resetSelection() {
        if (selectionHelper != null) {
            selectionHelper.reset();
        }
    }

    /**
     * 重置视图
     * Android 6.0 以上使用 IdleHandler 延迟初始化
     */
    @Override
    public void onViewReset() {
        super.onViewReset();
        // MessageQueue is reached through Looper.getQueue, which exists only from API 23. Older
        // versions post initRunnable instead and therefore skip the background attach step.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            getContext().getMainLooper().getQueue().addIdleHandler(idleHandler);
        }else {
            post(initRunnable);
        }
    }

    /**
     * 获取选择帮助工具的实例
     * @return 选择帮助工具的实例
     */
    public TextSelectionHandler getSelectionHelper() {
        return selectionHelper;
    }

    /**
     * Replaces the handler used for touches, drawing and markup creation. initSelectionHelper will
     * activate the new handler but will not set its document.
     */
    public void setISelectionHelper(TextSelectionHandler selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    /**
     * 重写设置 PDF 文档方法
     * @param kmpdfDocument PDF 文档对象
     **/
    @Override
    public void setKmpdfDocument(final KMPDFDocument kmpdfDocument) {
        super.setKmpdfDocument(kmpdfDocument);

        // 1. 如果已经有执行的异步加载任务，则取消
        // 2. 启动新的异步加载任务
        if (parentView != null) {
            // Each document change restarts the annotation load. The previous task is cancelled,
            // annotsReady is cleared so readers ignore the list during the rebuild, and a new task
            // fills annotationViews off the UI thread.
            parentView.taskManager.cancel(annotLoadTask);
            annotLoadTask = null;
            annotsReady.set(false);
            annotLoadTask = new ResultTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    // Runs in the background. Any early false return leaves annotationViews as it
                    // was.
                    if (annotViewFactory == null) {
                        if (parentView == null) {
                            return false;
                        }
                        RendererRegistry annotImplRegistry = ((KMPDFReaderView)parentView).getAnnotImplRegistry();
                        if (annotImplRegistry == null)
                            return false;
                        annotViewFactory = new RendererFactory(annotImplRegistry);
                    }
                    KMPDFPage thePage = kmpdfDocument.pageAtIndex(KMPDFPageView.this.getPageNum());
                    if (thePage == null)
                        return false;
                    List<KMPDFAnnotation> annotations = thePage.getAnnotations();
                    if (annotations == null)
                        return false;
                    // The old list is cleared and then a new one, sized to the annotation count,
                    // is assigned. Code holding the old reference therefore sees it empty.
                    if (annotationViews != null)
                        annotationViews.clear();
                    annotationViews = new ArrayList<>(annotations.size());
                    // Only valid annotations get renderers. Whatever the factory returns is added,
                    // including null, and the loops elsewhere skip null entries.
                    for (KMPDFAnnotation annotation : annotations) {
                        if (annotation != null && annotation.isValid()) {
                            annotationViews.add(annotViewFactory.createRenderer(parentView, KMPDFPageView.this, thePage, annotation));
                        }
                    }
                    return true;
                }

                @Override
                public void onPostExecute(Boolean aBoolean) {
                    // annotsReady is set even when loading failed, so later draws and hit tests
                    // read whatever list is present, which they check for null. Only a successful
                    // load forces a redraw.
                    if (aBoolean)
                        invalidate();
                    annotsReady.set(true);
                }
            };
            parentView.taskManager.execute(annotLoadTask);
        }
    }

    /**
     * 设置父视图，同时取得阅读器属性
     * @param parentView 父视图对象
     */
    @Override
    public void setParentView(ReaderView parentView) {
        super.setParentView(parentView);
        if (parentView instanceof KMPDFReaderView) {
            // readerAttribute supplies the bookmark bitmap and search paints for onDraw. With any
            // other parent type it keeps its previous value, null at first, and those parts are
            // not drawn.
            readerAttribute = ((KMPDFReaderView)parentView).getReaderAttribute();
        }
    }

    /**
     * 触发附加工具调用
     * @return 是否成功附加工具
     */
    public final boolean attachTools() {
        // Builds the annotation tool proxy once and binds it to the reader and this page view.
        // Without a parent view nothing is built, and the method still returns true.
        if (attachHelper == null) {
            // 构造注释相关的触控助手对象
            if (parentView != null) {
                attachHelper = new AnnotationProxy(parentView);
                if (parentView == null)
                    return false;
                attachHelper.attachTo((KMPDFReaderView)parentView, this);
            }
        }
        if (attachHelper != null) {
            // The cached page is replaced when it is missing or no longer valid, and the proxy is
            // pointed at the current page on every call. false is returned only when no valid page
            // can be obtained, which makes onTouchEvent skip the tools for that event.
            if (page == null || (!page.isValid())) {
                // 首次进入某个页面时，需要有个初始化的KMPDFPage页面
                page = document.pageAtIndex(pageNum);
                if (null == page || (!page.isValid()))
                    return false;
            }
            if (page != null)
                attachHelper.setPage(page);
        }
        return true;
    }

    /**
     * 触摸屏事件处理
     * @param event 触摸事件
     * @return 是否处理了事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go down a chain that stops at the first handler that claims them: first the
        // selected annotation, then the text selection handler, then the attached tools in
        // ADD_ANNOT mode.
        if (parentView == null)
            return false;
        KMPDFReaderView readerView = (KMPDFReaderView)parentView;
        boolean hookTouchEvent = false;
        // If the selected annotation ignores the event, it is deselected, the host's context menu
        // is dismissed, and the event continues down the chain. Touching elsewhere therefore
        // clears the annotation selection.
        if (selectedAnnotView != null) {
            // 先分发给当前选中注释
            hookTouchEvent = selectedAnnotView.onTouchEvent(event);
            if (!hookTouchEvent) {
                // 没有被处理的话，清除选中注释
                selectedAnnotView.setSelected(false);
                selectedAnnotView = null;
                // 通知宿主关闭上下文菜单
                IKMContextMenuShowListener menuShowListener = readerView.getContextMenuShowListener();
                if (menuShowListener != null)
                    menuShowListener.onContextMenuDismiss();
                invalidate();
            }
        }
        if (!hookTouchEvent) {
            if (selectionHelper != null) {
                hookTouchEvent = selectionHelper.onTouchEvent(event);
            }
        }
        if (!hookTouchEvent) {
            // In ADD_ANNOT mode the event counts as handled even when no tool used it, so the view
            // keeps receiving the rest of the gesture after ACTION_DOWN.
            if (readerView.getTouchMode() == KMPDFReaderView.TouchMode.ADD_ANNOT) {
                // 当前尚未处理，执行注释功能
                if (attachTools()) {
                    // 分发处理来自于各工具对象的事件
                    boolean subHandled = attachHelper.onTouchEvent(event);
                    if (subHandled) {
                        // A tool consuming ACTION_DOWN makes the reader refresh all of its page
                        // views.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (parentView != null && parentView instanceof KMPDFReaderView) {
                                ((KMPDFReaderView) parentView).refreshPageViews();
                            }
                        }
                    }
                    // An ACTION_UP that no tool consumed is treated as a tap that may focus an
                    // existing annotation.
                    if ((!subHandled) && MotionEvent.ACTION_UP == event.getAction()) {
                        handleFocusedTap(event.getX(), event.getY());
                    }
                }
                hookTouchEvent = true;
            }
        }
        // The base class always sees the event as well, and its result is OR-ed with the chain's.
        // touchActive is set on a handled ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
        boolean isTouchProcessed = super.onTouchEvent(event);
        isTouchProcessed = isTouchProcessed | hookTouchEvent;
        // 记录触摸状态
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            if (isTouchProcessed)
                touchActive = true;
        }else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            touchActive = false;
        }
        return isTouchProcessed;
    }

    /**
     * 长按屏幕事件
     */
    public final void onLongPress(float x, float y) {
        // The press is ignored unless a page and a context menu listener are both available.
        if (null == page) {
            page = document.pageAtIndex(pageNum);
            if (null == page)
                return;
        }
        if (parentView == null || page == null)
            return;
        IKMContextMenuShowListener menuShowListener = ((KMPDFReaderView)parentView).getContextMenuShowListener();
        if (menuShowListener == null)
            return;
        // 考虑页面缩放带来的点坐标变化
        RectF rectInView = new RectF(x, y, x, y);
        // The menu point is sent as a zero-size rectangle with the zoom removed. At scaleValue
        // 1.5, a press at (300, 150) becomes (200, 100).
        KMMathUtils.scaleRectF(rectInView, rectInView, 1f / super.scaleValue);
        menuShowListener.onContextMenuShow(this, IKMContextMenuShowListener.ContextMenuType.LongPress, rectInView);
    }

    /**
     * 点选结果只能最多一个处理，其它全要取消
     * @return true:被点中，具有优先处理机会
     */
    public boolean handleFocusedTap(float x, float y) {
        boolean isTapToFocus = false;
        KMPDFReaderView readerView = (KMPDFReaderView) ((parentView != null && parentView instanceof KMPDFReaderView) ? parentView : null);
        // While the reader does not allow modifying annotations during annotation adding, and a
        // type other than UNKNOWN or LINK is focused, a tap selects nothing here.
        if (readerView != null && !readerView.isCanModifyWhenAddAnnot() && readerView.getCurrentFocusedType() != KMPDFAnnotation.Type.UNKNOWN
                && readerView.getCurrentFocusedType() != KMPDFAnnotation.Type.LINK) {
            return false;
        }
        if (annotsReady.get()) {
            if (this.annotationViews != null) {
                final int count = annotationViews.size();
                if (count > 0) {
                    // View pixels are divided by scaleValue before hit testing. At scaleValue 2, a
                    // tap at (300, 400) is tested at (150, 200).
                    x = x / super.scaleValue; // 转换到页面坐标
                    y = y / super.scaleValue;
                    // Walks from the last renderer, the one drawn on top, to the first. Once one
                    // renderer is hit, every renderer after it in the walk is deselected, so at
                    // most one hit counts.
                    for (int nIndex = count - 1; nIndex >= 0; --nIndex) {
                        BaseAnnotationRenderer annotationView = annotationViews.get(nIndex);
                        if (annotationView != null) {
                            if (isTapToFocus) {
                                annotationView.setSelected(false);
                            } else {
                                KMPDFAnnotation annotation = annotationView.getAnnotation();
                                if (annotation != null && annotation.isValid()) {
                                    // With a focused type set, only annotations of that type are
                                    // tested, and widgets must also match the focused form type.
                                    // Other annotations are skipped without changing their
                                    // selection.
                                    if (readerView != null && readerView.getCurrentFocusedType() != KMPDFAnnotation.Type.UNKNOWN
                                            && (!(readerView.getCurrentFocusedType() == annotation.getType() &&
                                               (annotation.getType() != KMPDFAnnotation.Type.WIDGET || ((KMPDFWidget)annotation).getWidgetType() == readerView.getCurrentFocusedFormType()))))
                                        continue;
                                    // Annotations whose flag has the 0x40 bit set are never
                                    // hit-tested here.
                                    if ((annotation.getFlag() & 0x40) <= 0) {
                                        boolean selected = annotationView.hitTest(x, y);
                                        isTapToFocus |= selected;
                                        if (selected) {
                                            KMPDFAnnotation ownerAnnotation = annotationView.getAnnotation();
                                            // The hit renderer becomes selectedAnnotView only if
                                            // hitTest left it selected, and the reader's focused
                                            // type is then switched to this annotation's type.
                                            if (ownerAnnotation != null && ownerAnnotation.isValid() && annotationView.isSelected()) {
                                                this.selectedAnnotView = annotationView;
                                                if (readerView != null)
                                                    readerView.updateFocusedType(ownerAnnotation.getType(), true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Redraws even when nothing was hit, so deselections made inside the loop become visible.
        invalidate();

        // 标识当前点击的点，已处理完
        return isTapToFocus;
    }

    /**
     * 命中测试注释
     * @param x X坐标
     * @param y Y坐标
     */
    public void hitTestAnnotations(float x, float y) {
        // Resolves a press, in order: annotations, then text at the original view coordinates,
        // then the long-press menu. Unlike handleFocusedTap, no focused-type filter applies, and
        // renderers are tested with contains rather than hitTest.
        boolean annotHitted = false;
        if (annotsReady.get()) {
            if (this.annotationViews != null) {
                final int count = annotationViews.size();
                if (count > 0) {
                    float pageX = x / super.scaleValue; // 转换到页面坐标
                    float pageY = y / super.scaleValue;
                    for (int nIndex = count - 1; nIndex >= 0; --nIndex) {
                        BaseAnnotationRenderer annotationView = annotationViews.get(nIndex);
                        if (annotationView != null) {
                            if (annotHitted) {
                                annotationView.setSelected(false);
                            } else {
                                KMPDFAnnotation annotation = annotationView.getAnnotation();
                                if (annotation != null && annotation.isValid()) {
                                    if ((annotation.getFlag() & 0x40) <= 0) {
                                        // A hit becomes selectedAnnotView even when the renderer
                                        // is not selected. The reader's focused type changes only
                                        // for a selected one.
                                        boolean selected = annotationView.contains(pageX, pageY);
                                        annotHitted |= selected;
                                        if (selected) {
                                            KMPDFAnnotation ownerAnnotation = annotationView.getAnnotation();
                                            if (ownerAnnotation != null && ownerAnnotation.isValid()) {
                                                this.selectedAnnotView = annotationView;
                                                if (annotationView.isSelected()) {
                                                    ((KMPDFReaderView) parentView).updateFocusedType(ownerAnnotation.getType(), true);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        // When no annotation was hit, try to select text at the unscaled-by-nothing view
        // coordinates. If that also fails, show the long-press context menu.
        boolean selectProcessed = annotHitted;
        if (!selectProcessed) {
            if (selectionHelper != null) {
                selectProcessed = selectionHelper.selectAt(x, y);
            }
        }
        if (!selectProcessed)
            onLongPress(x, y);
    }
    /**
     * 绘制视图
     * @param canvas 画布对象
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Paint order from bottom to top: the page from the base class, unselected renderers, the
        // selected renderer, annotation tools in ADD_ANNOT mode, the text selection, the bookmark
        // badge, filled search results, and finally outlines around the focused search result.
        super.onDraw(canvas);
        if (annotsReady.get()) {
            if (annotationViews != null && annotationViews.size() > 0) {
                int count = annotationViews.size();
                BaseAnnotationRenderer annotationView = null;
                KMPDFAnnotation annotation = null;
                for (int nIndex = 0; nIndex < count; ++nIndex) {
                    annotationView = annotationViews.get(nIndex);
                    // Disabled renderers are not drawn. showAnnotationEditor disables the one
                    // being edited, so only the inline editor shows its content until focus is
                    // lost.
                    if (annotationView == null || annotationView == selectedAnnotView)
                        continue;
                    annotation = annotationView.getAnnotation();
                    if (annotation != null && annotation.isValid()) {
                        if (annotationView.isEnabled() && (!annotationView.isHidden()))
                            annotationView.draw(this.getContext(), canvas, super.scaleValue);
                    }
                }
                // 最后绘制当前选中的注释
                if (selectedAnnotView != null && selectedAnnotView.isEnabled() && (!selectedAnnotView.isHidden())) {
                    annotation = selectedAnnotView.getAnnotation();
                    if (annotation != null && annotation.isValid()) {
                        selectedAnnotView.draw(this.getContext(), canvas, super.scaleValue);
                    }
                }
            }
        }
        // Tools are drawn only in ADD_ANNOT mode, the same mode in which onTouchEvent dispatches
        // to them.
        if (parentView != null && ((KMPDFReaderView)parentView).getTouchMode() == KMPDFReaderView.TouchMode.ADD_ANNOT) {
            if (attachHelper != null) {
                attachHelper.draw(canvas);
            }
        }
        if (selectionHelper != null) {
            if (selectionHelper.isActive())
                selectionHelper.draw(canvas);
        }
        // 再处理书签显示
        if (document != null && document.hasBookmark(this.getPageNum())) {
            // The badge is the readerAttribute bitmap, scaled to badgeWidthRatio of the view width
            // with the source aspect ratio kept, and placed badgeMargin from the right edge at the
            // top. For a 1000 px wide view, a ratio of 0.05, a margin of 10 and 20x40 source
            // bounds, it is 50 px wide and 100 px high, spanning x 940 to 990 from y 0.
            if (readerAttribute != null && readerAttribute.bitmap != null && (!readerAttribute.bitmap.isRecycled())) {
                float bookmarkWidthInView = this.getWidth() * badgeWidthRatio;
                float bookmarkViewHeight = bookmarkWidthInView * readerAttribute.bounds.height() / readerAttribute.bounds.width(); // 根据原始图片比例来
                badgeRect.set(this.getWidth() * (1 - badgeWidthRatio) - badgeMargin, 0f, this.getWidth() - badgeMargin, bookmarkViewHeight);
                canvas.drawBitmap(readerAttribute.bitmap, readerAttribute.bounds, badgeRect, null);
            }
        }
        // 绘制搜索命中结果
        if (this.parentView != null && this.parentView instanceof KMPDFReaderView) {
            KMPDFReaderView readerView = (KMPDFReaderView)this.parentView;
            // Search rectangles are kept unscaled and multiplied by scaleValue for drawing.
            // highlightRect is reused for each one instead of allocating a new rectangle.
            if (readerAttribute != null && readerView.isSearchingKeyword()) {
                TextSearcher searcher = readerView.getTextSearcher();
                // 搜索结果加亮式绘制
                for (RectF oneRect : searcher.getResultRects(this.pageNum)) {
                    this.highlightRect.set(oneRect);
                    KMMathUtils.scaleRectF(highlightRect, highlightRect, super.scaleValue);
                    canvas.drawRect(highlightRect, readerAttribute.fillPaint);
                }
                // 焦点描框式绘制
                if (searcher.getFocusedPageIndex() == this.pageNum) {
                    for (RectF oneRect : searcher.getFocusedRects()) {
                        this.highlightRect.set(oneRect);
                        KMMathUtils.scaleRectF(highlightRect, highlightRect, super.scaleValue);
                        canvas.drawRect(highlightRect, readerAttribute.outlinePaint);
                    }
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The editor is placed at its stored area, truncated to whole pixels. layoutEditor or
        // showAnnotationEditor set that area before requesting layout.
        if (editText != null && editText.isAttachedToWindow()) {
            RectF editArea = editText.getArea();
            editText.layout((int) editArea.left, (int) editArea.top, (int) editArea.right, (int) editArea.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The editor is measured to its area multiplied by scaleValue, using the modes of this
        // view's own measure specs.
        if (editText != null && editText.isAttachedToWindow()) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec); // 获取测量模式
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            RectF editArea = editText.getArea();
            editText.measure(MeasureSpec.makeMeasureSpec((int)(editArea.width() * super.scaleValue), widthMode), MeasureSpec.makeMeasureSpec((int)(editArea.height() * super.scaleValue), heightMode));
        }
    }

    /**
     * 根据给定区域重新计算编辑器的大小和位置
     * @param boundsInView 视图坐标系中的区域
     */
    public final void layoutEditor(RectF boundsInView) {
        // Lets the editor size itself to its content within a maximum width. It then keeps the
        // top-left corner of boundsInView and takes the width and height from that measurement.
        if (editText != null) {
            // When the box is narrower than half the text size, the limit becomes the room left up
            // to the right edge of the view. With text size 28 and a box 10 wide starting at x 600
            // in a 1000 px view, the maximum width is 400.
            if (boundsInView.width() < editText.getTextSize() / 2) {
                editText.setMaxWidth((int)(this.getWidth() - boundsInView.left));
            }else {
                editText.setMaxWidth((int)boundsInView.width());
            }
            editText.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            RectF editorArea = new RectF(boundsInView);
            editorArea.right = editorArea.left + editText.getMeasuredWidth();
            editorArea.bottom = editorArea.top + editText.getMeasuredHeight();
            // A measured width under 1 pixel is widened to 10 pixels.
            if (Math.abs(editorArea.width()) < 1) {
                // 需要有一定的宽度才行
                editorArea.right = editorArea.left + 10;
            }
            editText.setArea(editorArea); // 先布局大小和位置，再请求布局
            editText.requestLayout();
        }
    }

    /**
     * 编辑模式：显示或关闭软键盘
     * @param show 是否显示
     */
    public void toggleSoftInput(boolean show) {
        // Does nothing until ensureEditor has created the manager. Showing targets the editor with
        // SHOW_FORCED; hiding uses this view's window token.
        if (inputMethodManager != null) {
            if (show) {
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            } else {
                inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }

    /**
     * 文本表单编辑器焦点状态发生变化
     */
    private void onWidgetFocusChanged(BaseAnnotationRenderer annotationView, KMPDFTextWidget textWidget, View v, boolean hasFocus) {
        // Losing focus ends the form edit. The renderer is re-enabled and its bitmap marked stale,
        // the widget's appearance is rebuilt from the text the watcher already wrote, and its
        // bounds are refreshed.
        toggleSoftInput(hasFocus);
        if (!hasFocus) {
            annotationView.setEnabled(true);
            annotationView.needsBitmap = true;
            textWidget.updateFormAp();
            // 刷新可绘制区域
            annotationView.refreshBounds();
            invalidate();
        }
    }

    /**
     * 文本注释编辑器焦点状态发生变化
     */
    private void onFreetextFocusChanged(BaseAnnotationRenderer annotationView, View v, boolean hasFocus) {
        // Losing focus commits a free-text annotation. Empty content deletes it; otherwise the
        // editor's area becomes the annotation's new page rectangle.
        toggleSoftInput(hasFocus);
        if (!hasFocus) {
            if (parentView == null)
                return;
            annotationView.setEnabled(true);
            KMPDFAnnotation annotation = annotationView.getAnnotation();
            if (annotation == null || (!annotation.isValid()))
                return;
            // 验证文本内容，空内容直接删除注释
            if (TextUtils.isEmpty(annotation.getContent())) {
                deleteAnnotation(annotationView);
                return;
            }
            final RectF contentRect = parentView.getPageContentRect(this.getPageNum());
            if (contentRect.isEmpty())
                return;
            // 需要反向处理区域
            RectF editorArea = new RectF();
            // Removes the zoom, then converts to page space. At scaleValue 2, an editor area of
            // (100, 200, 300, 260) becomes (50, 100, 150, 130) before convertRectToPage maps it
            // into the page's own coordinates.
            editorArea.set(this.editText.getArea());
            // 将编辑器区域还原到不缩放的状态
            KMMathUtils.scaleRectF(editorArea, editorArea, 1f / this.scaleValue);
            // 将编辑器位置（视图坐标系）转换回PDF页面坐标系
            editorArea.set(this.page.convertRectToPage(parentView.isCropMode(), contentRect.width(), contentRect.height(), editorArea));
            annotation.setRect(editorArea);
            // The appearance is regenerated after the new rectangle is set, and then the
            // renderer's bounds are refreshed from it.
            annotation.updateAp();
            annotationView.refreshBounds();
        }
        invalidate();
    }

    /**
     * 设置注释编辑器
     * 根据注释类型区分文本表单对象和文本注释对象
     */
    public void showAnnotationEditor(BaseAnnotationRenderer annotationView) {
        // Opens the shared inline editor over an annotation. Its page rectangle is converted to
        // view space at the current content size and scaled by scaleValue, so the editor covers
        // the annotation as it is drawn. Types other than text widgets and free text get no
        // editor.
        if (parentView == null)
            return;
        if (annotationView == null)
            return;
        KMPDFAnnotation annotation = annotationView.getAnnotation();
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
        }
        if (null == page) {
            page = document.pageAtIndex(pageNum);
            if (null == page)
                return;
        }
        final RectF contentRect = parentView.getPageContentRect(this.getPageNum());
        if (contentRect.isEmpty())
            return;
        RectF rectInView = new RectF();
        rectInView.set(this.page.convertRectFromPage(parentView.isCropMode(), contentRect.width(), contentRect.height(), annotation.getRect()));
        KMMathUtils.scaleRectF(rectInView, rectInView, super.scaleValue);

        ensureEditor();

        // Text form fields take their colours, alignment, line mode, password input and font size
        // from the widget.
        if (annotation instanceof KMPDFTextWidget) {
            /**
             * 文本表单
             */
            annotationView.setEnabled(false);
            KMPDFTextWidget textWidget = (KMPDFTextWidget)annotation;
            //--------基本外轮廓
            editText.setArea(rectInView);
            //--------背景与边框
            editText.setFillColor(textWidget.getWidgetBgRGBColor(), 255);
            editText.setBorderColor(textWidget.getWidgetBorderRGBColor());
            // The widget colour is forced opaque by setting the top byte, so 0x336699 becomes
            // 0xFF336699.
            int fontColor = textWidget.getFontRGBColor();  // 加上不透明度
            fontColor = fontColor | 0xFF000000;
            editText.setTextColor(fontColor);
            //--------对齐方式
            KMTextAlignment alignMode = textWidget.getJustification();
            Layout.Alignment editAlignMode = Layout.Alignment.ALIGN_NORMAL;
            // Alignments other than the three listed keep ALIGN_NORMAL.
            switch (alignMode) {
                case ALIGNMENT_LEFT:
                    editAlignMode = Layout.Alignment.ALIGN_NORMAL;
                    break;
                case ALIGNMENT_RIGHT:
                    editAlignMode = Layout.Alignment.ALIGN_OPPOSITE;
                    break;
                case ALIGNMENT_CENTER:
                    editAlignMode = Layout.Alignment.ALIGN_CENTER;
                    break;
            }
            editText.setSingleLine(!textWidget.isMultiLine());
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setAlign(editAlignMode);
            //--------文本显示内容
            editText.setText(textWidget.getText());
            editText.setSelection(editText.getText().toString().length());
            //--------文本显示选项
            final int isPassword = textWidget.isPassword() ? EditorInfo.TYPE_TEXT_VARIATION_PASSWORD : EditorInfo.TYPE_NULL;
            int textFeaturesBits = EditorInfo.TYPE_CLASS_TEXT;
            textFeaturesBits = isPassword | textFeaturesBits;
            editText.setInputType(textFeaturesBits);
            editText.setVisibility(VISIBLE);
            // A font size under 0.5 in magnitude, such as 0, is replaced by 14 and written back to
            // the widget. The editor's pixel size is that value times scaleValue.
            float fontSize = textWidget.getFontSize();
            // 字号无效时使用默认字号
            if (Math.abs(fontSize) < 0.5) {
                fontSize = 14;
                textWidget.setFontSize(fontSize);
            }
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * super.scaleValue);
            // Text is copied into the widget on every change only when the flag is not exactly 64.
            // Otherwise the editor still accepts typing, but this watcher is not attached.
            if (textWidget.getFlag() != 64) {
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        textWidget.setText(KMPDFPageView.this.editText.getText().toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                editText.addTextChangedListener(textWatcher);
            }
            // The focus listener captures this renderer and widget; the next editor session
            // replaces it for its own target.
            editText.setOnFocusChangeListener((v, hasFocus) -> KMPDFPageView.this.onWidgetFocusChanged(annotationView, textWidget, v, hasFocus));
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            this.requestLayout();
            invalidate();
            // Focus and caret placement are posted to a later main-thread turn rather than done
            // immediately, after the editor was made visible and a layout requested.
            this.post(() -> KMPDFPageView.this.focusAndSelectEnd());
        }else if (annotation instanceof KMPDFFreetextAnnotation) {
            /**
             * 文本注释
             */
            annotationView.setEnabled(false);
            // Free text uses a multi-line editor whose font, size and colour follow the
            // annotation's default appearance. The paint gets the same typeface and scaled size.
            KMPDFFreetextAnnotation freetextAnnotation = (KMPDFFreetextAnnotation) annotation;
            KMTextAttribute freetextDa = freetextAnnotation.getFreetextDa();
            Typeface typeface = KMTextAttribute.KMFontNameHelper.getInnerTypeface(this.getContext(), freetextDa.getFontName());
            textPaint.setTypeface(typeface);
            textPaint.setTextSize(freetextDa.getFontSize() * super.scaleValue);
            editText.setPadding(0, 0, 0, 0);
            float lineSpacing = 0;

            editText.setAlign(Layout.Alignment.ALIGN_NORMAL);
            editText.setSingleLine(false);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

            // A white background at alpha 0 and a fully transparent border leave only the text
            // visible. The text colour below keeps the RGB of the appearance colour and takes the
            // annotation's alpha as the top byte, so colour 0xFF336699 with alpha 128 gives
            // 0x80336699.
            int backColor = 0xFFFFFFFF;
            // 背景透明
            this.editText.setFillColor(backColor, 0);
            // 不绘制边框
            this.editText.setBorderColor(0x00000000);

            //--------文本显示颜色
            editText.setTextColor(freetextDa.getColor() & 0x00FFFFFF | freetextAnnotation.getAlpha() << 24);
            editText.setVisibility(VISIBLE);
            //--------文本显示内容
            editText.setText(freetextAnnotation.getContent());
            editText.setSelection(editText.getText().toString().length());
            //--------文本显示大小
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, freetextDa.getFontSize() * super.scaleValue);
            editText.setTypeface(typeface);
            editText.setLineSpacing(lineSpacing, 1.0f);
            editText.setIncludeFontPadding(true);
            // Sizes the editor to its current text from the annotation's top-left corner before it
            // receives focus.
            layoutEditor(rectInView);
            // 内容变化时同步到注释并重新布局编辑器
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable ed) {
                    freetextAnnotation.setContent(KMPDFPageView.this.editText.getText().toString());
                    layoutEditor(rectInView);
                }
            };
            // afterTextChanged writes the whole text into the annotation and reruns layoutEditor
            // with the original rectangle, so the editor grows or shrinks from the same top-left
            // corner while typing.
            editText.addTextChangedListener(textWatcher);
            editText.setOnFocusChangeListener((v, hasFocus) -> KMPDFPageView.this.onFreetextFocusChanged(annotationView, v, hasFocus));
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            this.requestLayout();
            invalidate();
            // Unlike the form branch, the caret is not moved again here; it stays at the end,
            // where setSelection put it above.
            this.post(() -> KMPDFPageView.this.focusEditText());
        }
    }

    /**
     * Turns the current text selection into a highlight, underline, strikeout or squiggly
     * annotation, or copies its text. A missing reader, document, page, text page, attribute set,
     * selection handler or selection ends the call with nothing changed.
     */
    public void setHighlightAnnotation(SelectFuncType type) {
        // 取得阅读器视图对象
        ReaderView parentView = this.getParentView();
        if (parentView == null || !(parentView instanceof KMPDFReaderView))
            return;
        KMPDFReaderView readerView = (KMPDFReaderView)parentView;
        KMPDFDocument kmpdfDocument = readerView.getKmpdfDocument();
        if (kmpdfDocument == null)
            return;
        KMPDFPage kmpdfPage = kmpdfDocument.pageAtIndex(this.getPageNum());
        if (kmpdfPage == null)
            return;
        // The marked text is read from this text layer using each selection's text range.
        KMPDFTextPage textPage = kmpdfPage.getTextPage();
        if (textPage == null || (!textPage.isValid()))
            return;
        AttrManager readerAttr = readerView.getReaderAttribute();
        if (readerAttr == null )
            return;
        AnnotationManager annotationManager = readerAttr.getRadioAttr();
        if (annotationManager == null)
            return;
        TextSelectionHandler selectionHelper = this.getSelectionHelper();
        if (selectionHelper == null)
            return;
        List<TextSelection> textSelectionList = selectionHelper.getSelections();
        if (textSelectionList == null || textSelectionList.size() <= 0)
            return;

        // 页面内容区域
        final RectF contentRect = readerView.getPageContentRect(this.getPageNum());
        if (contentRect.isEmpty())
            return;
        final int count = textSelectionList.size();

        RectF rectangle = new RectF();
        RectF quadrilateral = null;
        RectF tempHighlightRect = null;
        RectF[] quadRects = new RectF[textSelectionList.size()];
        StringBuilder stringBuilder = new StringBuilder();
        // For each selection, the page rectangle is kept as a quad, and its view-space conversion
        // is merged into one bounding box. Rectangles (10, 10, 50, 20) and (10, 25, 80, 35) merge
        // into (10, 10, 80, 35). A null selection leaves its quadRects slot null and adds no text.
        for (int nIndex = 0; nIndex < count; ++nIndex) {
            TextSelection colorSelected = textSelectionList.get(nIndex);
            if (colorSelected != null) {
                quadrilateral =  new RectF(colorSelected.getRectF());
                tempHighlightRect = kmpdfPage.convertRectFromPage(readerView.isCropMode(), contentRect.width(), contentRect.height(), quadrilateral);
                // An empty box is replaced rather than unioned, so the first non-empty converted
                // rectangle seeds it.
                if (rectangle.isEmpty())
                    rectangle.set(tempHighlightRect);
                else
                    rectangle.union(tempHighlightRect);
                // 四边形坐标使用页面坐标
                quadRects[nIndex] = new RectF(colorSelected.getRectF());
                String sText = textPage.getText(colorSelected.getTextRange());
                if (!TextUtils.isEmpty(sText)) {
                    stringBuilder.append(sText);
                }
            }
        }
        // The merged box is converted back to page space to become the annotation rectangle, while
        // the quads stay in the page coordinates they were collected in.
        RectF annotationBounds = kmpdfPage.convertRectToPage(readerView.isCropMode(), contentRect.width(), contentRect.height(), rectangle);
        if (type == SelectFuncType.HIGHLIGHT) {
            // Each markup branch first creates the annotation in the page, then sets colour,
            // alpha, marked text, rectangle and quads, regenerates the appearance, and adds an
            // unselected renderer. Colour and alpha come from the attribute group each branch
            // reads from annotationManager.
            KMPDFHighlightAnnotation highlightAnnotation = (KMPDFHighlightAnnotation) kmpdfPage.addAnnot(KMPDFAnnotation.Type.HIGHLIGHT);
            if (highlightAnnotation == null || (!highlightAnnotation.isValid()))
                return;
            highlightAnnotation.setColor(annotationManager.getHighlightAttr().getColor());
            highlightAnnotation.setAlpha(annotationManager.getHighlightAttr().getAlpha());
            highlightAnnotation.setMarkedText(stringBuilder.toString()); // 选中的文字
            highlightAnnotation.setRect(annotationBounds);
            highlightAnnotation.setQuadRects(quadRects);
            highlightAnnotation.updateAp();
            this.addAnnotation(highlightAnnotation, false);
            // The selection is reset only after the annotation was created. A failed creation
            // returns early and keeps the selection.
            selectionHelper.reset();
        }else if (type == SelectFuncType.UNDERLINE) {
            KMPDFUnderlineAnnotation underlineAnnotation = (KMPDFUnderlineAnnotation) kmpdfPage.addAnnot(KMPDFAnnotation.Type.UNDERLINE);
            if (underlineAnnotation == null || (!underlineAnnotation.isValid()))
                return;
            underlineAnnotation.setColor(annotationManager.getLineAttr().getColor());
            underlineAnnotation.setAlpha(annotationManager.getLineAttr().getAlpha());
            underlineAnnotation.setMarkedText(stringBuilder.toString()); // 选中的文字
            underlineAnnotation.setRect(annotationBounds);
            underlineAnnotation.setQuadRects(quadRects);
            underlineAnnotation.updateAp();
            this.addAnnotation(underlineAnnotation, false);
            selectionHelper.reset();
        }else if (type == SelectFuncType.STRIKEOUT) {
            KMPDFStrikeoutAnnotation strikeoutAnnotation = (KMPDFStrikeoutAnnotation) kmpdfPage.addAnnot(KMPDFAnnotation.Type.STRIKEOUT);
            if (strikeoutAnnotation == null || (!strikeoutAnnotation.isValid()))
                return;
            strikeoutAnnotation.setColor(annotationManager.getSquareAttr().getColor());
            strikeoutAnnotation.setAlpha(annotationManager.getSquareAttr().getAlpha());
            strikeoutAnnotation.setMarkedText(stringBuilder.toString()); // 选中的文字
            strikeoutAnnotation.setRect(annotationBounds);
            strikeoutAnnotation.setQuadRects(quadRects);
            strikeoutAnnotation.updateAp();
            this.addAnnotation(strikeoutAnnotation, false);
            selectionHelper.reset();
        }else if (type == SelectFuncType.SQUIGGLY) {
            KMPDFSquigglyAnnotation squigglyAnnotation = (KMPDFSquigglyAnnotation) kmpdfPage.addAnnot(KMPDFAnnotation.Type.SQUIGGLY);
            if (squigglyAnnotation == null || (!squigglyAnnotation.isValid()))
                return;
            squigglyAnnotation.setColor(annotationManager.getUnderlineAttr().getColor());
            squigglyAnnotation.setAlpha(annotationManager.getUnderlineAttr().getAlpha());
            squigglyAnnotation.setMarkedText(stringBuilder.toString()); // 选中的文字
            squigglyAnnotation.setRect(annotationBounds);
            squigglyAnnotation.setQuadRects(quadRects);
            squigglyAnnotation.updateAp();
            this.addAnnotation(squigglyAnnotation, false);
            selectionHelper.reset();
        }else if (type == SelectFuncType.COPY) {
            // 复制到剪切板
            if (!TextUtils.isEmpty(stringBuilder.toString()))
                TextLayoutUtils.copyToClipboard(this.getContext(), "KMPDFKit", stringBuilder.toString());
            // Copy places the joined text on the clipboard only when it is non-empty, then clears
            // the selection like the other branches.
            selectionHelper.reset();
        }
    }

    /**
     * 清除选择状态
     */
    public void clearSelection() {
        // 复位注释选中状态
        if (annotsReady.get()) {
            // Renderers are deselected only once they are loaded. selectedAnnotView is cleared and
            // a redraw is requested in every case.
            if (this.annotationViews != null) {
                final int count = annotationViews.size();
                if (count > 0) {
                    BaseAnnotationRenderer annotationView = null;
                    for (int nIndex = 0; nIndex < count; ++nIndex) {
                        annotationView = annotationViews.get(nIndex);
                        if (annotationView != null)
                            annotationView.setSelected(false);
                    }
                }
            }
        }
        selectedAnnotView = null;
        invalidate();
    }

    /**
     * Actions offered for a text selection, dispatched by setHighlightAnnotation.
     */
    public enum SelectFuncType {
        HIGHLIGHT,
        STRIKEOUT,
        UNDERLINE,
        SQUIGGLY,
        COPY
    }

    public KMPDFPageView(Context context) {
        super(context);
    }

    public KMPDFPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
