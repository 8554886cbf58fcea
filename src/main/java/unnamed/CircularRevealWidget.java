/*
 * Contract for views that animate a circular reveal. They expose a reveal radius, which
 * REVEAL_RADIUS_PROPERTY lets an animator read and write, plus start, end and cancel hooks.
 * LayerTypeAnimatorListener puts the view on a given layer type while an animation runs. When the
 * animation ends or is cancelled, it restores the earlier type and then calls the matching hook.
 * RevealInfo holds a fixed center, a start and end radius, and a weak view reference.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Property;
import android.view.View;

import java.lang.ref.WeakReference;

public interface CircularRevealWidget {

  RevealRadiusProperty REVEAL_RADIUS_PROPERTY = new RevealRadiusProperty();
  AnimatorCallbacks getRevealAnimator();

  void onRevealStart();

  void onRevealEnd();

  void onRevealCancel();

  void setRevealInfo(CircularRevealWidget.RevealInfo info);

  float getRevealRadius();

  void setRevealRadius(float f);

  class RevealRadiusProperty extends Property<CircularRevealWidget, Float> {
    public RevealRadiusProperty() {
      super(Float.class, "revealRadius");
    }

    @Override
    public Float get(CircularRevealWidget object) {
      return object.getRevealRadius();
    }

    @Override
    public void set(CircularRevealWidget object, Float value) {
      object.setRevealRadius(value);
    }
  }

  class LayerTypeAnimatorListener extends AnimatorListenerAdapter {
    WeakReference<CircularRevealWidget> viewRef;
    int originalLayerType;
    int hardwareLayerType;

    LayerTypeAnimatorListener(
        CircularRevealWidget viewWeakReference, int hardwareLayerType) {
      this.viewRef = new WeakReference<>(viewWeakReference);
      // Captured when the listener is built, so end and cancel restore the type the view had at
      // that moment. The cast requires every widget passed here to be a View.
      this.originalLayerType = ((View) viewWeakReference).getLayerType();
      this.hardwareLayerType = hardwareLayerType;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
      CircularRevealWidget view = this.viewRef.get();
      ((View) view).setLayerType(this.originalLayerType, null);
      view.onRevealCancel();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
      CircularRevealWidget view = this.viewRef.get();
      ((View) view).setLayerType(this.originalLayerType, null);
      view.onRevealEnd();
    }

    @Override
    public void onAnimationStart(Animator animator) {
      CircularRevealWidget view = this.viewRef.get();
      ((View) view).setLayerType(this.hardwareLayerType, null);
      view.onRevealStart();
    }
  }

  class RevealInfo {
    public final int centerX;
    public final int centerY;
    public final float startRadius;
    public final float endRadius;
    public final WeakReference<View> viewRef;

    public RevealInfo(int centerX, int centerY, float startRadius, float endRadius, WeakReference<View> viewRef) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.startRadius = startRadius;
      this.endRadius = endRadius;
      this.viewRef = viewRef;
    }

    public View getView() {
      return  viewRef.get();
    }

    /**
     * False once the weakly held view has been cleared, for example after garbage collection.
     */
    public boolean isViewAlive() {
      return getView() != null;
    }


  }
}
