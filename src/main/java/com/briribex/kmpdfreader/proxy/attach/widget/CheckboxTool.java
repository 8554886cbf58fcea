/*
 * Lets the user drag out a rectangle on a page and creates a checkbox form field there. Touch
 * events record the start and current points, and draw turns them into an ordered red outline
 * while dragging. On release, that last drawn rectangle is scaled out of the view zoom, converted
 * to page coordinates and used as the widget bounds. attachTo stores the views, paint and checkbox
 * settings, and setPage supplies the page; onTouchEvent does nothing until all three references
 * are set.
 */
package com.briribex.kmpdfreader.proxy.attach.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.form.KMPDFCheckboxWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFWidget;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.attr.widget.CheckboxStyle;
import com.briribex.kmpdfreader.proxy.attach.ReaderAttachment;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public class CheckboxTool implements ReaderAttachment {

  public KMPDFPage page;
  public KMPDFReaderView readerView;
  public KMPDFPageView pageView;

  public AttrManager readerAttribute;

  /**
   * Checkbox settings from the reader's attributes; when this is null, fixed defaults are applied
   * on release.
   */
  public CheckboxStyle settings;

  private PointF startPoint = new PointF();

  private PointF endPoint = new PointF();

  private Paint paint = new Paint();

  /**
   * Preview box in view pixels. Only draw writes it and the release reads it, so the widget gets
   * the box as it was last drawn.
   */
  private RectF rect = new RectF();

  /**
   * Set only after a move passes the threshold; it gates both drawing and widget creation, and is
   * cleared on UP and CANCEL.
   */
  private boolean dragging = false;

  @Override
  public void draw(Canvas canvas) {
    if (!dragging) {
      return;
    }
    // Orders the corners so left <= right and top <= bottom; for example, start (200,50) and end
    // (120,90) give (120,50,200,90).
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

    settings = readerAttribute.getRadioAttr().getCheckboxAttr();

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
    // DOWN, MOVE, CANCEL and any unlisted action return true so the gesture keeps arriving; UP
    // returns true only when a widget was added.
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
        // Both axes must move more than 10 px, so a move of (30,5) is ignored. Once dragging, a
        // move back inside the threshold leaves endPoint at its last qualifying spot.
        float distanceX = Math.abs(event.getX() - startPoint.x);
        float distanceY = Math.abs(event.getY() - startPoint.y);
        if (distanceX > 10 && distanceY > 10) {
          endPoint.set(event.getX(), event.getY());
          dragging = true;
          pageView.invalidate();
        }
      }
      break;
      case MotionEvent.ACTION_UP: {
        // A tap with no qualifying move leaves dragging false, and nothing is added.
        if (dragging) {
          dragging = false;
          KMPDFCheckboxWidget checkboxWidget = (KMPDFCheckboxWidget) page.addFormWidget(KMPDFWidget.PSOWidgetType.PSO_Widget_CheckBox);
          if (checkboxWidget != null && checkboxWidget.isValid()) {
            if (settings != null) {
              checkboxWidget.setChecked(settings.isChecked());
              checkboxWidget.setCheckBoxStyle(settings.getCheckboxStyle());
              checkboxWidget.setWidgetCheckStyle(settings.getCheckStyle());
              checkboxWidget.setWidgetBorderStyle(settings.getBorderStyle());
              checkboxWidget.setWidgetBgRGBColor(settings.getBgColor());
              checkboxWidget.setWidgetBorderRGBColor(settings.getBorderColor());
              checkboxWidget.setWidgetCheckColor(settings.getCheckColor());
              checkboxWidget.setBorderWidth(settings.getBorderWidth());
            } else {
              checkboxWidget.setChecked(true);
              checkboxWidget.setCheckBoxStyle(KMPDFCheckboxWidget.PSOCheckboxStyle.PSO_CHECKBOX_TICK);
              checkboxWidget.setWidgetCheckStyle(KMPDFWidget.PSOCheckStyle.PSO_CK_Check);
              checkboxWidget.setWidgetBorderStyle(KMPDFWidget.PSOBorderStyle.PSO_BS_Solid);
              checkboxWidget.setWidgetBgRGBColor(Color.WHITE);
              checkboxWidget.setWidgetBorderRGBColor(Color.BLACK);
              checkboxWidget.setWidgetCheckColor(Color.BLACK);
              checkboxWidget.setBorderWidth(10);
            }
            // The field name is built from the current time in milliseconds.
            checkboxWidget.setFieldName(String.format("KMPDFKit-%d", System.currentTimeMillis()));
            RectF convertRect = new RectF();
            // Undoes the view zoom: at scale 2.0, a box 100 px wide becomes 50 units wide.
            KMMathUtils.scaleRectF(rect, convertRect, 1.0f / pageView.getScaleValue());

            RectF pageContentRect = readerView.getPageContentRect(pageView.getPageNum());
            if(pageContentRect.isEmpty()){
              return false;
            }
            // Maps the unzoomed box into page coordinates, using the content size and the crop
            // mode.
            convertRect.set(page.convertRectToPage(readerView.isCropMode(),pageContentRect.width(),pageContentRect.height(),convertRect));

            checkboxWidget.setRect(convertRect);
            checkboxWidget.updateFormAp();

            pageView.addAnnotation(checkboxWidget, true);
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }
}
