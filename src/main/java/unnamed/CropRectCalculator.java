/*
 * Finds the largest centered rectangle of the requested aspect ratio within an image, or returns
 * the whole image when the ratios match within 5.0E-4.
 */
package unnamed;

import android.graphics.Rect;

import androidx.annotation.NonNull;

public class CropRectCalculator {

  @NonNull
  public static Rect calculateCropRect(@NonNull SizedImage sizedImage, @NonNull AspectRatio aspectRatio) {
    int width = sizedImage.getWidth();
    int height = sizedImage.getHeight();
    if (aspectRatio.matches(sizedImage, 5.0E-4f)) {
      return new Rect(0, 0, width, height);
    } else {
      int left, top;
      if (AspectRatio.of(width, height).toFloat() > aspectRatio.toFloat()) {
        // Height is kept here: with height 200 and ratio 1.0, newWidth is 200, so width 400 gives
        // left 100 and Rect(100, 0, 300, 200).
        int newWidth = Math.round((float) height * aspectRatio.toFloat());
        left = Math.round((width - newWidth) / 2.0F);
        width = newWidth;
        top = 0;
      } else {
        int newHeight = Math.round((float) width / aspectRatio.toFloat());
        top = Math.round((height - newHeight) / 2.0F);
        height = newHeight;
        left = 0;
      }
      return new Rect(left, top, width + left, height + top);
    }
  }
}
