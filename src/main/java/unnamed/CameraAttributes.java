package unnamed;

import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.R$styleable;

/**
 * CameraView attributes loaded from xml file.
 */
public class CameraAttributes {

    private AutoFocusListener autoFocusMarker = null;

    /**
     * The marker is built by reflection through its no-argument constructor. A missing class,
     * wrong type or failing constructor leaves it null.
     */
    public CameraAttributes(@NonNull TypedArray array) {
        // The attribute holds the class name of the marker to instantiate.
        String markerClass = array.getString(R$styleable.CameraView_cameraAutoFocusMarker);
        if (markerClass != null) {
            try {
                autoFocusMarker = (AutoFocusListener) Class.forName(markerClass).newInstance();
            } catch (Exception e) {
                // Do nothing.
            }
        }
    }

    /**
     * AutoFocusMarker that should be used to display feedback regarding
     * autofocus events. By default it's null.
     *
     * @return null, or a valid instance
     */
    @Nullable
    public AutoFocusListener getAutoFocusMarker() {
        return autoFocusMarker;
    }
}
