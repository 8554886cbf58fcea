/*
 * Binds the settings layout's child views to typed final fields so the screen can reach them
 * without doing its own lookups. inflate builds the tree from R.layout.fragment_settings,
 * optionally adds it to a parent, and hands the root to bind. bind finds twenty-six required
 * children by id, wraps the included toolbar view in its own LayoutToolbarBinding, and passes
 * everything to the private constructor. The first child that cannot be found stops the lookup and
 * ends in a NullPointerException naming its id, so a binding is returned only when every lookup
 * succeeded.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.SettingMenuItemView;
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.banner.BannerView;

/**
 * The constructor is private, so instances come only from bind, and every field is final and fixed
 * once construction ends.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout; it is the one private field and is
   * reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** Read by the screen; added with its view. */
  @NonNull
  public final SettingMenuItemView idSettingCatch;

  /** Read by the screen; added with its view. */
  @NonNull
  public final SettingMenuItemView idSettingFeedback;

  /** Read by the screen; added with its view. */
  @NonNull
  public final SettingMenuItemView idSettingSubject;

  /** Read by the screen; added with its view. */
  @NonNull
  public final SettingMenuItemView idSettingShare;

  /** Read by the screen; added with its view. */
  @NonNull
  public final SettingMenuItemView idSettingLike;

  /** Read by the screen; added with its view. */
  @NonNull
  public final SettingMenuItemView idSettingDefaultOpen;

  /** Read by the screen; added with its view. */
  @NonNull
  public final SettingMenuItemView idSettingAbout;

  /** Read by the screen; added with its view. */
  @NonNull
  public final AppCompatButton btnLoginOut;

  /** Read by the screen; added with its view. */
  @NonNull
  public final AppCompatButton btnAccountCancel;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final Switch firstSwitch;

  @NonNull
  public final SettingMenuItemView firstMenuItem;

  @NonNull
  public final SettingMenuItemView fifthMenuItem;

  @NonNull
  public final SettingMenuItemView fourthMenuItem;

  @NonNull
  public final SettingMenuItemView thirdMenuItem;

  @NonNull
  public final SettingMenuItemView secondMenuItem;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final SettingMenuItemView sixthMenuItem;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final Switch secondSwitch;

  @NonNull
  public final SettingMenuItemView seventhMenuItem;

  /**
   * Unlike its neighbours this is a nested binding, built from the included view found under
   * R.id.toolbarBinding, so that layout's children are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Parameters are positional and many share the type SettingMenuItemView, so the compiler will
   * not catch two swapped arguments; the call at the end of bind must list them in exactly this
   * order.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull BannerView bannerView, @NonNull ImageView firstImage,
      @NonNull Switch firstSwitch, @NonNull SettingMenuItemView firstMenuItem,
      @NonNull SettingMenuItemView fifthMenuItem, @NonNull SettingMenuItemView fourthMenuItem,
      @NonNull SettingMenuItemView thirdMenuItem, @NonNull SettingMenuItemView secondMenuItem,
      @NonNull AppCompatTextView labelText, @NonNull SettingMenuItemView sixthMenuItem,
      @NonNull ImageView secondImage, @NonNull Switch secondSwitch,
      @NonNull SettingMenuItemView seventhMenuItem, @NonNull LayoutToolbarBinding toolbarBinding,
      @NonNull TextView textView, @NonNull ScrollView scrollView, @NonNull SettingMenuItemView idSettingCatch, @NonNull SettingMenuItemView idSettingFeedback, @NonNull SettingMenuItemView idSettingSubject, @NonNull SettingMenuItemView idSettingShare, @NonNull SettingMenuItemView idSettingLike, @NonNull SettingMenuItemView idSettingDefaultOpen, @NonNull SettingMenuItemView idSettingAbout, @NonNull AppCompatButton btnLoginOut, @NonNull AppCompatButton btnAccountCancel) {
    this.idSettingCatch = idSettingCatch;
    this.idSettingFeedback = idSettingFeedback;
    this.idSettingSubject = idSettingSubject;
    this.idSettingShare = idSettingShare;
    this.idSettingLike = idSettingLike;
    this.idSettingDefaultOpen = idSettingDefaultOpen;
    this.idSettingAbout = idSettingAbout;
    this.btnLoginOut = btnLoginOut;
    this.btnAccountCancel = btnAccountCancel;
    this.rootView = rootView;
    this.button = button;
    this.bannerView = bannerView;
    this.firstImage = firstImage;
    this.firstSwitch = firstSwitch;
    this.firstMenuItem = firstMenuItem;
    this.fifthMenuItem = fifthMenuItem;
    this.fourthMenuItem = fourthMenuItem;
    this.thirdMenuItem = thirdMenuItem;
    this.secondMenuItem = secondMenuItem;
    this.labelText = labelText;
    this.sixthMenuItem = sixthMenuItem;
    this.secondImage = secondImage;
    this.secondSwitch = secondSwitch;
    this.seventhMenuItem = seventhMenuItem;
    this.toolbarBinding = toolbarBinding;
    this.textView = textView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no one-argument overload, so callers always pass a parent and an attach flag.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build layout params for the root from the
    // parent without attaching it, so inflate returns the root itself rather than the parent, and
    // the root is added at most once, by addView below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is declared outside the labelled block so that, after a break, it still holds the id of the
   * view that was not found.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id name.
    int id;
    // The block ends in a return, so leaving it is only possible through a break. For example, if
    // textView and button are found but firstMenuItem is not, id is R.id.firstMenuItem when the
    // break fires and the exception names that entry.
    missingId: {
      id = R.id.textView;
      // findChildViewById returns null rather than throwing when no matching child exists, and
      // that null is what drives each break below.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.firstMenuItem;
      SettingMenuItemView firstMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (firstMenuItem == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.secondMenuItem;
      SettingMenuItemView secondMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (secondMenuItem == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.firstSwitch;
      Switch firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.thirdMenuItem;
      SettingMenuItemView thirdMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdMenuItem == null) {
        break missingId;
      }

      id = R.id.fourthMenuItem;
      SettingMenuItemView fourthMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthMenuItem == null) {
        break missingId;
      }

      id = R.id.fifthMenuItem;
      SettingMenuItemView fifthMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (fifthMenuItem == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      Switch secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.sixthMenuItem;
      SettingMenuItemView sixthMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (sixthMenuItem == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.seventhMenuItem;
      SettingMenuItemView seventhMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (seventhMenuItem == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      // The included toolbar is first found and null-checked as a plain View like every other
      // child, and only then handed to LayoutToolbarBinding.bind.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so it is built even when a
      // later id is missing and the method throws; in that case it is simply dropped.
      LayoutToolbarBinding binding_toolbarBinding = LayoutToolbarBinding.bind(toolbarBinding);

      // These ids use snake_case resource names while their fields are camelCase, so a failure
      // here reports the snake_case form, for example an entry ending in id/btn_login_out.
      id = R.id.id_setting_catch;

      SettingMenuItemView idSettingCatch = ViewBindings.findChildViewById(rootView, id);

      if (idSettingCatch == null) {

        break missingId;

      }


      id = R.id.id_setting_feedback;

      SettingMenuItemView idSettingFeedback = ViewBindings.findChildViewById(rootView, id);

      if (idSettingFeedback == null) {

        break missingId;

      }


      id = R.id.id_setting_subject;

      SettingMenuItemView idSettingSubject = ViewBindings.findChildViewById(rootView, id);

      if (idSettingSubject == null) {

        break missingId;

      }


      id = R.id.id_setting_share;

      SettingMenuItemView idSettingShare = ViewBindings.findChildViewById(rootView, id);

      if (idSettingShare == null) {

        break missingId;

      }


      id = R.id.id_setting_like;

      SettingMenuItemView idSettingLike = ViewBindings.findChildViewById(rootView, id);

      if (idSettingLike == null) {

        break missingId;

      }


      id = R.id.id_setting_default_open;

      SettingMenuItemView idSettingDefaultOpen = ViewBindings.findChildViewById(rootView, id);

      if (idSettingDefaultOpen == null) {

        break missingId;

      }


      id = R.id.id_setting_about;

      SettingMenuItemView idSettingAbout = ViewBindings.findChildViewById(rootView, id);

      if (idSettingAbout == null) {

        break missingId;

      }


      id = R.id.btn_login_out;

      AppCompatButton btnLoginOut = ViewBindings.findChildViewById(rootView, id);

      if (btnLoginOut == null) {

        break missingId;

      }


      id = R.id.btn_account_cancel;

      AppCompatButton btnAccountCancel = ViewBindings.findChildViewById(rootView, id);

      if (btnAccountCancel == null) {

        break missingId;

      }


      // Argument order follows the constructor, not the lookup order above. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, button, bannerView,
          firstImage, firstSwitch, firstMenuItem, fifthMenuItem, fourthMenuItem, thirdMenuItem,
          secondMenuItem, labelText, sixthMenuItem, secondImage, secondSwitch, seventhMenuItem,
          binding_toolbarBinding, textView, scrollView, idSettingCatch, idSettingFeedback, idSettingSubject, idSettingShare, idSettingLike, idSettingDefaultOpen, idSettingAbout, btnLoginOut, btnAccountCancel);
    }
    // getResourceName turns the integer id into its package:type/entry name, such as one ending in
    // id/textView, so the message points at the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers receive either a fully populated binding or
    // none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
