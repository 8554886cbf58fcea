/*
 * Handles the az3.a advertiser-link callbacks for an ad's media manager. Each action reads the
 * about-advertiser link from mediaManager.j's ext data and passes it, with the activity as
 * context, to an ex3 helper. The activity is held weakly, and both actions do nothing once it has
 * been collected or is finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tp.adx.sdk.InnerMediaVideoMgr;

import java.lang.ref.WeakReference;

public class AdvertiserLinkHandler implements az3.a {
    /**
     * Weak reference, so this handler alone does not keep the activity reachable.
     */
    public final WeakReference activityRef;
    public final InnerMediaVideoMgr mediaManager;

    public AdvertiserLinkHandler(InnerMediaVideoMgr manager, WeakReference activityRef) {
        this.mediaManager = manager;
        this.activityRef = activityRef;
    }

    @Override
    public void copyAdvertiserLink() {
        if (this.activityRef.get() != null && !((Activity) this.activityRef.get()).isFinishing()) {
            ex3.b((Context) this.activityRef.get(), this.mediaManager.j.getExt().getAboutAdvertiserLink());
            // The toast is shown after ex3.b returns, whatever it did; 0 is Toast.LENGTH_SHORT.
            Toast.makeText((Context) this.activityRef.get(), "Copy to clipboard successful!", 0).show();
        }
    }

    @Override
    public void openAdvertiserLink() {
        if (this.activityRef.get() != null && !((Activity) this.activityRef.get()).isFinishing()) {
            ex3.a((Context) this.activityRef.get(), this.mediaManager.j.getExt().getAboutAdvertiserLink());
        }
    }
}
