/*
 * Aligns RecyclerView items to a chosen edge by routing LinearSnapHelper's snap-view and
 * snap-distance hooks to a GravitySnapDelegate built in the constructor. The two-argument
 * constructor passes no listener, so no snap callbacks are reported.
 */
package com.veldarel.pdfreaderpro.screenui.widget.gravitysnaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GravitySnapHelper extends LinearSnapHelper {
  @NonNull
  private final GravitySnapDelegate delegate;

  public GravitySnapHelper(int gravity, boolean allowPartial) {
    this(gravity, allowPartial, null);
  }

  @Override
  public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
    // The delegate must be set up first, so the old fling listener is gone and the RTL flag is
    // fixed before the superclass attaches.
    delegate.setupRecyclerView(recyclerView);
    super.attachToRecyclerView(recyclerView);

  }

  @Override
  public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
    return delegate.calculateSnapDistance(layoutManager, targetView);
  }

  @Override
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    return delegate.locateSnapView(layoutManager);
  }


  public GravitySnapHelper(int gravity, boolean allowPartialSnap, @Nullable OnSnapListener snapListener) {
    delegate = new GravitySnapDelegate(gravity, allowPartialSnap, snapListener);
  }

  public static interface OnSnapListener {
    void onSnapped(int newPosition);
  }
}
