/*
 * Binds the about-us settings layout to typed fields. These are an included toolbar wrapped as
 * LayoutToolbarBinding, text views for the app name, version, email, terms and website, a logo
 * image and a link container. inflate builds activity_setting_about_us and passes it to bind. bind
 * resolves the toolbar first, then each remaining child by ID. It builds the instance only if all
 * eight lookups succeed; otherwise it throws with the missing view's resource name.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout found under view_top; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding viewTop;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final AppCompatTextView appVersion;

  @NonNull
  public final AppCompatTextView companyEmail;

  @NonNull
  public final AppCompatImageView ivLogo;

  /**
   * A LinearLayout container found under layout_link; only the container is bound, not its
   * children.
   */
  @NonNull
  public final LinearLayout layoutLink;

  @NonNull
  public final AppCompatTextView terms;

  @NonNull
  public final AppCompatTextView websiteLink;

  private ActivitySettingAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding viewTop, @NonNull AppCompatTextView appName,
      @NonNull AppCompatTextView appVersion, @NonNull AppCompatTextView companyEmail,
      @NonNull AppCompatImageView ivLogo, @NonNull LinearLayout layoutLink,
      @NonNull AppCompatTextView terms, @NonNull AppCompatTextView websiteLink) {
    this.rootView = rootView;
    this.viewTop = viewTop;
    this.appName = appName;
    this.appVersion = appVersion;
    this.companyEmail = companyEmail;
    this.ivLogo = ivLogo;
    this.layoutLink = layoutLink;
    this.terms = terms;
    this.websiteLink = websiteLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to resolve layout params; adding to parent happens afterwards and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups below update id and break out on the first null, so the throw after this block
    // reports that view.
    missingId: {
      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }
      // Wrapped before any other lookup runs, so if LayoutToolbarBinding.bind throws, the
      // remaining views are never searched.
      LayoutToolbarBinding binding_viewTop = LayoutToolbarBinding.bind(viewTop);

      id = R.id.app_name;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      AppCompatTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.company_email;
      AppCompatTextView companyEmail = ViewBindings.findChildViewById(rootView, id);
      if (companyEmail == null) {
        break missingId;
      }

      id = R.id.iv_logo_0613;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_link;
      LinearLayout layoutLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutLink == null) {
        break missingId;
      }

      id = R.id.terms;
      AppCompatTextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.website_link;
      AppCompatTextView websiteLink = ViewBindings.findChildViewById(rootView, id);
      if (websiteLink == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException here
      // rather than the missing-view error.
      return new ActivitySettingAboutUsBinding((ConstraintLayout) rootView, binding_viewTop,
          appName, appVersion, companyEmail, ivLogo, layoutLink, terms, websiteLink);
    }
    // getResourceName turns the numeric ID into a readable name. For example, a missing terms view
    // gives a message ending in id/terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
