/*
 * Wraps a subscription card view that already exists: there is no inflate here, only bind. The
 * constructor resolves twenty-two children by id in one pass and stores each result as found, with
 * no check for absent views, so bind never throws over a missing id. All fields are final and
 * resolved once, so views added to the card later are not picked up. Nothing here sets text,
 * listeners or visibility; the binding only gathers references for the code that holds it.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

/**
 * Binding for the subscription card that the logged-in account panel includes: plan rows, the
 * buy, try and renew rows, and the list of platforms the plan covers.
 */
public final class LayoutLoginModelSubscriptionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * row2 is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View row2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text4;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text5;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text6;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text7;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text8;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text9;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text10;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text11;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon5;

  /**
   * Typed as LinearLayout; this binding sets no listeners or visibility on these rows.
   */
  @NonNull
  public final android.widget.LinearLayout llSubFunCount;

  @NonNull
  public final android.widget.LinearLayout llSubFunVersion;

  @NonNull
  public final android.widget.LinearLayout llTryItNow;

  @NonNull
  public final android.widget.LinearLayout llBuyNow;

  @NonNull
  public final android.widget.LinearLayout llRenewal;

  /**
   * Found by id only; no adapter or layout manager is set here.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  /**
   * Private, so the only way to build one is bind, which supplies the cast root.
   */
  private LayoutLoginModelSubscriptionCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches below rootView, so an id used twice in the card resolves to the first
    // match found.
    this.row2 = ViewBindings.findChildViewById(rootView, R.id.row2);
    this.text1 = ViewBindings.findChildViewById(rootView, R.id.text1);
    this.text2 = ViewBindings.findChildViewById(rootView, R.id.text2);
    this.text3 = ViewBindings.findChildViewById(rootView, R.id.text3);
    this.text4 = ViewBindings.findChildViewById(rootView, R.id.text4);
    this.text5 = ViewBindings.findChildViewById(rootView, R.id.text5);
    this.text6 = ViewBindings.findChildViewById(rootView, R.id.text6);
    this.text7 = ViewBindings.findChildViewById(rootView, R.id.text7);
    this.text8 = ViewBindings.findChildViewById(rootView, R.id.text8);
    this.text9 = ViewBindings.findChildViewById(rootView, R.id.text9);
    this.text10 = ViewBindings.findChildViewById(rootView, R.id.text10);
    this.text11 = ViewBindings.findChildViewById(rootView, R.id.text11);
    this.icon1 = ViewBindings.findChildViewById(rootView, R.id.icon1);
    this.icon2 = ViewBindings.findChildViewById(rootView, R.id.icon2);
    this.icon3 = ViewBindings.findChildViewById(rootView, R.id.icon3);
    this.icon5 = ViewBindings.findChildViewById(rootView, R.id.icon5);
    this.llSubFunCount = ViewBindings.findChildViewById(rootView, R.id.llSubFunCount);
    this.llSubFunVersion = ViewBindings.findChildViewById(rootView, R.id.llSubFunVersion);
    this.llTryItNow = ViewBindings.findChildViewById(rootView, R.id.llTryItNow);
    this.llBuyNow = ViewBindings.findChildViewById(rootView, R.id.llBuyNow);
    this.llRenewal = ViewBindings.findChildViewById(rootView, R.id.llRenewal);
    this.list = ViewBindings.findChildViewById(rootView, R.id.list);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelSubscriptionCardBinding bind(@NonNull View rootView) {
    // Accepts only a ConstraintLayout root; any other view type throws ClassCastException before
    // any lookup runs.
    return new LayoutLoginModelSubscriptionCardBinding((ConstraintLayout) rootView);
  }
}
