/*
 * Full-screen popup, with width and height set to -1 (match parent), offering camera, gallery and
 * document sources. A tap reports the chosen source's code to the PhotoSourceListener given
 * through attach, then closes the popup. The buttons are looked up only when onBackViewFinished
 * runs, so setMode and selectOption touch only the buttons that exist by then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;

import kotlin.Unit;

public class PhotoSourcePopup extends PopupBase implements PopupHost {
    private PhotoSourceListener listener;
    public PhotoSourcePopup(Context context, View anchorView) {
        super(context);
        setWidth(-1);
        setHeight(-1);
        this.anchorView = anchorView;
    }

    private View anchorView;
    private Button cameraButton;
    private Button galleryButton;
    private Button documentButton;
    private int mode;

    @Override
    public PopupHost attach(PopupArgs args) {
        // The arguments must implement PhotoSourceListener, or this cast throws. Null is returned
        // rather than a host.
        listener = (PhotoSourceListener)args;
        return null;
    }

    @Override
    public void initEvent() {
        ViewExtensionKt.setViewsClickAlphaWithTrigger(getMContext(), this::onOptionClicked,
                cameraButton,  galleryButton, documentButton);
    }

    /**
     * Each button passes its own fixed code to the listener and then dismisses the popup. A view
     * with any other id is ignored and still returns Unit.
     */
    private Unit onOptionClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                listener.onTakeOrPickPhoto(-1);
                dismiss();
                break;
            case R.id.btn_gallery:
                listener.onTakeOrPickPhoto(4096);
                dismiss();
                break;
            case R.id.btn_document:
                listener.onTakeOrPickPhoto(4112);
                dismiss();
                break;
        }
        return Unit.INSTANCE;
    }
    @Override
    public void initData() {

    }

    private void initViews() {
        cameraButton = getContentView().findViewById(R.id.btn_camera);
        galleryButton = getContentView().findViewById(R.id.btn_gallery);
        documentButton = getContentView().findViewById(R.id.btn_document);
    }

    @Override
    public void onBackViewFinished(View view) {
        initViews();
    }

    @Override
    public void darkModeSet() {
    }

    @Override
    public View createRoot(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_photo_source_popup, null);
    }

    /**
     * Which sources the popup offers; 0 (the stamp screen's) offers all three. Set after show, so
     * the buttons exist.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (documentButton != null) {
            documentButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void showAtAnchor(int bottomMargin) {
        // Dims the activity behind to 0.4 alpha, so the context must be an Activity. Then shows
        // the popup at the bottom centre of the anchor's window.
        setBackgroundAlpha((Activity) getMContext(), 0.4F);
        showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    /**
     * Marks one option as the preselected one: 0 camera, 1 gallery, 2 document.
     */
    public void selectOption(int index) {
        Button[] options = {cameraButton, galleryButton, documentButton};
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null) {
                options[i].setSelected(i == index);
            }
        }
    }
}
