/*
 * Shows a combo box form widget with a fill behind its normal rendering and lets a tap choose a
 * value from a dialog. A tap inside an editable widget defers to the base class when the reader is
 * adding an annotation of this exact widget type. Otherwise it lists the widget's items in an
 * AlertDialog. Choosing a row selects that item by index, rebuilds the appearance and flags the
 * page to render again.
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
import com.briribex.kmpdfkit.annotation.form.KMPDFComboboxWidget;
import com.briribex.kmpdfkit.annotation.form.KMWidgetItem;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

public class ComboboxWidgetProxy extends WidgetRefreshProxy {

    private Paint backgroundPaint;
    private KMPDFComboboxWidget comboboxWidget;
    private RectF scaledRect = new RectF();

    @Override
    public void attach(ReaderView readerView, PageView pageView, KMPDFPage page, KMPDFAnnotation annotation) {
        super.attach(readerView, pageView, page, annotation);
        // The cast requires a combo box widget; any other annotation type throws
        // ClassCastException here.
        comboboxWidget = (KMPDFComboboxWidget) annotation;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0x1E0071EE);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    private void onItemSelected(KMPDFComboboxWidget widget, DialogInterface dialog, int which) {
        // 用户选择了某个选项
        widget.selectItem(which);
        widget.updateFormAp();
        // 刷新页面（确保再次绘制）
        refreshPage();
    }

    public void showItemDialog(KMPDFComboboxWidget widget) {
        // 获取注解中的所有选项
        KMWidgetItem[] items = widget.loadWidgetItems();
        // 将 KMWidgetItem 数组转换为 String 数组
        String[] options = new String[items.length];

        // Labels are built in item order, so the row index the dialog reports is also the index
        // passed to selectItem. With no items, the dialog has no rows.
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
        // The field is read once into a local, so the null check and invalidate use the same
        // reference.
        ViewGroup pageView = this.pageView;
        if (pageView != null) {
            pageView.invalidate();
        }
    }

    @Override
    public void draw(Context mContext, Canvas canvas, float scale) {
        // The fill is drawn first so the base class drawing lands on top of it.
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
        // Only in add-annotation mode, with this widget's annotation and form type focused, does
        // the tap go to the base hit test. Otherwise any tap inside opens the item dialog and is
        // consumed.
        if (comboboxWidget != null && readerView != null && readerView instanceof KMPDFReaderView) {
            // 判断是否是批注模式
            final KMPDFReaderView pdfReaderView = (KMPDFReaderView) readerView;
            if (pdfReaderView.getTouchMode() == KMPDFReaderView.TouchMode.ADD_ANNOT
                    && pdfReaderView.getCurrentFocusedType() == comboboxWidget.getType()
                    && pdfReaderView.getCurrentFocusedFormType() ==
                    comboboxWidget.getWidgetType()) {
                return super.hitTest(x, y);
            }
        }
        showItemDialog(comboboxWidget);
        return true;
    }
}
