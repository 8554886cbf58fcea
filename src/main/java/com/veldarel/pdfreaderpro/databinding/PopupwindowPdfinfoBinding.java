/*
 * Maps the popupwindow_pdfinfo layout, whose root must be a RelativeLayout, onto thirty typed
 * fields. inflate builds the tree and passes it to bind, which looks up every child in one fixed
 * order. It either hands them with the root to the private constructor or throws naming the first
 * id it could not find. Several fields have near-identical names, such as author and authorText or
 * title and titleText. Each is tied to its own id, so both ids of every such pair must exist in
 * the layout.
 */
package com.veldarel.pdfreaderpro.databinding;

import com.veldarel.pdfreaderpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupwindowPdfinfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Written with its full class name because no import covers the AppCompat Toolbar; the
   * android.widget.TextView fields below are the same type as the imported TextView.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar idPdfInfoToolbar;

  /**
   * A plain ImageView, distinct from the ImageButton in imageButton; each has its own id and bind
   * requires both.
   */
  @NonNull
  public final android.widget.ImageView closeButton;

  /**
   * pagesText and pagesLabel use the ids pages_text and pages_label, separate from
   * pages_count_text and pages_count_label below, so the layout must contain all four.
   */
  @NonNull
  public final android.widget.TextView pagesText;

  @NonNull
  public final android.widget.TextView pagesLabel;

  @NonNull
  public final android.widget.TextView createdText;

  @NonNull
  public final android.widget.TextView extraText;

  @NonNull
  public final android.widget.TextView authorText;

  @NonNull
  public final android.widget.TextView pathText;

  @NonNull
  public final android.widget.TextView sizeText;

  @NonNull
  public final android.widget.TextView sizeLabel;

  @NonNull
  public final android.widget.TextView createdLabel;

  @NonNull
  public final android.widget.TextView extraLabel;

  /**
   * Bound to title_text, whereas title uses title_04f8; a view carries one id, so these two fields
   * always refer to different views.
   */
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView nameText;

  /**
   * Bound to the id author, separate from authorText; setting text on one leaves the other
   * unchanged.
   */
  @NonNull
  public final TextView author;

  @NonNull
  public final TextView filename;

  /**
   * filepath and pathText are bound to the two ids filepath and path_text, so the layout must
   * contain both views.
   */
  @NonNull
  public final TextView filepath;

  @NonNull
  public final ImageButton imageButton;

  /**
   * Label and value fields come in pairs such as modifiedLabel and modifiedText; each half has its
   * own id and is checked separately, so bind fails if either is missing.
   */
  @NonNull
  public final TextView modifiedLabel;

  @NonNull
  public final TextView modifiedText;

  @NonNull
  public final TextView pagesCountLabel;

  @NonNull
  public final TextView pagesCountText;

  @NonNull
  public final TextView pagesizeLabel;

  @NonNull
  public final TextView pagesizeText;

  @NonNull
  public final TextView fileSizeLabel;

  @NonNull
  public final TextView fileSizeText;

  @NonNull
  public final TextView locationLabel;

  /**
   * A RelativeLayout container found by id like the text views, so renaming it in the layout makes
   * bind fail.
   */
  @NonNull
  public final RelativeLayout pdfInfoList;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView title;

  /**
   * Thirty references follow the root, most of them TextView, so the call in bind must keep
   * exactly this parameter order; a swap between two TextView arguments compiles and leaves two
   * fields pointing at each other's views.
   */
  private PopupwindowPdfinfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView author,
      @NonNull TextView filename, @NonNull TextView filepath, @NonNull ImageButton imageButton,
      @NonNull TextView modifiedLabel, @NonNull TextView modifiedText,
      @NonNull TextView pagesCountLabel, @NonNull TextView pagesCountText,
      @NonNull TextView pagesizeLabel, @NonNull TextView pagesizeText,
      @NonNull TextView fileSizeLabel, @NonNull TextView fileSizeText,
      @NonNull TextView locationLabel, @NonNull RelativeLayout pdfInfoList,
      @NonNull TextView versionText, @NonNull TextView title, @NonNull androidx.appcompat.widget.Toolbar idPdfInfoToolbar, @NonNull android.widget.ImageView closeButton, @NonNull android.widget.TextView pagesText, @NonNull android.widget.TextView pagesLabel, @NonNull android.widget.TextView createdText, @NonNull android.widget.TextView extraText, @NonNull android.widget.TextView authorText, @NonNull android.widget.TextView pathText, @NonNull android.widget.TextView sizeText, @NonNull android.widget.TextView sizeLabel, @NonNull android.widget.TextView createdLabel, @NonNull android.widget.TextView extraLabel, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView nameText) {
    // Assignments follow field order rather than parameter order; each is independent, so their
    // order has no effect.
    this.rootView = rootView;
    this.idPdfInfoToolbar = idPdfInfoToolbar;
    this.closeButton = closeButton;
    this.pagesText = pagesText;
    this.pagesLabel = pagesLabel;
    this.createdText = createdText;
    this.extraText = extraText;
    this.authorText = authorText;
    this.pathText = pathText;
    this.sizeText = sizeText;
    this.sizeLabel = sizeLabel;
    this.createdLabel = createdLabel;
    this.extraLabel = extraLabel;
    this.titleText = titleText;
    this.nameText = nameText;
    this.author = author;
    this.filename = filename;
    this.filepath = filepath;
    this.imageButton = imageButton;
    this.modifiedLabel = modifiedLabel;
    this.modifiedText = modifiedText;
    this.pagesCountLabel = pagesCountLabel;
    this.pagesCountText = pagesCountText;
    this.pagesizeLabel = pagesizeLabel;
    this.pagesizeText = pagesizeText;
    this.fileSizeLabel = fileSizeLabel;
    this.fileSizeText = fileSizeText;
    this.locationLabel = locationLabel;
    this.pdfInfoList = pdfInfoList;
    this.versionText = versionText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The only factory that inflates; callers with no parent pass null and false.
   */
  @NonNull
  public static PopupwindowPdfinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind needs, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.popupwindow_pdfinfo, parent, false);
    // A true flag requires a non-null parent, and the root is added before bind runs, so a missing
    // child throws after the attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported: the sixteen short-form ids are searched before the
   * toolbar, so if filename and name_text were both missing the exception would name filename and
   * name_text would never be searched.
   */
  @NonNull
  public static PopupwindowPdfinfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving the block by break skips the return, so the code after it runs only when a lookup
    // came back null.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.filepath;
      TextView filepath = ViewBindings.findChildViewById(rootView, id);
      if (filepath == null) {
        break missingId;
      }

      id = R.id.image_button;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.modified_label;
      TextView modifiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (modifiedLabel == null) {
        break missingId;
      }

      id = R.id.modified_text;
      TextView modifiedText = ViewBindings.findChildViewById(rootView, id);
      if (modifiedText == null) {
        break missingId;
      }

      id = R.id.pages_count_label;
      TextView pagesCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (pagesCountLabel == null) {
        break missingId;
      }

      id = R.id.pages_count_text;
      TextView pagesCountText = ViewBindings.findChildViewById(rootView, id);
      if (pagesCountText == null) {
        break missingId;
      }

      id = R.id.pagesize_label;
      TextView pagesizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (pagesizeLabel == null) {
        break missingId;
      }

      id = R.id.pagesize_text;
      TextView pagesizeText = ViewBindings.findChildViewById(rootView, id);
      if (pagesizeText == null) {
        break missingId;
      }

      id = R.id.file_size_label;
      TextView fileSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeLabel == null) {
        break missingId;
      }

      id = R.id.file_size_text;
      TextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      id = R.id.location_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.pdf_info_list;
      RelativeLayout pdfInfoList = ViewBindings.findChildViewById(rootView, id);
      if (pdfInfoList == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.title_04f8;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // From here ids are written with the fully qualified class that is also imported, so they
      // resolve the same as the short form.
      id = com.veldarel.pdfreaderpro.R.id.id_pdf_info_toolbar;
      androidx.appcompat.widget.Toolbar idPdfInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (idPdfInfoToolbar == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.close_button;
      android.widget.ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.pages_text;
      android.widget.TextView pagesText = ViewBindings.findChildViewById(rootView, id);
      if (pagesText == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.pages_label;
      android.widget.TextView pagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (pagesLabel == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.created_text;
      android.widget.TextView createdText = ViewBindings.findChildViewById(rootView, id);
      if (createdText == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.extra_text;
      android.widget.TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.author_text;
      android.widget.TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.path_text;
      android.widget.TextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.size_text;
      android.widget.TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.size_label;
      android.widget.TextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.created_label;
      android.widget.TextView createdLabel = ViewBindings.findChildViewById(rootView, id);
      if (createdLabel == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.extra_label;
      android.widget.TextView extraLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraLabel == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.title_text;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.name_text;
      android.widget.TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter list, not the field order; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new PopupwindowPdfinfoBinding((RelativeLayout) rootView, author, filename, filepath,
          imageButton, modifiedLabel, modifiedText, pagesCountLabel, pagesCountText, pagesizeLabel,
          pagesizeText, fileSizeLabel, fileSizeText, locationLabel, pdfInfoList, versionText,
          title, idPdfInfoToolbar, closeButton, pagesText, pagesLabel, createdText, extraText, authorText, pathText, sizeText, sizeLabel, createdLabel, extraLabel, titleText, nameText);
    }
    // The numeric id becomes its package:type/entry name for the message; getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
