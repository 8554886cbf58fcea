/*
 * Wraps the activity_upgrade_different layout in typed view fields for an upgrade screen. inflate
 * builds the tree and passes its root to bind, which checks seventeen children in a fixed order
 * and throws at the first missing one; only after all are found does it call the private
 * constructor. The constructor then runs eight lookups of its own, for the fields declared first,
 * and stores their results without a check. So the seventeen views bound in bind are set in any
 * binding that exists, while those eight hold whatever findChildViewById returned.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class ActivityUpgradeDifferentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the next seven fields are looked up by the constructor itself, not checked in bind,
   * so the layout lacking one of their ids does not make binding fail.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton idUpgradeUpgradeButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView idUpgradeDiffBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView idUpgradePrivacy;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView idUpgradeService;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView idUpgradeDiffRestore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPlanDesc;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSale;

  @NonNull
  public final android.widget.FrameLayout planContainer;

  /**
   * Filled from the id upgradeContentLayout; titleText and footerLayout likewise come from
   * upgradeTitleText and upgradeFooterLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * Typed as plain View, so whatever view class carries the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout monthlyPlanLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final RelativeLayout yearlyPlanLayout;

  @NonNull
  public final SuperButton upgradeButton;

  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final AppCompatSpinner planSpinner;

  @NonNull
  public final AppCompatTextView restoreText;

  @NonNull
  public final AppCompatTextView termsText;

  @NonNull
  public final LinearLayout benefitsLayout;

  /**
   * Called only from bind after its seventeen lookups succeed, with rootView already cast to
   * ConstraintLayout.
   */
  private ActivityUpgradeDifferentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FragmentContainerView fragmentContainer,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView descriptionText, @NonNull View divider,
      @NonNull RelativeLayout monthlyPlanLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull RelativeLayout yearlyPlanLayout, @NonNull SuperButton upgradeButton,
      @NonNull AppCompatImageView checkIcon, @NonNull AppCompatSpinner planSpinner,
      @NonNull AppCompatTextView restoreText, @NonNull AppCompatTextView termsText,
      @NonNull LinearLayout benefitsLayout) {
    this.rootView = rootView;
    // These eight lookups search the views under rootView each time a binding is built; a missing
    // id leaves its field holding the lookup's result rather than throwing as bind does.
    this.idUpgradeUpgradeButton = ViewBindings.findChildViewById(rootView, R.id.id_upgrade_upgrade_button);
    this.idUpgradeDiffBack = ViewBindings.findChildViewById(rootView, R.id.id_upgrade_diff_back);
    this.idUpgradePrivacy = ViewBindings.findChildViewById(rootView, R.id.id_upgrade_privacy);
    this.idUpgradeService = ViewBindings.findChildViewById(rootView, R.id.id_upgrade_service);
    this.idUpgradeDiffRestore = ViewBindings.findChildViewById(rootView, R.id.id_upgrade_diff_restore);
    this.tvPlanDesc = ViewBindings.findChildViewById(rootView, R.id.tvPlanDesc);
    this.ivSale = ViewBindings.findChildViewById(rootView, R.id.ivSale);
    this.planContainer = ViewBindings.findChildViewById(rootView, R.id.plan_container);
    // From here on the fields take bind's already-checked arguments in parameter order.
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.divider = divider;
    this.monthlyPlanLayout = monthlyPlanLayout;
    this.footerLayout = footerLayout;
    this.yearlyPlanLayout = yearlyPlanLayout;
    this.upgradeButton = upgradeButton;
    this.checkIcon = checkIcon;
    this.planSpinner = planSpinner;
    this.restoreText = restoreText;
    this.termsText = termsText;
    this.benefitsLayout = benefitsLayout;
  }

  /**
   * Returns the root that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeDifferentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityUpgradeDifferentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's root, which bind requires; parent
    // only informs the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_upgrade_different, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the tree for each required child; a view found under an id but of another class than
   * its local's type fails with ClassCastException, not the missing-view message.
   */
  @NonNull
  public static ActivityUpgradeDifferentBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing ends in an exception naming its id.
    int id;
    // Any break lands on the throw after the block with id naming the lookup that failed, for
    // instance R.id.closeIcon if contentLayout and fragmentContainer were found but closeIcon was
    // not.
    missingId: {
      // The id sought is upgradeContentLayout although the local is named contentLayout; the
      // exception message reports the id.
      id = R.id.upgradeContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.upgradeTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.monthlyPlanLayout;
      RelativeLayout monthlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.upgradeFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.yearlyPlanLayout;
      RelativeLayout yearlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanLayout == null) {
        break missingId;
      }

      // The upgrade button is bound as the app's SuperButton class, separate from
      // idUpgradeUpgradeButton, which the constructor looks up by another id.
      id = R.id.upgradeButton;
      SuperButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      AppCompatImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.planSpinner;
      AppCompatSpinner planSpinner = ViewBindings.findChildViewById(rootView, id);
      if (planSpinner == null) {
        break missingId;
      }

      id = R.id.restoreText;
      AppCompatTextView restoreText = ViewBindings.findChildViewById(rootView, id);
      if (restoreText == null) {
        break missingId;
      }

      id = R.id.termsText;
      AppCompatTextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.benefitsLayout;
      LinearLayout benefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitsLayout == null) {
        break missingId;
      }

      // Reached only with all seventeen views found; the cast throws if the root is not a
      // ConstraintLayout, and the constructor then performs its own eight lookups.
      return new ActivityUpgradeDifferentBinding((ConstraintLayout) rootView, contentLayout,
          fragmentContainer, closeIcon, titleText, subtitleText, priceText, descriptionText,
          divider, monthlyPlanLayout, footerLayout, yearlyPlanLayout, upgradeButton, checkIcon,
          planSpinner, restoreText, termsText, benefitsLayout);
    }
    // getResourceName gives the id's full resource name so the message says which view was missing
    // in text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
