/*
 * Activity result launcher bound to CImageResultContracts, taking an image request type and
 * yielding a Uri.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import androidx.activity.result.ActivityResultCaller;

import com.bririzo.tools.common.utils.activitycontracts.BaseActivityResultLauncher;
import com.bririzo.tools.common.utils.activitycontracts.CImageResultContracts;

public final class ImageResultLauncher
        extends BaseActivityResultLauncher<CImageResultContracts.RequestType, Uri> {

    public ImageResultLauncher(ActivityResultCaller resultCaller) {
        super(resultCaller, new CImageResultContracts());
        // The null check runs after super, so a null caller has already reached the base
        // constructor before being rejected here.
        Intrinsics.checkNotNullParameter(resultCaller, "resultCaller");
    }
}
