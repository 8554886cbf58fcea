/*
 * Binds the page-editing layout, whose root is a RelativeLayout. inflate builds the tree, and bind
 * looks up twenty required children by id: undo, confirm and more buttons, a tools container with
 * four tool views, the page list, a page count text, a content container, and a toolbar group
 * whose back, edit, done and function views include rotate, split, delete and add entries. The
 * binding object only stores these references, and callers act on them through its public fields.
 * bind either returns a fully populated binding or throws a NullPointerException naming the first
 * absent id in lookup order.
 */
package com.veldarel.pdfreaderpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.reader.widget.ImageTopTextView;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;

public final class FragmentEditPageBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the ConstraintLayout roots of the neighbouring bindings. bind
   * casts to that type, so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton undoButton;

  @NonNull
  public final SuperButton confirmButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ConstraintLayout toolsContainer;

  /**
   * firstTool through fourthTool are looked up separately from the four idEditPageFunction* tool
   * views. bind requires both sets, so removing either set from the layout makes bind throw.
   */
  @NonNull
  public final ImageTopTextView firstTool;

  @NonNull
  public final ImageTopTextView secondTool;

  @NonNull
  public final ImageTopTextView thirdTool;

  @NonNull
  public final ImageTopTextView fourthTool;

  @NonNull
  public final RecyclerView pageList;

  /**
   * Bound from the id page_count_text. The field name is the camel-case form of the id, unlike the
   * ids of the neighbouring fields, which already match their field names.
   */
  @NonNull
  public final TextView pageCountText;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * The idEditPage* fields come from snake-case ids such as id_edit_page_toolbar. They are looked
   * up after contentContainer, so their absence is reported only if all eleven earlier views were
   * found.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar idEditPageToolbar;

  @NonNull
  public final ImageButton idEditPageBack;

  @NonNull
  public final android.widget.ImageView idEditPageEdit;

  @NonNull
  public final TextView idEditPageDone;

  @NonNull
  public final android.widget.LinearLayout idEditPageFunction;

  @NonNull
  public final ImageTopTextView idEditPageFunctionRotate;

  @NonNull
  public final ImageTopTextView idEditPageFunctionSplit;

  @NonNull
  public final ImageTopTextView idEditPageFunctionDelete;

  @NonNull
  public final ImageTopTextView idEditPageFunctionAdd;

  /**
   * Private, so bind is the only way to build an instance. It takes the root plus the twenty
   * children in the order bind finds them. The order of the assignments does not matter, because
   * each final field is set exactly once.
   */
  private FragmentEditPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton undoButton, @NonNull SuperButton confirmButton,
      @NonNull ImageButton moreButton, @NonNull ConstraintLayout toolsContainer,
      @NonNull ImageTopTextView firstTool, @NonNull ImageTopTextView secondTool,
      @NonNull ImageTopTextView thirdTool, @NonNull ImageTopTextView fourthTool,
      @NonNull RecyclerView pageList, @NonNull TextView pageCountText,
      @NonNull ConstraintLayout contentContainer, @NonNull androidx.appcompat.widget.Toolbar idEditPageToolbar, @NonNull ImageButton idEditPageBack, @NonNull android.widget.ImageView idEditPageEdit, @NonNull TextView idEditPageDone, @NonNull android.widget.LinearLayout idEditPageFunction, @NonNull ImageTopTextView idEditPageFunctionRotate, @NonNull ImageTopTextView idEditPageFunctionSplit, @NonNull ImageTopTextView idEditPageFunctionDelete, @NonNull ImageTopTextView idEditPageFunctionAdd) {
    this.idEditPageToolbar = idEditPageToolbar;
    this.idEditPageBack = idEditPageBack;
    this.idEditPageEdit = idEditPageEdit;
    this.idEditPageDone = idEditPageDone;
    this.idEditPageFunction = idEditPageFunction;
    this.idEditPageFunctionRotate = idEditPageFunctionRotate;
    this.idEditPageFunctionSplit = idEditPageFunctionSplit;
    this.idEditPageFunctionDelete = idEditPageFunctionDelete;
    this.idEditPageFunctionAdd = idEditPageFunctionAdd;
    this.rootView = rootView;
    this.undoButton = undoButton;
    this.confirmButton = confirmButton;
    this.moreButton = moreButton;
    this.toolsContainer = toolsContainer;
    this.firstTool = firstTool;
    this.secondTool = secondTool;
    this.thirdTool = thirdTool;
    this.fourthTool = fourthTool;
    this.pageList = pageList;
    this.pageCountText = pageCountText;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached here; the attach, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_edit_page, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPageBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    // Lookups run in a fixed order, and each step overwrites id before searching. When the block
    // breaks out, id therefore identifies exactly the view that was not found.
    // ViewBindings.findChildViewById searches the root's descendants, not the root view itself.
    missingId: {
      id = R.id.undoButton;
      ImageButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      SuperButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.toolsContainer;
      ConstraintLayout toolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsContainer == null) {
        break missingId;
      }

      id = R.id.firstTool;
      ImageTopTextView firstTool = ViewBindings.findChildViewById(rootView, id);
      if (firstTool == null) {
        break missingId;
      }

      id = R.id.secondTool;
      ImageTopTextView secondTool = ViewBindings.findChildViewById(rootView, id);
      if (secondTool == null) {
        break missingId;
      }

      id = R.id.thirdTool;
      ImageTopTextView thirdTool = ViewBindings.findChildViewById(rootView, id);
      if (thirdTool == null) {
        break missingId;
      }

      id = R.id.fourthTool;
      ImageTopTextView fourthTool = ViewBindings.findChildViewById(rootView, id);
      if (fourthTool == null) {
        break missingId;
      }

      id = R.id.pageList;
      RecyclerView pageList = ViewBindings.findChildViewById(rootView, id);
      if (pageList == null) {
        break missingId;
      }

      // This lookup uses the snake-case id page_count_text, while the binding field is named
      // pageCountText. Renaming the id in the layout means changing this line as well.
      id = R.id.page_count_text;
      TextView pageCountText = ViewBindings.findChildViewById(rootView, id);
      if (pageCountText == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the imported R, so these ids resolve against
      // the same resource table as the earlier ones.
      id = com.veldarel.pdfreaderpro.R.id.id_edit_page_toolbar;
      androidx.appcompat.widget.Toolbar idEditPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (idEditPageToolbar == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_edit_page_back;
      ImageButton idEditPageBack = ViewBindings.findChildViewById(rootView, id);
      if (idEditPageBack == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_edit_page_edit;
      android.widget.ImageView idEditPageEdit = ViewBindings.findChildViewById(rootView, id);
      if (idEditPageEdit == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_edit_page_done;
      TextView idEditPageDone = ViewBindings.findChildViewById(rootView, id);
      if (idEditPageDone == null) {
        break missingId;
      }

      // The function container and its four entries below are checked separately, so a layout that
      // keeps the container but drops one entry still fails, naming that entry.
      id = com.veldarel.pdfreaderpro.R.id.id_edit_page_function;
      android.widget.LinearLayout idEditPageFunction = ViewBindings.findChildViewById(rootView, id);
      if (idEditPageFunction == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_edit_page_function_rotate;
      ImageTopTextView idEditPageFunctionRotate = ViewBindings.findChildViewById(rootView, id);
      if (idEditPageFunctionRotate == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_edit_page_function_split;
      ImageTopTextView idEditPageFunctionSplit = ViewBindings.findChildViewById(rootView, id);
      if (idEditPageFunctionSplit == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_edit_page_function_delete;
      ImageTopTextView idEditPageFunctionDelete = ViewBindings.findChildViewById(rootView, id);
      if (idEditPageFunctionDelete == null) {
        break missingId;
      }

      id = com.veldarel.pdfreaderpro.R.id.id_edit_page_function_add;
      ImageTopTextView idEditPageFunctionAdd = ViewBindings.findChildViewById(rootView, id);
      if (idEditPageFunctionAdd == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The RelativeLayout cast throws
      // ClassCastException if the inflated root has another type.
      return new FragmentEditPageBinding((RelativeLayout) rootView, undoButton, confirmButton,
          moreButton, toolsContainer, firstTool, secondTool, thirdTool, fourthTool, pageList,
          pageCountText, contentContainer, idEditPageToolbar, idEditPageBack, idEditPageEdit, idEditPageDone, idEditPageFunction, idEditPageFunctionRotate, idEditPageFunctionSplit, idEditPageFunctionDelete, idEditPageFunctionAdd);
    }
    // For example, "com.veldarel.pdfreaderpro:id/page_count_text" when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise on the return value and
    // on every field of the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
