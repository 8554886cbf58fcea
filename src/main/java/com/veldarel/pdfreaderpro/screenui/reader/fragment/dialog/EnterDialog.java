/*
 * Shows a single-field text prompt for a name, bookmark name, PDF name or password, and reports
 * the result through a two-argument callback. onCreateDialog picks title, hint and input type from
 * the enter type, prefills the default text and wires the two buttons; onStart sizes and dims the
 * window and onStop resets its soft-input mode. The confirm path passes (true, text) only for
 * non-empty input, and the cancel path passes (false, "").
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.veldarel.pdfreaderpro.databinding.LayoutDialogEdittextBinding;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DimensionUtils;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.veldarel.pdfreaderpro.utils.KeyboardUtils;
import unnamed.ToastUtils;
import kotlin.Unit;

public final class EnterDialog extends AppCompatDialogFragment {

    public static final Companion Companion = new Companion(null);

    private EnterType enterType;
    private String defaultText;
    /**
     * Receives (confirmed, text); when null, both buttons just close the dialog.
     */
    private Function2<? super Boolean, ? super String, Unit> callback;

    /**
     * Flags 7 sets bits 1, 2 and 4, so all defaults of the five-argument constructor apply:
     * ENTER_NEM_NAME, empty text and no callback. These values live only in fields, so a fragment
     * rebuilt through this constructor starts with them.
     */
    public EnterDialog() {
        this(null, null, null, 7, null);
    }

    public EnterDialog(EnterType enterType, String defaultText, Function2<? super Boolean, ? super String, Unit> callback) {
        this.enterType = enterType;
        this.defaultText = defaultText;
        this.callback = callback;
    }

    /**
     * Each set bit in flags replaces its argument with a default: 1 for the type, 2 for the text,
     * 4 for the callback; the marker argument is ignored.
     */
    public EnterDialog(EnterType enterType, String defaultText, Function2 callback, int flags, DefaultConstructorMarker marker) {
        this((flags & 1) != 0 ? EnterType.ENTER_NEM_NAME : enterType, (flags & 2) != 0 ? "" : defaultText, (flags & 4) != 0 ? null : callback);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LayoutDialogEdittextBinding binding = LayoutDialogEdittextBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        EditText editText = binding.idDialogInputEdt;
        if (Build.VERSION.SDK_INT >= 29) editText.setForceDarkAllowed(false);
        String title2 = "";
        EnterType type = this.enterType;
        // A null type falls back to ENTER_PASSWORD here, not to the ENTER_NEM_NAME default the
        // constructors use.
        if (type == null) {
            type = EnterType.ENTER_PASSWORD;
        }
        // Each type sets its own title; the new-name and PDF-name types share a hint, and the
        // three name types share an input type that the password type replaces.
        switch (type) {
            case ENTER_BOOKMARK_NAME:
                title2 = getString(2131886441);
                Intrinsics.checkNotNullExpressionValue(title2, "getString(...)");
                editText.setHint(2131886440);
                editText.setInputType(1);
                break;
            case ENTER_NEM_NAME:
                title2 = getString(2131886442);
                Intrinsics.checkNotNullExpressionValue(title2, "getString(...)");
                editText.setHint(2131887294);
                editText.setInputType(1);
                break;
            case ENTER_PDF_NAME:
                title2 = getString(2131886458);
                Intrinsics.checkNotNullExpressionValue(title2, "getString(...)");
                editText.setHint(2131887294);
                editText.setInputType(1);
                break;
            case ENTER_PASSWORD:
                title2 = getString(2131886443);
                Intrinsics.checkNotNullExpressionValue(title2, "getString(...)");
                editText.setHint(2131886444);
                editText.setInputType(129);
        }
        String text = this.defaultText;
        // Null or empty text leaves the field blank so its hint shows.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext(), 2131952880);
        AlertDialog.Builder dialogBuilder = builder;
        dialogBuilder.setTitle(title2);
        dialogBuilder.setView(binding.getRoot());
        // AlertDialog closes after a button's listener runs, so an empty confirm shows the toast
        // and still dismisses without calling back.
        dialogBuilder.setPositiveButton(2131887007, (dialog, which) -> onConfirmClick(binding, dialogBuilder, EnterDialog.this, dialog, which));
        dialogBuilder.setNegativeButton(2131886276, (dialog, which) -> onCancelClick(binding, EnterDialog.this, dialog, which));
        AlertDialog it = dialogBuilder.create();
        // Tapping outside closes the dialog without running either button listener.
        it.setCanceledOnTouchOutside(true);
        Intrinsics.checkNotNullExpressionValue(it, "run(...)");
        return it;
    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams layoutParams;
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Window dialogWindow = window;
                layoutParams = dialogWindow.getAttributes();
                layoutParams.dimAmount = 0.4F;
                // Integer math multiplies before dividing: a 1080-pixel-wide screen gives a width
                // of 864.
                layoutParams.width = DimensionUtils.INSTANCE.getScreenWidth(dialogWindow.getContext()) * 4 / 5;
                dialogWindow.setAttributes(layoutParams);
                dialogWindow.setSoftInputMode(5);
            }
        }

    }


    @Override
    public void onStop() {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Changes the soft-input mode away from the one set in onStart before super.onStop
                // runs.
                window.setSoftInputMode(3);
            }
        }

        super.onStop();
    }

    private static void onConfirmClick(LayoutDialogEdittextBinding binding, AlertDialog.Builder builder, EnterDialog fragment, DialogInterface dialogInterface, int which) {
        KeyboardUtils.hideKeyboard(binding.idDialogInputEdt);
        String val = binding.idDialogInputEdt.getText().toString();
        if (TextUtils.isEmpty(val)) {
            // The empty-input message differs between the password type and the other types.
            ToastUtils.showShortRes(builder.getContext(), fragment.enterType != EnterType.ENTER_PASSWORD ? 2131887327 : 2131887330);
        } else {
            Function2<? super Boolean, ? super String, Unit> listener = fragment.callback;
            if (listener != null) {
                listener.invoke(true, val);
            }
        }
    }

    private static void onCancelClick(LayoutDialogEdittextBinding binding, EnterDialog fragment, DialogInterface dialogInterface, int which) {
        KeyboardUtils.hideKeyboard(binding.idDialogInputEdt);
        Function2<? super Boolean, ? super String, Unit> listener = fragment.callback;
        if (listener != null) {
            // Cancel always reports false with an empty string, whatever was typed.
            listener.invoke(false, "");
        }
    }

    public enum EnterType {
        ENTER_NEM_NAME,
        ENTER_BOOKMARK_NAME,
        ENTER_PASSWORD,
        ENTER_PDF_NAME;

        private static final EnumEntries<EnterType> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<EnterType> getEntries() {
            return ENTRIES;
        }
    }

    /**
     * Has no members beyond its constructors; the marker overload only forwards to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
