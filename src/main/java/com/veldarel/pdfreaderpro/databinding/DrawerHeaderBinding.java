/*
 * Binds the navigation drawer header layout, whose root is a ScrollView, to final typed fields for
 * its menu items, labels, frames and user panel. inflate builds the layout and passes its root to
 * bind, which performs 32 ordered child lookups. If all of them succeed, bind hands every view to
 * the private constructor in one call. If any lookup fails, bind throws, naming the first id it
 * did not find. The generically named fields are checked before the drawerHeader-prefixed ones, so
 * a layout missing views from both groups reports a generic id.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.screenui.user.ui.UserCenterView;
import com.veldarel.pdfreaderpro.screenui.widget.DrawHeaderMenuItem;

public final class DrawerHeaderBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot. Because the field is a ScrollView, the view given to
   * bind must be one.
   */
  @NonNull
  private final ScrollView rootView;

  /** Read by the screen; added with its view. */
  @NonNull
  public final DrawHeaderMenuItem drawerHeaderMenuDoc;

  /** Read by the screen; added with its view. */
  @NonNull
  public final DrawHeaderMenuItem drawerHeaderMenuDoctype;

  /** Read by the screen; added with its view. */
  @NonNull
  public final DrawHeaderMenuItem drawerHeaderMenuScan;

  /** Read by the screen; added with its view. */
  @NonNull
  public final DrawHeaderMenuItem drawerHeaderMenuPdfTools;

  /** Read by the screen; added with its view. */
  @NonNull
  public final DrawHeaderMenuItem drawerHeaderMenuSettings;

  /** Read by the screen; added with its view. */
  @NonNull
  public final DrawHeaderMenuItem drawerHeaderMenuMorePj;

  /** Read by the screen; added with its view. */
  @NonNull
  public final DrawHeaderMenuItem drawerHeaderMenuPdfForm;

  /** Read by the screen; added with its view. */
  @NonNull
  public final DrawHeaderMenuItem drawerHeaderMenuWindows;

  /** Read by the screen; added with its view. */
  @NonNull
  public final DrawHeaderMenuItem drawerHeaderMenuSignFlow;

  /** Read by the screen; added with its view. */
  @NonNull
  public final DrawHeaderMenuItem drawerHeaderMenuComPdfSdk;

  /** Read by the screen; added with its view. */
  @NonNull
  public final LinearLayout drawerHeaderLastFile;

  /** Read by the screen; added with its view. */
  @NonNull
  public final TextView drawerHeaderText;

  /** Read by the screen; added with its view. */
  @NonNull
  public final ImageView drawerHeaderDelete;

  /**
   * The close button is an ImageButton. An ImageView under this id would fail the typed assignment
   * in bind.
   */
  @NonNull
  public final ImageButton closeButton;

  /**
   * Both frames are typed as FrameLayout, so their ids must sit on FrameLayout elements or
   * subclasses.
   */
  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  /**
   * The menu-item fields, here and in the drawerHeaderMenu group, are DrawHeaderMenuItem custom
   * views. Each lookup fails with ClassCastException if the XML declares a different class under
   * that id.
   */
  @NonNull
  public final DrawHeaderMenuItem firstMenuItem;

  /**
   * The divider is typed as a plain View, so any widget class may carry its id without breaking
   * bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final DrawHeaderMenuItem secondMenuItem;

  @NonNull
  public final DrawHeaderMenuItem thirdMenuItem;

  @NonNull
  public final DrawHeaderMenuItem fourthMenuItem;

  @NonNull
  public final DrawHeaderMenuItem fifthMenuItem;

  @NonNull
  public final DrawHeaderMenuItem sixthMenuItem;

  @NonNull
  public final DrawHeaderMenuItem seventhMenuItem;

  @NonNull
  public final DrawHeaderMenuItem eighthMenuItem;

  @NonNull
  public final DrawHeaderMenuItem ninthMenuItem;

  @NonNull
  public final DrawHeaderMenuItem tenthMenuItem;

  /**
   * firstLabel is a platform TextView, while the three value fields below it require
   * AppCompatTextView.
   */
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final AppCompatTextView firstValue;

  @NonNull
  public final AppCompatTextView secondValue;

  @NonNull
  public final AppCompatTextView thirdValue;

  /**
   * The user panel is a UserCenterView, a custom view from the user package, and it is bound like
   * any other child.
   */
  @NonNull
  public final UserCenterView userCenterView;

  /**
   * The constructor takes 33 references: the root, then 19 generic views, then 13
   * drawerHeader-prefixed views. Ten of these parameters share the DrawHeaderMenuItem type, so
   * bind must pass them in exactly this order; a swap would compile and wire the wrong item to a
   * field.
   */
  private DrawerHeaderBinding(@NonNull ScrollView rootView, @NonNull ImageButton closeButton,
      @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame,
      @NonNull DrawHeaderMenuItem firstMenuItem, @NonNull View divider,
      @NonNull DrawHeaderMenuItem secondMenuItem, @NonNull DrawHeaderMenuItem thirdMenuItem,
      @NonNull DrawHeaderMenuItem fourthMenuItem, @NonNull DrawHeaderMenuItem fifthMenuItem,
      @NonNull DrawHeaderMenuItem sixthMenuItem, @NonNull DrawHeaderMenuItem seventhMenuItem,
      @NonNull DrawHeaderMenuItem eighthMenuItem, @NonNull DrawHeaderMenuItem ninthMenuItem,
      @NonNull DrawHeaderMenuItem tenthMenuItem, @NonNull TextView firstLabel,
      @NonNull AppCompatTextView firstValue, @NonNull AppCompatTextView secondValue,
      @NonNull AppCompatTextView thirdValue, @NonNull UserCenterView userCenterView, @NonNull DrawHeaderMenuItem drawerHeaderMenuDoc, @NonNull DrawHeaderMenuItem drawerHeaderMenuDoctype, @NonNull DrawHeaderMenuItem drawerHeaderMenuScan, @NonNull DrawHeaderMenuItem drawerHeaderMenuPdfTools, @NonNull DrawHeaderMenuItem drawerHeaderMenuSettings, @NonNull DrawHeaderMenuItem drawerHeaderMenuMorePj, @NonNull DrawHeaderMenuItem drawerHeaderMenuPdfForm, @NonNull DrawHeaderMenuItem drawerHeaderMenuWindows, @NonNull DrawHeaderMenuItem drawerHeaderMenuSignFlow, @NonNull DrawHeaderMenuItem drawerHeaderMenuComPdfSdk, @NonNull LinearLayout drawerHeaderLastFile, @NonNull TextView drawerHeaderText, @NonNull ImageView drawerHeaderDelete) {
    this.drawerHeaderMenuDoc = drawerHeaderMenuDoc;
    this.drawerHeaderMenuDoctype = drawerHeaderMenuDoctype;
    this.drawerHeaderMenuScan = drawerHeaderMenuScan;
    this.drawerHeaderMenuPdfTools = drawerHeaderMenuPdfTools;
    this.drawerHeaderMenuSettings = drawerHeaderMenuSettings;
    this.drawerHeaderMenuMorePj = drawerHeaderMenuMorePj;
    this.drawerHeaderMenuPdfForm = drawerHeaderMenuPdfForm;
    this.drawerHeaderMenuWindows = drawerHeaderMenuWindows;
    this.drawerHeaderMenuSignFlow = drawerHeaderMenuSignFlow;
    this.drawerHeaderMenuComPdfSdk = drawerHeaderMenuComPdfSdk;
    this.drawerHeaderLastFile = drawerHeaderLastFile;
    this.drawerHeaderText = drawerHeaderText;
    this.drawerHeaderDelete = drawerHeaderDelete;
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.firstMenuItem = firstMenuItem;
    this.divider = divider;
    this.secondMenuItem = secondMenuItem;
    this.thirdMenuItem = thirdMenuItem;
    this.fourthMenuItem = fourthMenuItem;
    this.fifthMenuItem = fifthMenuItem;
    this.sixthMenuItem = sixthMenuItem;
    this.seventhMenuItem = seventhMenuItem;
    this.eighthMenuItem = eighthMenuItem;
    this.ninthMenuItem = ninthMenuItem;
    this.tenthMenuItem = tenthMenuItem;
    this.firstLabel = firstLabel;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.userCenterView = userCenterView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The ScrollView returned here is what the drawer hosts, and it holds every bound view.
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the only inflate entry point, so a caller wanting no parent passes null together
    // with attachToParent set to false. With a null parent, the root's layout_ attributes are not
    // turned into params.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails at this call. Callers must pair true
      // with a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this labeled block with id still naming the view it tried.
    // Control then skips the return and reaches the error code below.
    missingId: {
      // The close button is the first view checked, so a layout without it reports close_button
      // whatever else is absent.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.first_frame;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.second_frame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.first_menu_item;
      DrawHeaderMenuItem firstMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (firstMenuItem == null) {
        break missingId;
      }

      // Because the divider is fetched as a plain View, this lookup can fail only on a missing id
      // and never on the widget's type.
      id = R.id.divider_021a;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.second_menu_item;
      DrawHeaderMenuItem secondMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (secondMenuItem == null) {
        break missingId;
      }

      id = R.id.third_menu_item;
      DrawHeaderMenuItem thirdMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdMenuItem == null) {
        break missingId;
      }

      id = R.id.fourth_menu_item;
      DrawHeaderMenuItem fourthMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthMenuItem == null) {
        break missingId;
      }

      id = R.id.fifth_menu_item;
      DrawHeaderMenuItem fifthMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (fifthMenuItem == null) {
        break missingId;
      }

      id = R.id.sixth_menu_item;
      DrawHeaderMenuItem sixthMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (sixthMenuItem == null) {
        break missingId;
      }

      id = R.id.seventh_menu_item;
      DrawHeaderMenuItem seventhMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (seventhMenuItem == null) {
        break missingId;
      }

      id = R.id.eighth_menu_item;
      DrawHeaderMenuItem eighthMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (eighthMenuItem == null) {
        break missingId;
      }

      id = R.id.ninth_menu_item;
      DrawHeaderMenuItem ninthMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (ninthMenuItem == null) {
        break missingId;
      }

      id = R.id.tenth_menu_item;
      DrawHeaderMenuItem tenthMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (tenthMenuItem == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // The field names here do not follow the ids. firstValue reads company_email and secondValue
      // reads terms, so any renaming must follow the ids used in these lookups.
      id = R.id.company_email;
      AppCompatTextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.terms;
      AppCompatTextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.third_value;
      AppCompatTextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      // userCenterView is the last generic lookup. Every drawerHeaderMenu view below is checked
      // only once all the generic ones are present.
      id = R.id.user_center_view;
      UserCenterView userCenterView = ViewBindings.findChildViewById(rootView, id);
      if (userCenterView == null) {
        break missingId;
      }

      // The drawerHeader-prefixed lookups start here and follow the same rule as the generic ones:
      // each must be present for the binding to be built.
      id = R.id.drawer_header_menu_doc;

      DrawHeaderMenuItem drawerHeaderMenuDoc = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderMenuDoc == null) {

        break missingId;

      }


      id = R.id.drawer_header_menu_doctype;

      DrawHeaderMenuItem drawerHeaderMenuDoctype = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderMenuDoctype == null) {

        break missingId;

      }


      id = R.id.drawer_header_menu_scan;

      DrawHeaderMenuItem drawerHeaderMenuScan = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderMenuScan == null) {

        break missingId;

      }


      id = R.id.drawer_header_menu_pdf_tools;

      DrawHeaderMenuItem drawerHeaderMenuPdfTools = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderMenuPdfTools == null) {

        break missingId;

      }


      id = R.id.drawer_header_menu_settings;

      DrawHeaderMenuItem drawerHeaderMenuSettings = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderMenuSettings == null) {

        break missingId;

      }


      id = R.id.drawer_header_menu_more_pj;

      DrawHeaderMenuItem drawerHeaderMenuMorePj = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderMenuMorePj == null) {

        break missingId;

      }


      id = R.id.drawer_header_menu_pdf_form;

      DrawHeaderMenuItem drawerHeaderMenuPdfForm = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderMenuPdfForm == null) {

        break missingId;

      }


      id = R.id.drawer_header_menu_windows;

      DrawHeaderMenuItem drawerHeaderMenuWindows = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderMenuWindows == null) {

        break missingId;

      }


      id = R.id.drawer_header_menu_sign_flow;

      DrawHeaderMenuItem drawerHeaderMenuSignFlow = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderMenuSignFlow == null) {

        break missingId;

      }


      id = R.id.drawer_header_menu_com_pdf_sdk;

      DrawHeaderMenuItem drawerHeaderMenuComPdfSdk = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderMenuComPdfSdk == null) {

        break missingId;

      }


      // The last-file row is a LinearLayout. Its text and delete icon are looked up separately
      // below, by their own ids, and not through this row.
      id = R.id.drawer_header_last_file;

      LinearLayout drawerHeaderLastFile = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderLastFile == null) {

        break missingId;

      }


      id = R.id.drawer_header_text;

      TextView drawerHeaderText = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderText == null) {

        break missingId;

      }


      // drawerHeaderDelete is the last lookup, so it is reported only when all 31 earlier views
      // were found.
      id = R.id.drawer_header_delete;

      ImageView drawerHeaderDelete = ViewBindings.findChildViewById(rootView, id);

      if (drawerHeaderDelete == null) {

        break missingId;

      }


      // The cast requires that the view passed to bind is the ScrollView root of this layout. A
      // nested view that holds the same ids throws ClassCastException here.
      return new DrawerHeaderBinding((ScrollView) rootView, closeButton, firstFrame, secondFrame,
          firstMenuItem, divider, secondMenuItem, thirdMenuItem, fourthMenuItem, fifthMenuItem,
          sixthMenuItem, seventhMenuItem, eighthMenuItem, ninthMenuItem, tenthMenuItem, firstLabel,
          firstValue, secondValue, thirdValue, userCenterView, drawerHeaderMenuDoc, drawerHeaderMenuDoctype, drawerHeaderMenuScan, drawerHeaderMenuPdfTools, drawerHeaderMenuSettings, drawerHeaderMenuMorePj, drawerHeaderMenuPdfForm, drawerHeaderMenuWindows, drawerHeaderMenuSignFlow, drawerHeaderMenuComPdfSdk, drawerHeaderLastFile, drawerHeaderText, drawerHeaderDelete);
    }
    // getResourceName yields the "package:type/name" form, so a missing drawer_header_text
    // produces a message ending in "id/drawer_header_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
