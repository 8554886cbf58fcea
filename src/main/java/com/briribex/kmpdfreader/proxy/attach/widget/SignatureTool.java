/*
 * Places a signature form field over a rectangle the user drags on a page. onTouchEvent tracks the
 * drag points and flags a drag once both axes pass a threshold, and draw shows the box as a red
 * outline. When the finger lifts, the drawn box is unzoomed, converted to page space and given to
 * a new signature widget. That widget gets only its border styled, from the reader's signature
 * settings or built-in defaults.
 */
package com.briribex.kmpdfreader.proxy.attach.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.annotation.form.KMPDFSignatureWidget;
import com.briribex.kmpdfkit.annotation.form.KMPDFWidget;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.utils.KMMathUtils;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.attr.widget.SignatureWidgetAttr;
import com.briribex.kmpdfreader.proxy.attach.ReaderAttachment;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;

public class SignatureTool implements ReaderAttachment {

  public KMPDFPage page;
  public KMPDFReaderView readerView;
  public KMPDFPageView pageView;

  public AttrManager readerAttribute;

  /**
   * Border settings for new fields; null falls back to a solid black border of width 1.
   */
  public SignatureWidgetAttr settings;

  private PointF startPoint = new PointF();

  private PointF endPoint = new PointF();

  private Paint paint = new Paint();

  /**
   * Holds the last drawn preview box in view pixels; release reads it rather than recomputing it
   * from the points.
   */
  private RectF rect = new RectF();

  private boolean dragging = false;

  @Override
  public void draw(Canvas canvas) {
    if (!dragging) {
      return;
    }
    // Normalizes the corners, so start (150,40) and end (90,10) yield (90,10,150,40).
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

    settings = readerAttribute.getRadioAttr().getSignatureAttr();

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
    // DOWN, MOVE, CANCEL and unlisted actions return true; UP returns true only when a field was
    // added.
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
        // Each axis must exceed 10 px, so a drag of (5,50) does not start a box.
        if (distanceX > 10 && distanceY > 10) {
          endPoint.set(event.getX(), event.getY());
          dragging = true;
          pageView.invalidate();
        }
      }
      break;
      case MotionEvent.ACTION_UP: {
        // Without an earlier qualifying move, a release adds nothing and returns false.
        if (dragging) {
          dragging = false;
          KMPDFSignatureWidget signatureWidget = (KMPDFSignatureWidget) page.addFormWidget(KMPDFWidget.PSOWidgetType.PSO_Widget_SignatureFields);
          if (signatureWidget != null && signatureWidget.isValid()) {
            // Only border style, colour and width are applied to signature fields.
            if (settings != null) {
              signatureWidget.setWidgetBorderStyle(settings.getBorderStyle());
              signatureWidget.setWidgetBorderRGBColor(settings.getBorderColor());
              signatureWidget.setBorderWidth(settings.getBorderWidth());
            } else {
              signatureWidget.setWidgetBorderStyle(KMPDFWidget.PSOBorderStyle.PSO_BS_Solid);
              signatureWidget.setWidgetBorderRGBColor(Color.BLACK);
              signatureWidget.setBorderWidth(1);
            }
            // Field name taken from the current millisecond time.
            signatureWidget.setFieldName(String.format("KMPDFKit-%d", System.currentTimeMillis()));
            RectF convertRect = new RectF();
            // Removes view zoom: at scale 1.5, a box 90 px wide becomes 60 units wide.
            KMMathUtils.scaleRectF(rect, convertRect, 1.0f / pageView.getScaleValue());

            RectF pageContentRect = readerView.getPageContentRect(pageView.getPageNum());
            if(pageContentRect.isEmpty()){
              return false;
            }
            // Content size and crop mode decide how the unzoomed box maps into page coordinates.
            convertRect.set(page.convertRectToPage(readerView.isCropMode(),pageContentRect.width(),pageContentRect.height(),convertRect));

            signatureWidget.setRect(convertRect);
            signatureWidget.updateFormAp();

            pageView.addAnnotation(signatureWidget, true);
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }
}
