/*
 * Shows a warning dialog with a confirm button and an optional cancel button, and reports the
 * user's choice as a Boolean through a ResultCallback. The factory methods resolve string
 * resources and pack the title, message and button labels into the fragment arguments, while the
 * callback is set directly on the instance. onCreateDialog reads those arguments back to build an
 * AlertDialog. The positive button reports true; the negative button reports false and then
 * dismisses. An empty title or negative label leaves that part out.
 */
package com.veldarel.pdfreaderpro.screenui.widget.commondialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.utils.extension.DialogExtensionKt;

import callback.ResultCallback;

public class WarnDailogFragment extends AppCompatDialogFragment {

    /**
     * Set in onAttach and used as the builder context in onCreateDialog, so the dialog is only
     * built after attach.
     */
    private Context context;

    private ResultCallback<Boolean> callback; // 回传选择结果

    public void show(FragmentManager manager) {
        // Uses the class simple name as the fragment tag.
        DialogExtensionKt.showSafely(this, manager, WarnDailogFragment.class.getSimpleName());
    }

    //confirm
    private void onPositiveClick(DialogInterface dialog, int which) {
        // With a null callback the click reports nothing.
        if (callback != null) {
            callback.onResult(true);
        }
    }

    //cancel
    private void onNegativeClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onResult(false);
        }
        WarnDailogFragment.this.dismissAllowingStateLoss();
    }

    public static WarnDailogFragment create(Context context,int resString1, int resString2, ResultCallback<Boolean> callback) {
        // The title is empty, so onCreateDialog sets no title, and the negative button always uses
        // the shared cancel label.
        return newInstance("", context.getString(resString1), context.getString(resString2), context.getString(R.string.pdf_rd_reader_cancel), callback);
    }

    public static WarnDailogFragment createOptionalNegative(Context context, int resString1, int resString2, boolean showCancel, ResultCallback<Boolean> callback) {
        // An empty label makes onCreateDialog skip the negative button, leaving only the positive
        // one.
        String cancel = showCancel ? context.getString(R.string.pdf_rd_reader_cancel) : "";
        return newInstance("", context.getString(resString1), context.getString(resString2), cancel, callback);
    }

    public static WarnDailogFragment newInstance(String itle, String content, String positive, String negative, ResultCallback<Boolean> callback) {
        WarnDailogFragment fragment = new WarnDailogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", itle);
        bundle.putString("content", content);
        bundle.putString("positive", positive);
        bundle.putString("negative", negative);
        fragment.setArguments(bundle);
        // The callback is held on the instance, not in the Bundle like the text arguments.
        fragment.setCallback(callback);
        return fragment;
    }

    public void setCallback(ResultCallback<Boolean> callback) {
        this.callback = callback;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        final String title = getArguments().getString("title");
        final String content = getArguments().getString("content");
        final String positive = getArguments().getString("positive");
        final String negative = getArguments().getString("negative");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonAlertDialog);
        builder.setMessage(content);
        builder.setPositiveButton(positive, (dialog, which) -> {
            WarnDailogFragment.this.onPositiveClick(dialog, which);
        });
        // For example, create passes an empty title, so TextUtils.isEmpty is true and no title is
        // set.
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        if(!TextUtils.isEmpty(negative)){
            builder.setNegativeButton(negative, (dialog, which) -> {
                WarnDailogFragment.this.onNegativeClick(dialog, which);
            });
        }
        // A back press or outside tap closes the dialog without running either click handler, so
        // the callback gets no result in that case.
        builder.setCancelable(true);
        return builder.create();
    }

}
