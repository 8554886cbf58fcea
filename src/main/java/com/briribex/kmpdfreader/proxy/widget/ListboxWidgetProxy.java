/*
 * Shows a list box form widget with a fill under its base rendering and lets a tap choose an entry
 * from a dialog. For a tap inside an editable widget, the base hit test handles it when the reader
 * is adding an annotation of the same type and form type. Any other such tap lists the widget's
 * items in an AlertDialog. Picking a row selects that item by position, rebuilds the appearance
 * and flags the page for rendering.
 */
package com.briribex.kmpdfreader.proxy.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.form.KMPDFListboxWidget;
import com.briribex.kmpdfkit.annotation.form.KMWidgetItem;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

public class ListboxWidgetProxy extends WidgetRefreshProxy {

    private Paint backgroundPaint;
    private KMPDFListboxWidget listboxWidget;
    private RectF scaledRect = new RectF();

    @Override
    public void attach(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFAnnotation annotation) {
        super.attach(readerView, pageView, page, annotation);
        // A ClassCastException is thrown here if the annotation passed in is not a list box
        // widget.
        listboxWidget = (KMPDFListboxWidget) annotation;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0x1E0071EE);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    private void onItemSelected(KMPDFListboxWidget widget, DialogInterface dialog, int which) {
        // 用户选择了某个选项
        widget.selectItem(which);
        widget.updateFormAp();
        // 刷新页面（确保再次绘制）
        refreshPage();
    }

    public void showItemDialog(KMPDFListboxWidget widget) {
        // 获取注解中的所有选项
        KMWidgetItem[] items = widget.loadWidgetItems();
        // 将 KMWidgetItem 数组转换为 String 数组
        String[] options = new String[items.length];

        // Each label keeps its item's position, so the index the dialog reports maps straight back
        // to the item selectItem receives. An empty item array yields an empty dialog.
        for (int i = 0; i < items.length; i++) {
            options[i] = items[i].text;  // 使用 widget item 的 `text` 来作为显示内容
        }

        // 弹出一个 AlertDialog 让用户选择选项
        Context context = readerView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(options, (dialog, which) -> onItemSelected(widget, dialog, which));

        // 显示对话框
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void refreshPage() {
        // 标记需要重新渲染并刷新页面视图
        shouldRender = true;
        // Reading the field once means the null check and the invalidate act on the same view.
        ViewGroup pageView = this.pageView;
        if (pageView != null) {
            pageView.invalidate();
        }
    }

    @Override
    public void draw(Context mContext, Canvas canvas, float scale) {
        // The fill goes down before the base drawing so it sits underneath.
        KMMathUtils.scaleRectF(bounds, scaledRect, scale);
        canvas.drawRect(scaledRect, backgroundPaint);
        super.draw(mContext, canvas, scale);
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (bounds == null) {
            return false;
        }
        if (!bounds.contains(x, y)) { // 触摸不在区域内，不标记
            return false;
        }
        if (!checkEditable()) {
            return false;
        }
        // When the reader is adding an annotation of exactly this widget type, the base hit test
        // decides. Every other tap inside opens the item dialog and is reported as consumed.
        if (listboxWidget != null && readerView != null && readerView instanceof KMPDFReaderView) {
            // 判断是否是批注模式
            final KMPDFReaderView pdfReaderView = (KMPDFReaderView) readerView;
            if (pdfReaderView.getTouchMode() == KMPDFReaderView.TouchMode.ADD_ANNOT
                    && pdfReaderView.getCurrentFocusedType() == listboxWidget.getType()
                    && pdfReaderView.getCurrentFocusedFormType() ==
                    listboxWidget.getWidgetType()) {
                return super.hitTest(x, y);
            }
        }
        showItemDialog(listboxWidget);
        return true;
    }
}
