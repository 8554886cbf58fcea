/*
 * Fills the app-exit native slot without any network. loadAd stores and returns a null view yet
 * reports success, and destroyAd empties and drops whatever view is held.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.empty.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.BasicAdView;

import unnamed.AdLoadListener;
import kotlin.coroutines.Continuation;

/** AppExit原生广告空实现 */
public final class EmptyAppExitNativeView extends BasicAdView<ViewGroup> {
  private final String label = "Empty原生空实现";
  @Override
  public Object loadAd(@NonNull Context context, @NonNull String mAdId, @Nullable AdLoadListener adListener, @NonNull Continuation<? super View> continuation) {
    setAdView(null);
    // Success is reported even though nothing loads, so listeners carry on as after a real load. A
    // null listener is skipped.
    if (adListener != null) {
      adListener.onAdLoaded();
    }
    return getAdView();
  }

  @Override
  public void resumeAd() {
  }

  @Override
  public void pauseAd() {
  }

  @Override
  public void destroyAd() {
    ViewGroup adView = getAdView();
    if (adView != null) {
      adView.removeAllViews();
    }
    setAdView(null);
  }
}
