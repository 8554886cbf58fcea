/*
 * Static wrapper reading the carrier frequency, in hertz, of the satellite at the given index.
 */
package unnamed;

import android.location.GnssStatus;

public final class GnssStatusHelper {
    public static float getCarrierFrequency(GnssStatus status, int satelliteIndex) {
        return status.getCarrierFrequencyHz(satelliteIndex);
    }
}
