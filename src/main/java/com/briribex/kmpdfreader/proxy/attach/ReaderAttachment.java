package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

/**
 * 阅读器附加组件的通用接口
 */
public interface ReaderAttachment {
    /**
     * 将附加组件绑定到指定 PDF 阅读器视图及对应页面
     *
     * @param readerView 阅读器主视图对象
     * @param pageView   当前页面视图
     */
    void attachTo(KMPDFReaderView readerView, KMPDFPageView pageView);

    /**
     * 设置当前附加组件绑定的 PDF 页面对象
     *
     * @param page 当前页面对象
     */
    void setPage(KMPDFPage page);

    /**
     * 绘制附加组件
     *
     * @param canvas 画布
     */
    void draw(Canvas canvas);

    /**
     * 处理触摸事件
     *
     * @param event 触摸事件对象
     * @return 是否成功处理事件
     */
    boolean onTouchEvent(MotionEvent event);
}
