/*
 * Creates a radio button form field in a rectangle the user drags on a page. While a drag is live,
 * draw outlines the normalized start/end box in red. On release, the box is unzoomed, converted to
 * page space and applied to a new widget styled from the reader's radio button settings or
 * built-in defaults. attachTo and setPage must both run first, because every touch is ignored
 * while the reader view, page view or page is null.
 */
package com.briribex.kmpdfreader.proxy.attach.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.form.KMPDFRadiobuttonWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFWidget;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.attr.widget.RadioButtonAttr;
import com.briribex.kmpdfreader.proxy.attach.ReaderAttachment;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public class RadioButtonTool implements ReaderAttachment {

  public KMPDFPage page;
  public KMPDFReaderView readerView;
  public KMPDFPageView pageView;

  public AttrManager readerAttribute;

  /**
   * Styling source for new buttons; null selects the defaults in the release branch.
   */
  public RadioButtonAttr settings;

  private PointF startPoint = new PointF();

  private PointF endPoint = new PointF();

  private Paint paint = new Paint();

  /**
   * Box in view pixels, recomputed on each draw; the release step reads whatever draw last stored
   * here.
   */
  private RectF rect = new RectF();

  /**
   * Becomes true only through a qualifying move, so a plain tap never draws a box or adds a
   * widget.
   */
  private boolean dragging = false;

  @Override
  public void draw(Canvas canvas) {
    if (!dragging) {
      return;
    }
    // Picks the smaller coordinate as left and top, so dragging up-left works too: start (80,300)
    // to end (20,200) gives (20,200,80,300).
    if (startPoint.x < endPoint.x) {
      rect.left = startPoint.x;
      rect.right = endPoint.x;
    } else {
      rect.left = endPoint.x;
      rect.right = startPoint.x;
    }
    if (startPoint.y < endPoint.y) {
      rect.top = startPoint.y;
      rect.bottom = endPoint.y;
    } else {
      rect.top = endPoint.y;
      rect.bottom = startPoint.y;
    }
    canvas.drawRect(rect, paint);
  }

  @Override
  public void attachTo(KMPDFReaderView readerView,KMPDFPageView pageView) {
    this.readerView = readerView;
    this.pageView = pageView;
    this.readerAttribute = readerView.getReaderAttribute();

    settings = readerAttribute.getRadioAttr().getRadioButtonAttr();

    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setColor(Color.RED);
    paint.setStrokeWidth(5.0f);
  }

  @Override
  public void setPage(KMPDFPage page) {
    this.page = page;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (readerView == null || pageView == null || page == null) {
      return false;
    }
    // Actions not listed here fall out of the switch and return true; UP returns false unless a
    // widget is created.
    switch (event.getAction()) {
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        pageView.invalidate();
        break;
      case MotionEvent.ACTION_DOWN: {
        startPoint.set(event.getX(), event.getY());
      }
      break;
      case MotionEvent.ACTION_MOVE: {
        float distanceX = Math.abs(event.getX() - startPoint.x);
        float distanceY = Math.abs(event.getY() - startPoint.y);
        // Requires more than 10 px on both axes, so a drag of (40,8) draws nothing yet.
        if (distanceX > 10 && distanceY > 10) {
          endPoint.set(event.getX(), event.getY());
          dragging = true;
          pageView.invalidate();
        }
      }
      break;
      case MotionEvent.ACTION_UP: {
        // Clears the flag first, so the preview outline is not drawn again after release.
        if (dragging) {
          dragging = false;
          KMPDFRadiobuttonWidget buttonWidget = (KMPDFRadiobuttonWidget) page.addFormWidget(KMPDFWidget.PSOWidgetType.PSO_Widget_RadioButton);
          if (buttonWidget != null && buttonWidget.isValid()) {
            if (settings != null) {
              buttonWidget.setChecked(settings.isChecked());
              buttonWidget.setWidgetCheckStyle(settings.getCheckStyle());
              buttonWidget.setWidgetBorderStyle(settings.getBorderStyle());
              buttonWidget.setWidgetBgRGBColor(settings.getBgColor());
              buttonWidget.setWidgetBorderRGBColor(settings.getBorderColor());
              buttonWidget.setWidgetCheckColor(settings.getCheckColor());
              buttonWidget.setBorderWidth(settings.getBorderWidth());
            } else {
              buttonWidget.setChecked(true);
              // The fallback uses a circle check mark in red, on a white background with a black
              // solid border 10 wide.
              buttonWidget.setWidgetCheckStyle(KMPDFWidget.PSOCheckStyle.PSO_CK_Circle);
              buttonWidget.setWidgetBorderStyle(KMPDFWidget.PSOBorderStyle.PSO_BS_Solid);
              buttonWidget.setWidgetBgRGBColor(Color.WHITE);
              buttonWidget.setWidgetBorderRGBColor(Color.BLACK);
              buttonWidget.setWidgetCheckColor(Color.RED);
              buttonWidget.setBorderWidth(10);
            }
            // Uses the current millisecond time as the field name.
            buttonWidget.setFieldName(String.format("KMPDFKit-%d", System.currentTimeMillis()));
            RectF convertRect = new RectF();
            // Divides by the page view scale to remove zoom; at scale 0.5, a box 100 px wide
            // becomes 200 units wide.
            KMMathUtils.scaleRectF(rect, convertRect, 1.0f / pageView.getScaleValue());
            RectF pageContentRect = readerView.getPageContentRect(pageView.getPageNum());
            if(pageContentRect.isEmpty()){
              return false;
            }
            // Converts to page coordinates with the current content size and crop mode before
            // setting the widget rect.
            convertRect.set(page.convertRectToPage(readerView.isCropMode(),pageContentRect.width(),pageContentRect.height(),convertRect));

            buttonWidget.setRect(convertRect);
            buttonWidget.updateFormAp();

            pageView.addAnnotation(buttonWidget, true);
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }
}
