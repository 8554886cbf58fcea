/*
 * Wraps the reader's right-side menu layout, whose root is a NestedScrollView, in an object that
 * holds a typed reference to each of its 27 child views. inflate builds the view tree from
 * R.layout.fragment_reader_right_menu and passes it to bind. bind looks up each view by ID in a
 * fixed order and throws as soon as one is absent, so a returned instance always has every field
 * set. The constructor is private, which leaves bind as the only way to create an instance, and
 * getRoot returns the same scroll view that bind was given.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.DisPlayPageSettingView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.PdfReaderSeekBar;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderCircleImageBtn;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderModeView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderPageShowView;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderSettingItem;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ScreenRotateShowView;

public final class FragmentReaderRightMenuBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to NestedScrollView, and is reachable only through
   * getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PdfReaderSeekBar pageSeekBar;

  /**
   * Fourteen fields share the ReaderSettingItem type, so the compiler cannot tell them apart; only
   * the lookup ID chosen in bind decides which view each one holds.
   */
  @NonNull
  public final ReaderSettingItem settingItemOne;

  @NonNull
  public final ReaderCircleImageBtn circleButtonOne;

  @NonNull
  public final ReaderSettingItem settingItemTwo;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ReaderSettingItem settingItemThree;

  @NonNull
  public final ReaderSettingItem settingItemFour;

  @NonNull
  public final ReaderSettingItem settingItemFive;

  @NonNull
  public final DisPlayPageSettingView displayPageSettingView;

  @NonNull
  public final ReaderSettingItem settingItemSix;

  @NonNull
  public final ReaderSettingItem settingItemSeven;

  @NonNull
  public final ReaderCircleImageBtn circleButtonTwo;

  @NonNull
  public final ReaderPageShowView pageShowView;

  @NonNull
  public final ReaderSettingItem settingItemEight;

  @NonNull
  public final ReaderSettingItem settingItemNine;

  @NonNull
  public final ReaderCircleImageBtn circleButtonThree;

  @NonNull
  public final ReaderModeView modeView;

  @NonNull
  public final TextView textViewOne;

  @NonNull
  public final ReaderSettingItem settingItemTen;

  @NonNull
  public final ReaderSettingItem settingItemEleven;

  @NonNull
  public final ReaderSettingItem settingItemTwelve;

  @NonNull
  public final ScreenRotateShowView screenRotateView;

  @NonNull
  public final ReaderCircleImageBtn circleButtonFour;

  @NonNull
  public final TextView textViewTwo;

  @NonNull
  public final ReaderSettingItem settingItemThirteen;

  @NonNull
  public final ReaderSettingItem settingItemFourteen;

  /**
   * The parameter order must match the argument order of the call at the end of bind. Because many
   * parameters share a type, swapping two of them still compiles but binds the wrong views.
   */
  private FragmentReaderRightMenuBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull PdfReaderSeekBar pageSeekBar,
      @NonNull ReaderSettingItem settingItemOne, @NonNull ReaderCircleImageBtn circleButtonOne,
      @NonNull ReaderSettingItem settingItemTwo, @NonNull ConstraintLayout constraintLayout,
      @NonNull ReaderSettingItem settingItemThree, @NonNull ReaderSettingItem settingItemFour,
      @NonNull ReaderSettingItem settingItemFive,
      @NonNull DisPlayPageSettingView displayPageSettingView,
      @NonNull ReaderSettingItem settingItemSix, @NonNull ReaderSettingItem settingItemSeven,
      @NonNull ReaderCircleImageBtn circleButtonTwo, @NonNull ReaderPageShowView pageShowView,
      @NonNull ReaderSettingItem settingItemEight, @NonNull ReaderSettingItem settingItemNine,
      @NonNull ReaderCircleImageBtn circleButtonThree, @NonNull ReaderModeView modeView,
      @NonNull TextView textViewOne, @NonNull ReaderSettingItem settingItemTen,
      @NonNull ReaderSettingItem settingItemEleven, @NonNull ReaderSettingItem settingItemTwelve,
      @NonNull ScreenRotateShowView screenRotateView,
      @NonNull ReaderCircleImageBtn circleButtonFour, @NonNull TextView textViewTwo,
      @NonNull ReaderSettingItem settingItemThirteen,
      @NonNull ReaderSettingItem settingItemFourteen) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pageSeekBar = pageSeekBar;
    this.settingItemOne = settingItemOne;
    this.circleButtonOne = circleButtonOne;
    this.settingItemTwo = settingItemTwo;
    this.constraintLayout = constraintLayout;
    this.settingItemThree = settingItemThree;
    this.settingItemFour = settingItemFour;
    this.settingItemFive = settingItemFive;
    this.displayPageSettingView = displayPageSettingView;
    this.settingItemSix = settingItemSix;
    this.settingItemSeven = settingItemSeven;
    this.circleButtonTwo = circleButtonTwo;
    this.pageShowView = pageShowView;
    this.settingItemEight = settingItemEight;
    this.settingItemNine = settingItemNine;
    this.circleButtonThree = circleButtonThree;
    this.modeView = modeView;
    this.textViewOne = textViewOne;
    this.settingItemTen = settingItemTen;
    this.settingItemEleven = settingItemEleven;
    this.settingItemTwelve = settingItemTwelve;
    this.screenRotateView = screenRotateView;
    this.circleButtonFour = circleButtonFour;
    this.textViewTwo = textViewTwo;
    this.settingItemThirteen = settingItemThirteen;
    this.settingItemFourteen = settingItemFourteen;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the exact root instance rather than a lookup, as the ViewBinding interface expects.
    return rootView;
  }

  @NonNull
  public static FragmentReaderRightMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout parameters are resolved against it, but
    // attaching is left to the explicit addView below. A true attachToParent therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_reader_right_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree goes through the same checks as a tree bound directly.
    return bind(root);
  }

  @NonNull
  public static FragmentReaderRightMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each break jumps past the return to the throw below. Because id is assigned before every
    // lookup, it still names the view that was not found.
    missingId: {
      id = R.id.content_layout;
      // findChildViewById searches below rootView, not rootView itself, and yields null when no
      // descendant has the ID.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.page_seek_bar;
      // The generic return type is cast at this assignment, so a view with the right ID but
      // another class fails here with ClassCastException rather than producing null.
      PdfReaderSeekBar pageSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (pageSeekBar == null) {
        break missingId;
      }

      id = R.id.setting_item_one;
      ReaderSettingItem settingItemOne = ViewBindings.findChildViewById(rootView, id);
      if (settingItemOne == null) {
        break missingId;
      }

      id = R.id.circle_button_one;
      ReaderCircleImageBtn circleButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (circleButtonOne == null) {
        break missingId;
      }

      id = R.id.setting_item_two;
      ReaderSettingItem settingItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (settingItemTwo == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.setting_item_three;
      ReaderSettingItem settingItemThree = ViewBindings.findChildViewById(rootView, id);
      if (settingItemThree == null) {
        break missingId;
      }

      id = R.id.setting_item_four;
      ReaderSettingItem settingItemFour = ViewBindings.findChildViewById(rootView, id);
      if (settingItemFour == null) {
        break missingId;
      }

      id = R.id.setting_item_five;
      ReaderSettingItem settingItemFive = ViewBindings.findChildViewById(rootView, id);
      if (settingItemFive == null) {
        break missingId;
      }

      // The field is named displayPageSettingView, but the type it must have is
      // DisPlayPageSettingView, spelled as declared.
      id = R.id.display_page_setting_view;
      DisPlayPageSettingView displayPageSettingView = ViewBindings.findChildViewById(rootView, id);
      if (displayPageSettingView == null) {
        break missingId;
      }

      id = R.id.setting_item_six;
      ReaderSettingItem settingItemSix = ViewBindings.findChildViewById(rootView, id);
      if (settingItemSix == null) {
        break missingId;
      }

      id = R.id.setting_item_seven;
      ReaderSettingItem settingItemSeven = ViewBindings.findChildViewById(rootView, id);
      if (settingItemSeven == null) {
        break missingId;
      }

      id = R.id.circle_button_two;
      ReaderCircleImageBtn circleButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (circleButtonTwo == null) {
        break missingId;
      }

      id = R.id.page_show_view;
      ReaderPageShowView pageShowView = ViewBindings.findChildViewById(rootView, id);
      if (pageShowView == null) {
        break missingId;
      }

      id = R.id.setting_item_eight;
      ReaderSettingItem settingItemEight = ViewBindings.findChildViewById(rootView, id);
      if (settingItemEight == null) {
        break missingId;
      }

      id = R.id.setting_item_nine;
      ReaderSettingItem settingItemNine = ViewBindings.findChildViewById(rootView, id);
      if (settingItemNine == null) {
        break missingId;
      }

      id = R.id.circle_button_three;
      ReaderCircleImageBtn circleButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (circleButtonThree == null) {
        break missingId;
      }

      id = R.id.mode_view;
      ReaderModeView modeView = ViewBindings.findChildViewById(rootView, id);
      if (modeView == null) {
        break missingId;
      }

      id = R.id.text_view_one;
      TextView textViewOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewOne == null) {
        break missingId;
      }

      id = R.id.setting_item_ten;
      ReaderSettingItem settingItemTen = ViewBindings.findChildViewById(rootView, id);
      if (settingItemTen == null) {
        break missingId;
      }

      id = R.id.setting_item_eleven;
      ReaderSettingItem settingItemEleven = ViewBindings.findChildViewById(rootView, id);
      if (settingItemEleven == null) {
        break missingId;
      }

      id = R.id.setting_item_twelve;
      ReaderSettingItem settingItemTwelve = ViewBindings.findChildViewById(rootView, id);
      if (settingItemTwelve == null) {
        break missingId;
      }

      id = R.id.screen_rotate_view;
      ScreenRotateShowView screenRotateView = ViewBindings.findChildViewById(rootView, id);
      if (screenRotateView == null) {
        break missingId;
      }

      id = R.id.circle_button_four;
      ReaderCircleImageBtn circleButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (circleButtonFour == null) {
        break missingId;
      }

      id = R.id.text_view_two;
      TextView textViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      id = R.id.setting_item_thirteen;
      ReaderSettingItem settingItemThirteen = ViewBindings.findChildViewById(rootView, id);
      if (settingItemThirteen == null) {
        break missingId;
      }

      // Lookups run top to bottom, so if both text_view_two and setting_item_fourteen were absent,
      // only text_view_two would be reported, because it is checked first.
      id = R.id.setting_item_fourteen;
      ReaderSettingItem settingItemFourteen = ViewBindings.findChildViewById(rootView, id);
      if (settingItemFourteen == null) {
        break missingId;
      }

      // The cast runs only after all 27 lookups succeed. A root that is not a NestedScrollView
      // therefore fails here, even when every child was found.
      return new FragmentReaderRightMenuBinding((NestedScrollView) rootView, contentLayout,
          pageSeekBar, settingItemOne, circleButtonOne, settingItemTwo, constraintLayout,
          settingItemThree, settingItemFour, settingItemFive, displayPageSettingView,
          settingItemSix, settingItemSeven, circleButtonTwo, pageShowView, settingItemEight,
          settingItemNine, circleButtonThree, modeView, textViewOne, settingItemTen,
          settingItemEleven, settingItemTwelve, screenRotateView, circleButtonFour, textViewTwo,
          settingItemThirteen, settingItemFourteen);
    }
    // getResourceName returns the package:type/entry form. For example, a missing page seek bar
    // gives a message ending in :id/page_seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
