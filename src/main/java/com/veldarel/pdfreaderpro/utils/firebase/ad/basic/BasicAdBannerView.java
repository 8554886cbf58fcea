package com.veldarel.pdfreaderpro.utils.firebase.ad.basic;

import android.view.View;

/** 广告Banner View */
public abstract class BasicAdBannerView<V extends View> extends BasicAdView<V> {
}
