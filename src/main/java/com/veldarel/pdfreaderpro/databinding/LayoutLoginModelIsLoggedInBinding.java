/*
 * Holds typed references to the views of the signed-in panel. It has no inflate method; it is
 * built by bind on a view tree that already exists, such as the isLoggedIn include found by
 * LayoutLoginModelBinding.bind. bind checks ten required entries: nine plain views, plus one
 * included subscription card that it binds in turn. The constructor looks up seven more views
 * itself without checking them. The card binding is stored under two field names that point to one
 * object.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;

public final class LayoutLoginModelIsLoggedInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the six below it are filled by the constructor, not by bind, so whether they
   * are present does not stop bind.
   */
  @NonNull
  public final android.widget.LinearLayout llAccountCenter;

  @NonNull
  public final android.widget.LinearLayout llFreeGetAiProduct;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivUserIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView thirdText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvExpiresTime;

  @NonNull
  public final android.view.View viewLine1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView accountManagerText;

  /**
   * Built by LayoutLoginModelSubscriptionCardBinding.bind from the include root found under
   * R.id.iconCardInfo.
   */
  @NonNull
  public final LayoutLoginModelSubscriptionCardBinding iconCardInfo;

  /** The same included subscription card as iconCardInfo, under the name the account panel uses. */
  @NonNull
  public final LayoutLoginModelSubscriptionCardBinding clSubscriptionCard;

  @NonNull
  public final AppCompatImageView ivCalendar;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final LinearLayout layoutGo;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final AppCompatTextView tvActivate;

  @NonNull
  public final AppCompatTextView tvDeviceManagement;

  @NonNull
  public final AppCompatTextView tvMore;

  /**
   * Looked up under the id vertical_line.
   */
  @NonNull
  public final View verticalLine;

  private LayoutLoginModelIsLoggedInBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView accountManagerText,
      @NonNull LayoutLoginModelSubscriptionCardBinding iconCardInfo,
      @NonNull AppCompatImageView ivCalendar, @NonNull AppCompatImageView ivMore,
      @NonNull LinearLayout layoutGo, @NonNull LinearLayout layoutMore,
      @NonNull AppCompatTextView tvActivate, @NonNull AppCompatTextView tvDeviceManagement,
      @NonNull AppCompatTextView tvMore, @NonNull View verticalLine) {
    this.rootView = rootView;
    // These lookups search below rootView, the same root that bind uses for the required views.
    this.llAccountCenter = ViewBindings.findChildViewById(rootView, R.id.llAccountCenter);
    this.llFreeGetAiProduct = ViewBindings.findChildViewById(rootView, R.id.llFreeGetAiProduct);
    this.ivUserIcon = ViewBindings.findChildViewById(rootView, R.id.ivUserIcon);
    this.thirdText = ViewBindings.findChildViewById(rootView, R.id.thirdText);
    this.tvExpiresTime = ViewBindings.findChildViewById(rootView, R.id.tvExpiresTime);
    this.viewLine1 = ViewBindings.findChildViewById(rootView, R.id.viewLine1);
    this.firstText = ViewBindings.findChildViewById(rootView, R.id.firstText);
    this.accountManagerText = accountManagerText;
    this.iconCardInfo = iconCardInfo;
    this.clSubscriptionCard = iconCardInfo;
    this.ivCalendar = ivCalendar;
    this.ivMore = ivMore;
    this.layoutGo = layoutGo;
    this.layoutMore = layoutMore;
    this.tvActivate = tvActivate;
    this.tvDeviceManagement = tvDeviceManagement;
    this.tvMore = tvMore;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginModelIsLoggedInBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    // The lookup order decides which id is reported when several are missing. With both ivMore and
    // tvMore gone, for instance, the break happens at ivMore and the message names it.
    missingId: {
      id = R.id.accountManagerText;
      AppCompatTextView accountManagerText = ViewBindings.findChildViewById(rootView, id);
      if (accountManagerText == null) {
        break missingId;
      }

      id = R.id.iconCardInfo;
      View iconCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconCardInfo == null) {
        break missingId;
      }
      // The card is bound before ivCalendar is checked. A view missing inside the card therefore
      // throws from the card's own bind, even if later ids here are missing too.
      LayoutLoginModelSubscriptionCardBinding binding_iconCardInfo = LayoutLoginModelSubscriptionCardBinding.bind(iconCardInfo);

      id = R.id.ivCalendar;
      AppCompatImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.layoutGo;
      LinearLayout layoutGo = ViewBindings.findChildViewById(rootView, id);
      if (layoutGo == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.tvActivate;
      AppCompatTextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.tvDeviceManagement;
      AppCompatTextView tvDeviceManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceManagement == null) {
        break missingId;
      }

      id = R.id.tvMore;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. The card binding passed here becomes
      // both iconCardInfo and clSubscriptionCard.
      return new LayoutLoginModelIsLoggedInBinding((ConstraintLayout) rootView, accountManagerText,
          binding_iconCardInfo, ivCalendar, ivMore, layoutGo, layoutMore, tvActivate,
          tvDeviceManagement, tvMore, verticalLine);
    }
    // The message carries the resource name from getResourceName; when only vertical_line is
    // absent, for example, that entry is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
