/*
 * Base class for one ad view. Subclasses load the ad and implement pause, resume and destroy,
 * while this class holds the current view. Once it is registered as a lifecycle observer, it
 * forwards ON_RESUME, ON_PAUSE and ON_DESTROY to those three methods.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.basic;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.AdLoadListener;
import kotlin.coroutines.Continuation;

/** 广告View */
public abstract class BasicAdView<V extends View> implements LifecycleEventObserver {

  private V adView;

  /**
   * Kotlin suspend signature: an implementation returns the loaded View directly, or returns the
   * coroutine suspension marker and resumes continuation later.
   */
  public abstract Object loadAd(@NonNull Context context, @NonNull String mAdId, @Nullable AdLoadListener adListener, @NonNull Continuation<? super View> continuation);

  //region 生命周期函数
  public abstract void destroyAd();

  public abstract void pauseAd();

  public abstract void resumeAd();
  //endregion

  /** 返回当前广告View */
  public final V getAdView() {
    return adView;
  }

  public final void setAdView(V adView) {
    this.adView = adView;
  }

  @Override
  public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    switch (event) {
      case ON_RESUME -> resumeAd();
      case ON_PAUSE -> pauseAd();
      case ON_DESTROY -> destroyAd();
      default -> {}
    }
  }
}
