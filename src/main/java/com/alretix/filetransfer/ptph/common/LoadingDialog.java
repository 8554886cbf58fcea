/*
 * Shows a dialog with a spinning icon and a hint text. The constructor loads the layout and the
 * spin animation once. show2 sets how the dialog can be cancelled, sets the message and starts the
 * spin before showing it. cancel and dismiss both stop the animation.
 */
package com.alretix.filetransfer.ptph.common;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldarel.pdfreaderpro.R;

public class LoadingDialog extends Dialog {

    private Animation spinAnimation;
    private ImageView iconView;
    private TextView hintView;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTheme);
        setContentView(R.layout.dialog_loading);
        iconView = findViewById(R.id.iv_loading);
        hintView = findViewById(R.id.tv_hint);
        // Loaded once here and restarted on each show2.
        spinAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog);
    }

    /**
     * Use this rather than show() to get the message and the spin; show() alone leaves the icon
     * still.
     */
    public void show2(String message,boolean cancelable,boolean canceledOnTouchOutside) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        hintView.setText(message);
        iconView.startAnimation(spinAnimation);
        show();
    }

    @Override
    public void cancel() {
        super.cancel();
        // Stops the spin on both paths, since a dialog can close through cancel or through
        // dismiss.
        spinAnimation.cancel();
        iconView.clearAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        spinAnimation.cancel();
        iconView.clearAnimation();
    }
}
