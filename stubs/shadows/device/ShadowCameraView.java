package device;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera device behind CameraView (the served CameraView cannot open
 * Robolectric's camera: its preview needs GL and the camera returns no picture). The camera is
 * "open" when the image file named by the system property {@value #IMAGE_PROPERTY} exists, and a
 * picture taken is that file's bytes (JPEG), handed to the view's listeners as CameraView does.
 */
@Implements(value = CameraView.class, isInAndroidSdk = false)
public class ShadowCameraView extends ShadowViewGroup {

    public static final String IMAGE_PROPERTY = "scan.camera.image";

    private final List<CameraListener> listeners = new ArrayList<>();

    private static File image() {
        String path = System.getProperty(IMAGE_PROPERTY, "");
        File file = new File(path);
        return !path.isEmpty() && file.isFile() ? file : null;
    }

    /** The device is never opened through the lifecycle. */
    @Implementation
    protected void setLifecycleOwner(LifecycleOwner owner) {
    }

    @Implementation
    protected void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    @Implementation
    protected boolean isOpened() {
        return image() != null;
    }

    @Implementation
    protected boolean isTakingPicture() {
        return false;
    }

    @Implementation
    protected void takePicture() {
        File file = image();
        if (file == null) {
            return;
        }
        byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return;
        }
        Class<?> stubClass = ReflectionHelpers.loadClass(CameraView.class.getClassLoader(),
                "com.otaliastudios.cameraview.PictureResult$Stub");
        Object stub = ReflectionHelpers.callConstructor(stubClass);
        ReflectionHelpers.setField(stub, "data", data);
        ReflectionHelpers.setField(stub, "format", PictureFormat.JPEG);
        ReflectionHelpers.setField(stub, "facing", Facing.BACK);
        ReflectionHelpers.setField(stub, "size", new Size(0, 0));
        PictureResult result = ReflectionHelpers.callConstructor(PictureResult.class,
                ClassParameter.from(stubClass, stub));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(result);
            }
        });
    }
}
