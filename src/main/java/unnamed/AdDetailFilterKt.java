/*
 * Keeps the ads that are enabled, inside their start/end time range and at or above version code
 * 10419125, passes that list to the optional action when it is non-empty, and returns whether any
 * ad passed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.veldarel.pdfreaderpro.net.data.AdDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AdDetailFilterKt {

    public static final boolean filterActiveAds(List<AdDetail> adDetails, Function1<? super List<AdDetail>, Unit> action) {
        Intrinsics.checkNotNullParameter(adDetails, "<this>");
        try {
            Collection activeAds = new ArrayList();
            for (Object obj : adDetails) {
                AdDetail adDetail = (AdDetail) obj;
                // A null start time, end time or version code counts as 0, so an ad with no
                // version code never passes; a non-numeric string makes parseLong throw, and the
                // call then returns false.
                if (adDetail.getEnable() & TimeUtils.INSTANCE.isInTimeRange(adDetail.getStartTime() != null ? Long.parseLong(adDetail.getStartTime()) : 0L, adDetail.getEndTime() != null ? Long.parseLong(adDetail.getEndTime()) : 0L) & (10419125L <= (adDetail.getVersionCode() != null ? Long.parseLong(adDetail.getVersionCode()) : 0L))){
                    activeAds.add(obj);
                }
            }
            if (!activeAds.isEmpty() && action != null) {
                ((Function1) action).invoke(activeAds);
            }
            return !activeAds.isEmpty();
        } catch (Exception e) {
            // Any exception, including one thrown by the action, makes the result false even when
            // ads matched.
            return false;
        }
    }

    public static boolean filterActiveAds$default(List list, Function1 function1, int i, Object obj) {
        // Mask bit 1 means the caller omitted the action, so none is run.
        if ((i & 1) != 0) {
            function1 = null;
        }
        return filterActiveAds(list, function1);
    }
}
