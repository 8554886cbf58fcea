/*
 * Binds the reader toolbar layout's child views to typed fields, so callers can reach them without
 * looking up ids themselves. inflate builds the view tree from layout_readers_toolsbar and hands
 * it to bind. bind looks up each required child by id in a fixed order, stops at the first one
 * that is absent and throws a NullPointerException naming it. When every lookup succeeds, bind
 * passes the first group of views to the private constructor, then assigns the remaining fields
 * directly on the new object, so a caller only ever receives an instance with all fields set. The
 * bubble dialog area is held as its own nested binding rather than as a plain view.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.RegretView;

public final class LayoutReadersToolsbarBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivNew;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final AppCompatImageView ivEsign;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivOutline;

  /**
   * Unlike the neighbouring icons, the undo control is a RegretView, and the lookup of iv_undo in
   * bind is typed to match.
   */
  @NonNull
  public final RegretView ivUndo;

  @NonNull
  public final AppCompatImageView ivBookmark;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatTextView tvPageIndex;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final FrameLayout flBottomToolbar;

  @NonNull
  public final RecyclerView rvBottomToolbar;

  @NonNull
  public final View vDivider;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final View vFooterDivider;

  @NonNull
  public final ConstraintLayout clFooter;

  /**
   * Nested binding over the included bubble dialog subtree. LayoutBubbleDialogBinding.bind builds
   * it from the view found under layout_bubble_dialog, and that subtree's children are reached
   * through this object.
   */
  @NonNull
  public final LayoutBubbleDialogBinding layoutBubbleDialog;

  @NonNull
  public final View vEditOut;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView tvPageIndexLeft;

  /**
   * From here on the fields are not final and are not set by the constructor. bind assigns each of
   * them right after construction and before returning, so no caller sees them null.
   */
  @NonNull
  public AppCompatImageView idReadersEditIv;

  @NonNull
  public AppCompatImageView idReadersRegretIv;

  @NonNull
  public AppCompatImageView idReadersSearchIv;

  /**
   * Holds the same view object as thirdImageView, because both fields are assigned from one
   * lookup. A change made to the view through either field shows through the other.
   */
  @NonNull
  public AppCompatImageView idReadersContentEditor;

  @NonNull
  public LinearLayout idReadersTitle;

  @NonNull
  public TextView idReadersTitleNumber;

  @NonNull
  public TextView captionTextView;

  @NonNull
  public TextView footerTextView;

  @NonNull
  public RecyclerView idReadersTitleList;

  @NonNull
  public View idReadersTitleListBlank;

  @NonNull
  public TextView idReadersCloseAll;

  @NonNull
  public LinearLayout rootLayout;

  @NonNull
  public View idFirstCircle;

  @NonNull
  public LinearLayout llEditBririzoTips;

  /** The content-editor button again, under the name the content editor reads it by. */
  @NonNull
  public AppCompatImageView thirdImageView;

  /**
   * Receives only the final fields, in the order bind passes them. Adding a final field means
   * extending both this parameter list and the constructor call in bind.
   */
  private LayoutReadersToolsbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivNew,
      @NonNull TextView tvFileName, @NonNull AppCompatImageView ivEsign,
      @NonNull AppCompatImageView ivSetting, @NonNull AppCompatImageView ivOutline,
      @NonNull RegretView ivUndo, @NonNull AppCompatImageView ivBookmark,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatTextView tvPageIndex,
      @NonNull ConstraintLayout toolbar, @NonNull FrameLayout flBottomToolbar,
      @NonNull RecyclerView rvBottomToolbar, @NonNull View vDivider, @NonNull TextView tvEdit,
      @NonNull TextView tvExport, @NonNull View vFooterDivider,
      @NonNull ConstraintLayout clFooter, @NonNull LayoutBubbleDialogBinding layoutBubbleDialog,
      @NonNull View vEditOut, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatTextView tvPageIndexLeft) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivBack = ivBack;
    this.ivNew = ivNew;
    this.tvFileName = tvFileName;
    this.ivEsign = ivEsign;
    this.ivSetting = ivSetting;
    this.ivOutline = ivOutline;
    this.ivUndo = ivUndo;
    this.ivBookmark = ivBookmark;
    this.ivMore = ivMore;
    this.tvPageIndex = tvPageIndex;
    this.toolbar = toolbar;
    this.flBottomToolbar = flBottomToolbar;
    this.rvBottomToolbar = rvBottomToolbar;
    this.vDivider = vDivider;
    this.tvEdit = tvEdit;
    this.tvExport = tvExport;
    this.vFooterDivider = vFooterDivider;
    this.clFooter = clFooter;
    this.layoutBubbleDialog = layoutBubbleDialog;
    this.vEditOut = vEditOut;
    this.linearLayout = linearLayout;
    this.tvPageIndexLeft = tvPageIndexLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadersToolsbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching the view. The view is then added by hand only when asked, and in that case
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_readers_toolsbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout missing any required id fails here as well.
    return bind(root);
  }

  @NonNull
  public static LayoutReadersToolsbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the lookup that failed. The block itself
    // ends in a return, so the code after it runs only when a view is missing.
    missingId: {
      // Lookups search below rootView, and their order decides which id is reported when several
      // are absent: only the first missing one is named.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_new;
      AppCompatImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.iv_esign;
      AppCompatImageView ivEsign = ViewBindings.findChildViewById(rootView, id);
      if (ivEsign == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_outline;
      AppCompatImageView ivOutline = ViewBindings.findChildViewById(rootView, id);
      if (ivOutline == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      RegretView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      AppCompatImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_page_index;
      AppCompatTextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndex == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.fl_bottom_toolbar;
      FrameLayout flBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flBottomToolbar == null) {
        break missingId;
      }

      id = R.id.rv_bottom_toolbar;
      RecyclerView rvBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomToolbar == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.v_footer_divider;
      View vFooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (vFooterDivider == null) {
        break missingId;
      }

      id = R.id.cl_footer;
      ConstraintLayout clFooter = ViewBindings.findChildViewById(rootView, id);
      if (clFooter == null) {
        break missingId;
      }

      id = R.id.layout_bubble_dialog;
      View layoutBubbleDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubbleDialog == null) {
        break missingId;
      }
      // The nested binding is built straight after its root view is found, before the later
      // lookups run.
      LayoutBubbleDialogBinding binding_layoutBubbleDialog = LayoutBubbleDialogBinding.bind(layoutBubbleDialog);

      id = R.id.v_edit_out;
      View vEditOut = ViewBindings.findChildViewById(rootView, id);
      if (vEditOut == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_page_index_left;
      AppCompatTextView tvPageIndexLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndexLeft == null) {
        break missingId;
      }

      // The lookups from here on fill the non-final fields. They are just as required, so a
      // missing one aborts bind before any binding object is built.
      id = R.id.id_readers_edit_iv;
      AppCompatImageView idReadersEditIv = ViewBindings.findChildViewById(rootView, id);
      if (idReadersEditIv == null) {
        break missingId;
      }

      id = R.id.id_readers_regret_iv;
      AppCompatImageView idReadersRegretIv = ViewBindings.findChildViewById(rootView, id);
      if (idReadersRegretIv == null) {
        break missingId;
      }

      id = R.id.id_readers_search_iv;
      AppCompatImageView idReadersSearchIv = ViewBindings.findChildViewById(rootView, id);
      if (idReadersSearchIv == null) {
        break missingId;
      }

      id = R.id.id_readers_content_editor;
      AppCompatImageView idReadersContentEditor = ViewBindings.findChildViewById(rootView, id);
      if (idReadersContentEditor == null) {
        break missingId;
      }

      id = R.id.id_readers_title;
      LinearLayout idReadersTitle = ViewBindings.findChildViewById(rootView, id);
      if (idReadersTitle == null) {
        break missingId;
      }

      id = R.id.id_readers_title_number;
      TextView idReadersTitleNumber = ViewBindings.findChildViewById(rootView, id);
      if (idReadersTitleNumber == null) {
        break missingId;
      }

      id = R.id.caption_text_view;
      TextView captionTextView = ViewBindings.findChildViewById(rootView, id);
      if (captionTextView == null) {
        break missingId;
      }

      id = R.id.footer_text_view;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.id_readers_title_list;
      RecyclerView idReadersTitleList = ViewBindings.findChildViewById(rootView, id);
      if (idReadersTitleList == null) {
        break missingId;
      }

      id = R.id.id_readers_title_list_blank;
      View idReadersTitleListBlank = ViewBindings.findChildViewById(rootView, id);
      if (idReadersTitleListBlank == null) {
        break missingId;
      }

      id = R.id.id_readers_close_all;
      TextView idReadersCloseAll = ViewBindings.findChildViewById(rootView, id);
      if (idReadersCloseAll == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.id_first_circle;
      View idFirstCircle = ViewBindings.findChildViewById(rootView, id);
      if (idFirstCircle == null) {
        break missingId;
      }

      id = R.id.ll_edit_bririzo_tips;
      LinearLayout llEditBririzoTips = ViewBindings.findChildViewById(rootView, id);
      if (llEditBririzoTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. This can only
      // happen after every lookup has succeeded.
      LayoutReadersToolsbarBinding binding = new LayoutReadersToolsbarBinding((ConstraintLayout) rootView, divider, ivBack, ivNew,
          tvFileName, ivEsign, ivSetting, ivOutline, ivUndo, ivBookmark, ivMore, tvPageIndex,
          toolbar, flBottomToolbar, rvBottomToolbar, vDivider, tvEdit, tvExport, vFooterDivider,
          clFooter, binding_layoutBubbleDialog, vEditOut, linearLayout, tvPageIndexLeft);
      // Assigning these before the return keeps the rule that a caller never sees these fields
      // null.
      binding.idReadersEditIv = idReadersEditIv;
      binding.idReadersRegretIv = idReadersRegretIv;
      binding.idReadersSearchIv = idReadersSearchIv;
      binding.idReadersContentEditor = idReadersContentEditor;
      binding.idReadersTitle = idReadersTitle;
      binding.idReadersTitleNumber = idReadersTitleNumber;
      binding.captionTextView = captionTextView;
      binding.footerTextView = footerTextView;
      binding.idReadersTitleList = idReadersTitleList;
      binding.idReadersTitleListBlank = idReadersTitleListBlank;
      binding.idReadersCloseAll = idReadersCloseAll;
      binding.rootLayout = rootLayout;
      binding.idFirstCircle = idFirstCircle;
      binding.llEditBririzoTips = llEditBririzoTips;
      // thirdImageView gets no lookup of its own and reuses the view found under
      // id_readers_content_editor.
      binding.thirdImageView = idReadersContentEditor;
      return binding;
    }
    // Reached only through a break. For example, if iv_undo is absent, the seven earlier lookups
    // succeed and id holds R.id.iv_undo. getResourceName then turns it into its package:id/iv_undo
    // form, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers need no null check on
    // the result. They must, however, expect this failure whenever the layout lacks one of the ids
    // looked up above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
