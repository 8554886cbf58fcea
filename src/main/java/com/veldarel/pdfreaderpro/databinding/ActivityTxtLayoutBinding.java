/*
 * Holds typed references to the views of the activity_txt_layout layout, so the text reader screen
 * reaches them without its own lookups. A caller gets an instance from inflate, which builds the
 * view tree and passes its root to bind, or from bind on a tree that already exists; the private
 * constructor is reached only from bind. bind looks up each child by id in a fixed order and
 * throws at the first one not found, so a returned binding holds no null in any looked-up field.
 * The toolbar is wrapped in its own LayoutToolbarBinding, and the twelve idTxt fields are assigned
 * right after construction, still inside bind, before it returns.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bifan.txtreaderlib.main.TxtReaderView;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ImageTopTextView;

/**
 * Implementing ViewBinding lets code that handles bindings in general reach the root view through
 * getRoot without knowing this layout.
 */
public final class ActivityTxtLayoutBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout there; it is private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView pageList;

  @NonNull
  public final ImageTopTextView chapterText;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ImageView previousIcon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final TextView pageIndicatorText;

  /**
   * Filled from the id bottom_menu_layout; the id, not this field name, decides which view is
   * found.
   */
  @NonNull
  public final LinearLayout bottomMenuLayout;

  @NonNull
  public final ImageView brightnessIcon;

  @NonNull
  public final LinearLayout fontLayout;

  @NonNull
  public final TextView fontSizeText;

  @NonNull
  public final TextView fontFamilyText;

  @NonNull
  public final TextView spacingText;

  @NonNull
  public final ImageView themeIcon;

  @NonNull
  public final TextView themeText;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final TextView pageModeText;

  @NonNull
  public final TextView jumpText;

  @NonNull
  public final SeekBar zoomBar;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Filled from the id drawer_layout, whose spelling differs from this field's name.
   */
  @NonNull
  public final ConstraintLayout drawerLayout;

  @NonNull
  public final ImageTopTextView outlineText;

  /**
   * Filled from the view whose id is seekBar, not from an id named after brightness.
   */
  @NonNull
  public final SeekBar brightnessBar;

  /**
   * A nested binding rather than a view: bind finds the toolbar's root and passes it to
   * LayoutToolbarBinding.bind, so the toolbar's own children are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TxtReaderView txtReaderView;

  /** The settings panels and their buttons the reader screen reads (set by bind). */
  @NonNull
  public LinearLayout idTxtSettings;

  /**
   * Like idTxtSettings above, this and the fields after it are neither final nor constructor
   * parameters; bind assigns each one between construction and return, so a binding obtained from
   * bind or inflate has them all set.
   */
  @NonNull
  public LinearLayout idTxtBrightnessSettings;

  @NonNull
  public LinearLayout idTxtAttrSettings;

  @NonNull
  public TextView idTxtFront;

  @NonNull
  public TextView idTxtNext;

  @NonNull
  public TextView idTxtBrightnessButton;

  @NonNull
  public TextView idTxtSettingsButton;

  @NonNull
  public TextView idTxtPageTurnCurl;

  @NonNull
  public TextView idTxtPageTurnHorizontal;

  @NonNull
  public TextView idTxtPageTurnVertical;

  @NonNull
  public TextView idTxtAttrTextAdd;

  @NonNull
  public TextView idTxtAttrTextSubtract;


  /**
   * Reached only from bind, once every lookup has returned a view, so each argument is non-null
   * and is stored without further checks. The twelve idTxt fields are not parameters and remain
   * unset when this returns.
   */
  private ActivityTxtLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout headerLayout,
      @NonNull ImageView backButton, @NonNull ImageView menuButton, @NonNull TextView titleText,
      @NonNull RecyclerView pageList, @NonNull ImageTopTextView chapterText,
      @NonNull ImageView settingsIcon, @NonNull SeekBar progressBar,
      @NonNull ConstraintLayout bottomPanel, @NonNull ImageView previousIcon,
      @NonNull ImageView nextIcon, @NonNull TextView pageIndicatorText,
      @NonNull LinearLayout bottomMenuLayout, @NonNull ImageView brightnessIcon,
      @NonNull LinearLayout fontLayout, @NonNull TextView fontSizeText,
      @NonNull TextView fontFamilyText, @NonNull TextView spacingText, @NonNull ImageView themeIcon,
      @NonNull TextView themeText, @NonNull TextView colorText, @NonNull TextView pageModeText,
      @NonNull TextView jumpText, @NonNull SeekBar zoomBar, @NonNull TextView searchText,
      @NonNull FrameLayout adContainer, @NonNull ConstraintLayout drawerLayout,
      @NonNull ImageTopTextView outlineText, @NonNull SeekBar brightnessBar,
      @NonNull LayoutToolbarBinding toolbar, @NonNull ConstraintLayout footerLayout,
      @NonNull TxtReaderView txtReaderView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.titleText = titleText;
    this.pageList = pageList;
    this.chapterText = chapterText;
    this.settingsIcon = settingsIcon;
    this.progressBar = progressBar;
    this.bottomPanel = bottomPanel;
    this.previousIcon = previousIcon;
    this.nextIcon = nextIcon;
    this.pageIndicatorText = pageIndicatorText;
    this.bottomMenuLayout = bottomMenuLayout;
    this.brightnessIcon = brightnessIcon;
    this.fontLayout = fontLayout;
    this.fontSizeText = fontSizeText;
    this.fontFamilyText = fontFamilyText;
    this.spacingText = spacingText;
    this.themeIcon = themeIcon;
    this.themeText = themeText;
    this.colorText = colorText;
    this.pageModeText = pageModeText;
    this.jumpText = jumpText;
    this.zoomBar = zoomBar;
    this.searchText = searchText;
    this.adContainer = adContainer;
    this.drawerLayout = drawerLayout;
    this.outlineText = outlineText;
    this.brightnessBar = brightnessBar;
    // The toolbar field keeps the nested binding, not the toolbar's root view.
    this.toolbar = toolbar;
    this.footerLayout = footerLayout;
    this.txtReaderView = txtReaderView;
  }

  /**
   * Returns the same view that was passed to bind, whether that came from inflate or from the
   * caller.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching; the caller adds
   * getRoot to a window or view itself.
   */
  @NonNull
  public static ActivityTxtLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true, parent must be non-null because
   * addView is called on it directly.
   */
  @NonNull
  public static ActivityTxtLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters from parent while
    // still returning the layout's own root, which bind needs; attaching through the inflater
    // would return parent instead.
    View root = inflater.inflate(R.layout.activity_txt_layout, parent, false);
    // Attaching happens after inflation and before bind, so the binding wraps the layout's root
    // either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an existing view tree whose root is a ConstraintLayout; the cast at construction throws
   * ClassCastException otherwise. Each child is found with ViewBindings.findChildViewById under
   * rootView and assigned to a typed local, so a view of an unexpected class under a known id
   * fails with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static ActivityTxtLayoutBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing ends in an exception naming its id.
    int id;
    // The labeled block gives failures one exit: every break skips the rest of the block,
    // including its return, and lands on the throw below with id still holding the failing id. For
    // example, if contentLayout is found but headerLayout is not, id equals R.id.headerLayout when
    // the throw runs.
    missingId: {
      // id is set before each lookup, so after a break it always names the view that was just
      // sought.
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pageList;
      RecyclerView pageList = ViewBindings.findChildViewById(rootView, id);
      if (pageList == null) {
        break missingId;
      }

      id = R.id.chapterText;
      ImageTopTextView chapterText = ViewBindings.findChildViewById(rootView, id);
      if (chapterText == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.previousIcon;
      ImageView previousIcon = ViewBindings.findChildViewById(rootView, id);
      if (previousIcon == null) {
        break missingId;
      }

      id = R.id.nextIcon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.pageIndicatorText;
      TextView pageIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorText == null) {
        break missingId;
      }

      id = R.id.bottom_menu_layout;
      LinearLayout bottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuLayout == null) {
        break missingId;
      }

      id = R.id.brightnessIcon;
      ImageView brightnessIcon = ViewBindings.findChildViewById(rootView, id);
      if (brightnessIcon == null) {
        break missingId;
      }

      id = R.id.fontLayout;
      LinearLayout fontLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontLayout == null) {
        break missingId;
      }

      id = R.id.fontSizeText;
      TextView fontSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeText == null) {
        break missingId;
      }

      id = R.id.fontFamilyText;
      TextView fontFamilyText = ViewBindings.findChildViewById(rootView, id);
      if (fontFamilyText == null) {
        break missingId;
      }

      id = R.id.spacingText;
      TextView spacingText = ViewBindings.findChildViewById(rootView, id);
      if (spacingText == null) {
        break missingId;
      }

      id = R.id.themeIcon;
      ImageView themeIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }

      id = R.id.themeText;
      TextView themeText = ViewBindings.findChildViewById(rootView, id);
      if (themeText == null) {
        break missingId;
      }

      id = R.id.colorText;
      TextView colorText = ViewBindings.findChildViewById(rootView, id);
      if (colorText == null) {
        break missingId;
      }

      id = R.id.pageModeText;
      TextView pageModeText = ViewBindings.findChildViewById(rootView, id);
      if (pageModeText == null) {
        break missingId;
      }

      id = R.id.jumpText;
      TextView jumpText = ViewBindings.findChildViewById(rootView, id);
      if (jumpText == null) {
        break missingId;
      }

      id = R.id.zoomBar;
      SeekBar zoomBar = ViewBindings.findChildViewById(rootView, id);
      if (zoomBar == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      ConstraintLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.outlineText;
      ImageTopTextView outlineText = ViewBindings.findChildViewById(rootView, id);
      if (outlineText == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar brightnessBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, since only the toolbar's root is needed here; which children it
      // must have is left to LayoutToolbarBinding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs between lookups, so anything it throws is raised before footerLayout
      // and the later views are checked.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The reader view comes from the txtreaderlib library and is required like every other view
      // here.
      id = R.id.txtReaderView;
      TxtReaderView txtReaderView = ViewBindings.findChildViewById(rootView, id);
      if (txtReaderView == null) {
        break missingId;
      }

      // The idTxt views are required just as the earlier ones are, even though their fields are
      // assigned outside the constructor.
      id = R.id.id_txt_settings;
      LinearLayout idTxtSettings = ViewBindings.findChildViewById(rootView, id);
      if (idTxtSettings == null) {
        break missingId;
      }

      id = R.id.id_txt_brightness_settings;
      LinearLayout idTxtBrightnessSettings = ViewBindings.findChildViewById(rootView, id);
      if (idTxtBrightnessSettings == null) {
        break missingId;
      }

      id = R.id.id_txt_attr_settings;
      LinearLayout idTxtAttrSettings = ViewBindings.findChildViewById(rootView, id);
      if (idTxtAttrSettings == null) {
        break missingId;
      }

      id = R.id.id_txt_front;
      TextView idTxtFront = ViewBindings.findChildViewById(rootView, id);
      if (idTxtFront == null) {
        break missingId;
      }

      id = R.id.id_txt_next;
      TextView idTxtNext = ViewBindings.findChildViewById(rootView, id);
      if (idTxtNext == null) {
        break missingId;
      }

      id = R.id.id_txt_brightness_button;
      TextView idTxtBrightnessButton = ViewBindings.findChildViewById(rootView, id);
      if (idTxtBrightnessButton == null) {
        break missingId;
      }

      id = R.id.id_txt_settings_button;
      TextView idTxtSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (idTxtSettingsButton == null) {
        break missingId;
      }

      id = R.id.id_txt_page_turn_curl;
      TextView idTxtPageTurnCurl = ViewBindings.findChildViewById(rootView, id);
      if (idTxtPageTurnCurl == null) {
        break missingId;
      }

      id = R.id.id_txt_page_turn_horizontal;
      TextView idTxtPageTurnHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (idTxtPageTurnHorizontal == null) {
        break missingId;
      }

      id = R.id.id_txt_page_turn_vertical;
      TextView idTxtPageTurnVertical = ViewBindings.findChildViewById(rootView, id);
      if (idTxtPageTurnVertical == null) {
        break missingId;
      }

      id = R.id.id_txt_attr_text_add;
      TextView idTxtAttrTextAdd = ViewBindings.findChildViewById(rootView, id);
      if (idTxtAttrTextAdd == null) {
        break missingId;
      }

      id = R.id.id_txt_attr_text_subtract;
      TextView idTxtAttrTextSubtract = ViewBindings.findChildViewById(rootView, id);
      if (idTxtAttrTextSubtract == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast here, so a root of another type
      // fails only after every child was found.
      ActivityTxtLayoutBinding binding = new ActivityTxtLayoutBinding((ConstraintLayout) rootView, contentLayout, headerLayout,
          backButton, menuButton, titleText, pageList, chapterText, settingsIcon, progressBar,
          bottomPanel, previousIcon, nextIcon, pageIndicatorText, bottomMenuLayout, brightnessIcon,
          fontLayout, fontSizeText, fontFamilyText, spacingText, themeIcon, themeText, colorText,
          pageModeText, jumpText, zoomBar, searchText, adContainer, drawerLayout, outlineText,
          brightnessBar, binding_toolbar, footerLayout, txtReaderView);
      // The idTxt fields are set here because the constructor has no parameters for them; all
      // twelve are assigned before return, so no caller sees one unset.
      binding.idTxtSettings = idTxtSettings;
      binding.idTxtBrightnessSettings = idTxtBrightnessSettings;
      binding.idTxtAttrSettings = idTxtAttrSettings;
      binding.idTxtFront = idTxtFront;
      binding.idTxtNext = idTxtNext;
      binding.idTxtBrightnessButton = idTxtBrightnessButton;
      binding.idTxtSettingsButton = idTxtSettingsButton;
      binding.idTxtPageTurnCurl = idTxtPageTurnCurl;
      binding.idTxtPageTurnHorizontal = idTxtPageTurnHorizontal;
      binding.idTxtPageTurnVertical = idTxtPageTurnVertical;
      binding.idTxtAttrTextAdd = idTxtAttrTextAdd;
      binding.idTxtAttrTextSubtract = idTxtAttrTextSubtract;
      return binding;
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, of the form package:type/entry, so the message names the missing view in text.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException from bind or inflate, at binding time
    // instead of at the view's first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
