/*
 * Lets the user drag a rectangle on a page to create a text form field. Touch tracking records the
 * start and latest qualifying points and sets a dragging flag that draw reads to show a red
 * outline. On release, the outline is turned into page-space bounds and a new text widget receives
 * font, colour, alignment, border and date settings. These come from the reader's text field
 * attributes or fixed defaults. attachTo must run before use, and setPage must supply the page, or
 * touches are ignored.
 */
package com.briribex.kmpdfreader.proxy.attach.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.KMTextAlignment;
import com.briribex.kmpdfkit.annotation.form.KMPDFTextWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFWidget;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.attr.widget.StampAttribute;
import com.briribex.kmpdfreader.proxy.attach.ReaderAttachment;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public class TextFieldTool implements ReaderAttachment {

  public KMPDFPage page;
  public KMPDFReaderView readerView;
  public KMPDFPageView pageView;

  public AttrManager readerAttribute;

  /**
   * Text field settings taken from the reader attributes in attachTo; when null, the release
   * branch uses defaults.
   */
  public StampAttribute settings;

  private PointF startPoint = new PointF();

  private PointF endPoint = new PointF();

  private Paint paint = new Paint();

  /**
   * Preview box in view pixels. Only draw fills it, and release reads it as the widget bounds.
   */
  private RectF rect = new RectF();

  private boolean dragging = false;

  @Override
  public void draw(Canvas canvas) {
    if (!dragging) {
      return;
    }
    // Orders the corners; start (300,120) and end (260,180) give (260,120,300,180).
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

    settings = readerAttribute.getRadioAttr().getTextFieldAttr();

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
    // Returns true for DOWN, MOVE, CANCEL and unlisted actions; UP returns true only after a
    // widget is added.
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
        // Both axes must pass 10 px, so a drag of (60,4) leaves the tool idle.
        if (distanceX > 10 && distanceY > 10) {
          endPoint.set(event.getX(), event.getY());
          dragging = true;
          pageView.invalidate();
        }
      }
      break;
      case MotionEvent.ACTION_UP: {
        // A release without a drag adds nothing and returns false.
        if (dragging) {
          dragging = false;
          KMPDFTextWidget textWidget = (KMPDFTextWidget) page.addFormWidget(KMPDFWidget.PSOWidgetType.PSO_Widget_TextField);
          if (textWidget != null && textWidget.isValid()) {
            if (settings != null) {
              textWidget.setFontName(settings.getFontName());
              textWidget.setFontSize(settings.getFontSize());
              textWidget.setMultiLine(settings.isMultiLine());
              textWidget.setFontRGBColor(settings.getFontColor());
              textWidget.setWidgetBgRGBColor(settings.getBgColor());
              textWidget.setWidgetBorderRGBColor(settings.getBorderColor());
              textWidget.setJustification(settings.getAlignment());
              // Date handling is switched on only when the configured special type is the date
              // type; every other type turns it off.
              textWidget.setTextFieldSpecial(settings.getTextFieldSpecial() == KMPDFTextWidget.PSOTextFiledSpecial.PSO_TextField_Date);
              textWidget.setBorderWidth(settings.getBorderWidth());
              textWidget.setWidgetBorderStyle(settings.getBorderStyle());
            } else {
              // The fallback is a single-line, left-aligned field with Helvetica at size 10, black
              // text on white, and a solid black border of width 1.
              textWidget.setFontName("Helvetica");
              textWidget.setFontSize(10.0f);
              textWidget.setMultiLine(false);
              textWidget.setFontRGBColor(Color.BLACK);
              textWidget.setWidgetBgRGBColor(Color.WHITE);
              textWidget.setWidgetBorderRGBColor(Color.BLACK);
              textWidget.setJustification(KMTextAlignment.ALIGNMENT_LEFT);
              textWidget.setTextFieldSpecial(false);
              textWidget.setBorderWidth(1);
              textWidget.setWidgetBorderStyle(KMPDFWidget.PSOBorderStyle.PSO_BS_Solid);
            }
            // Names the field after the current millisecond time.
            textWidget.setFieldName(String.format("KMPDFKit-%d", System.currentTimeMillis()));
            RectF convertRect = new RectF();
            // Undoes zoom: at scale 2.0, a box 200 px tall becomes 100 units tall.
            KMMathUtils.scaleRectF(rect, convertRect, 1.0f / pageView.getScaleValue());

            RectF pageContentRect = readerView.getPageContentRect(pageView.getPageNum());
            if(pageContentRect.isEmpty()){
              return false;
            }
            // Converts to page coordinates using the content size and crop mode, so the field
            // lands where the box was drawn.
            convertRect.set(page.convertRectToPage(readerView.isCropMode(),pageContentRect.width(),pageContentRect.height(),convertRect));

            textWidget.setRect(convertRect);
            textWidget.updateFormAp();

            pageView.addAnnotation(textWidget, true);
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }
}
