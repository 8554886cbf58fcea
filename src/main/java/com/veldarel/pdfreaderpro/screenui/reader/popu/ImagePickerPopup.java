/*
 * Shows a popup with three buttons, each of which hands a fixed code to the PhotoPickCallback set
 * through withCallback and then closes the popup. findViews must run before setupListeners, which
 * attaches one shared click handler to all three buttons.
 */
package com.veldarel.pdfreaderpro.screenui.reader.popu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.BasePopupWindow;
import com.veldarel.pdfreaderpro.screenui.reader.inter.ReaderCallback;
import com.veldarel.pdfreaderpro.screenui.reader.inter.ReaderCallbackChain;
import com.veldarel.pdfreaderpro.screenui.reader.inter.PhotoPickCallback;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;

import kotlin.Unit;

public class ImagePickerPopup extends BasePopupWindow implements ReaderCallbackChain {

    private Button firstOptionButton;
    private Button secondOptionButton;
    private Button thirdOptionButton;
    private PhotoPickCallback listener;
    private final View anchorView;

    public ImagePickerPopup(Context context, View anchorView) {
        super(context);
        // The popup matches its parent in both width and height.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.anchorView = anchorView;
    }

    /** Dispatches the click to the configured [PhotoPickCallback] based on the tapped view. */
    private Unit handleClick(View v) {
        // The code passed depends on the button id: -1 for the album button, 4096 for multi-pick
        // and 4112 for the camera, and other ids are ignored. withCallback must be called before
        // any tap, because listener is used here without a null check.
        switch (v.getId()) {
            case R.id.btn_album -> {
                listener.onTakeOrPickPhoto(-1);
                dismiss();
            }
            case R.id.btn_pick_multi -> {
                listener.onTakeOrPickPhoto(4096);
                dismiss();
            }
            case R.id.btn_camera -> {
                listener.onTakeOrPickPhoto(4112);
                dismiss();
            }
            default -> { }
        }
        return Unit.INSTANCE;
    }

    @Override
    public ReaderCallbackChain withCallback(ReaderCallback listener) {
        // The listener must be a PhotoPickCallback, otherwise this cast throws ClassCastException.
        this.listener = (PhotoPickCallback) listener;
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setupListeners() {
        ViewExtensionKt.setClickListeners(context, this::handleClick, firstOptionButton, secondOptionButton,
                thirdOptionButton);
    }

    @Override
    protected void onContentReady(View contentView) {
    }


    @Override
    protected void findViews() {
        firstOptionButton = contentView.findViewById(R.id.btn_album);
        secondOptionButton = contentView.findViewById(R.id.btn_pick_multi);
        thirdOptionButton = contentView.findViewById(R.id.btn_camera);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popu_pick_photo, null);
    }

    /**
     * Shows the picker anchored at the bottom of the screen. The [requestCode] argument is
     * not used.
     */
    public void showPicker(int requestCode) {
        // Passes 0.4 to setBackgroundAlpha for the host activity before showing; context must be
        // an Activity, or this cast throws ClassCastException.
        setBackgroundAlpha((Activity) context, 0.4f);
        showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
