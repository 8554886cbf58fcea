/*
 * Robolectric shadow standing in for Google Play services' availability check (Robolectric's device
 * has no Play services app): answers as a phone that has them, ConnectionResult.SUCCESS. A test that
 * needs it names it in its @Config(shadows = ...).
 */
package device;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
