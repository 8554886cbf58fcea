/*
 * Handles the advertiser info dialog's two actions: copying the about-advertiser link to the
 * clipboard, or opening it. The link comes from innerActivity.b's ext data. Each callback acts
 * only while the weakly held activity exists and is not finishing, so a click after the screen
 * starts closing does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tp.adx.sdk.ui.InnerActivity;

import java.lang.ref.WeakReference;

public class AboutAdvertiserListener implements AdvertiserInfoDialog.Listener {
    public final InnerActivity innerActivity;
    /**
     * Held weakly so this listener does not keep the activity alive. Its referent is cast to
     * Activity for the finishing check and to Context for the calls.
     */
    public final WeakReference activityRef;

    public AboutAdvertiserListener(InnerActivity innerActivity, WeakReference activityRef) {
        this.innerActivity = innerActivity;
        this.activityRef = activityRef;
    }

    @Override
    public void onCopyLink() {
        if (activityRef.get() != null && !((Activity) activityRef.get()).isFinishing()) {
            LinkUtils.copyToClipboard((Context) activityRef.get(), innerActivity.b.getExt().getAboutAdvertiserLink());
            Toast.makeText((Context) activityRef.get(), "Copy to clipboard successful!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOpenLink() {
        if (activityRef.get() != null && !((Activity) activityRef.get()).isFinishing()) {
            LinkUtils.openLink((Context) activityRef.get(), innerActivity.b.getExt().getAboutAdvertiserLink());
        }
    }
}
