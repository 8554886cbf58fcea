/*
 * Lets a list box widget be edited through the default widget handling in form-edit mode, or
 * filled in form-fill mode by choosing one entry from a dialog. onSingleTapUp selects the path by
 * focus type, and onListboxFocused turns the widget's options into dialog rows. A click stores the
 * chosen index, regenerates the appearance and, through refresh, marks the proxy dirty and redraws
 * the page view.
 */
package com.bririzo.ui.proxy.form;

import android.app.AlertDialog;
import android.content.Context;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.form.CPDFListboxWidget;
import com.bririzo.core.annotation.form.CPDFWidgetItem;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

public class CPDFListboxWidgetImpl extends CPDFWidgetDefaultImpl {

    private CPDFListboxWidget listboxWidget;

    @Override
    public CPDFListboxWidget onGetAnnotation() {
        return listboxWidget;
    }

    @Override
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage page, CPDFAnnotation annot) {
        super.onInit(readerView, pageView, page, annot);
        this.listboxWidget = (CPDFListboxWidget) annot;
    }


    @Override
    public boolean onSingleTapUp(float x, float y) {
        if (area != null && area.contains(x, y)){
            CPDFReaderView.CheckFocusType m = checkFocusType();
            if (m == CPDFReaderView.CheckFocusType.FORM_EDIT) {
                if (listboxWidget != null && readerView != null && readerView instanceof CPDFReaderView && canEditWidget()){
                    // In edit mode the tap falls through to the default widget handling only when
                    // the widget exists and canEditWidget allows it; otherwise false is returned.
                    return super.onSingleTapUp(x, y);
                }
            } else if (m == CPDFReaderView.CheckFocusType.FORM_FILL) {
                onListboxFocused(listboxWidget);
                // The tap is consumed as soon as the dialog opens, before any entry is chosen.
                return true;
            }
        }
        return false;
    }

    public void onListboxFocused(CPDFListboxWidget listboxWidget) {
        CPDFWidgetItem[] fieldItem = listboxWidget.getOptions(); // 获取列表项
        String[] items;
        if (fieldItem == null){
            // Null options still give the dialog one blank row so it can be shown; clicking that
            // row changes nothing.
            items = new String[]{""};
        }else {
            items = new String[fieldItem.length];
            for (int i = 0; i < fieldItem.length; i++) {
                items[i] = fieldItem[i].text;
            }
        }
        Context context = readerView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 设置数据项并监听选择事件
        builder.setItems(items, (dialog, which) -> {
            if (fieldItem == null){
                return;
            }
            // 在这里选择列表中的项
            listboxWidget.setSelectedIndexes(new int[]{which});
            // The appearance is rebuilt before refresh so the next redraw shows the new choice.
            listboxWidget.updateAp();
            refresh();
        });
        builder.create().show();
    }

    public void refresh(){
        // The dirty flag is set even when no page view is attached to invalidate.
        isDirty = true;
        if (pageView != null)
            pageView.invalidate();
    }
}
