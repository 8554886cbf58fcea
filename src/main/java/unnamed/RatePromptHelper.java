/*
 * Decides whether to show a rating prompt from counters kept in SpUtils, updating them whenever a
 * prompt is shown. It measures whole days since the cycle start and since the last prompt, both
 * falling back to the install time. It allows a first prompt when the open counter equals 3 or
 * after a 3-day gap (5 when subscribed), then one prompt every 7 days (10 when subscribed) until
 * the count reaches 4. It restarts the cycle once 30 days have passed since its start with the
 * count at 4.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.veldarel.pdfreaderpro.utils.sputils.SpUtils;

public class RatePromptHelper {
    private static long getFirstInstallTime(Context c) {
        try {
            PackageInfo packageInfo = c.getApplicationContext().getPackageManager()
                    .getPackageInfo(c.getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // -1 marks an unknown install time and makes shouldShowRatePrompt return false.
        return -1;
    }
    public static boolean shouldShowRatePrompt(Context context) {
        if (SpUtils.getInstance().isRateUs()) return false;
        long lastOpenTimeMillis = SpUtils.getInstance().getOpenRateUsLastCycleTimes();
        long lastBackgroundTimeMillis = SpUtils.getInstance().getOpenRateUsLastOpenTimes();

        // A stored 0 falls back to the install time, so a fresh install measures from
        // installation.
        if(lastOpenTimeMillis == 0){
            lastOpenTimeMillis = getFirstInstallTime(context);
        }
        if(lastBackgroundTimeMillis == 0){
            lastBackgroundTimeMillis = getFirstInstallTime(context);
        }

        if (lastOpenTimeMillis == -1 || lastBackgroundTimeMillis == -1) return false;

        boolean isSubscribed = SpUtils.getInstance().isAllAccessPackPaid();
        boolean shouldShow = false;
        long currentTimeMillis = System.currentTimeMillis();
        // Whole days, truncated: 2 days and 23 hours gives 2.
        int diffNewUserDaysTillLastOpen = (int) ((currentTimeMillis - lastOpenTimeMillis) / (1000 * 60 * 60 * 24));
        int diffFromLastInteractionTillLastOpen = (int) ((currentTimeMillis - lastBackgroundTimeMillis) / (1000 * 60 * 60 * 24));
        int times = SpUtils.getInstance().getOpenRateUsTimes();
        if(diffNewUserDaysTillLastOpen >= 30 && times == 4){
            SpUtils.getInstance().setOpenRateUsLastCycleTimes(currentTimeMillis);
            SpUtils.getInstance().setOpenRateUsTimes(0);
            SpUtils.getInstance().setOpenDocTimesOpenRate(0);
            SpUtils.getInstance().setOpenRateUsLastOpenTimes(currentTimeMillis);
            times = 0;
        }

        // With the count at 0 both branches use the same limit. Inside it, a prompt needs the open
        // counter at exactly 3; past it, a prompt always shows. Either way the count becomes 1.
        // Example, unsubscribed: 2 days and 3 opens shows, and 4 days shows regardless of opens.
        if(diffFromLastInteractionTillLastOpen < (isSubscribed ? 5 : 3) && times == 0){
            int openTimes = SpUtils.getInstance().getOpenDocTimesOpenRate();
            if(openTimes == 3) {
                shouldShow = true;
                SpUtils.getInstance().setOpenRateUsTimes(1);
                SpUtils.getInstance().setOpenRateUsLastOpenTimes(currentTimeMillis);
            }
        }else if(diffFromLastInteractionTillLastOpen >= (!isSubscribed ? 3 : 5) && times == 0){
            shouldShow = true;
            SpUtils.getInstance().setOpenRateUsTimes(1);
            SpUtils.getInstance().setOpenRateUsLastOpenTimes(currentTimeMillis);
        }else if(times > 3){

        }else if(diffFromLastInteractionTillLastOpen >= (isSubscribed ? 10 : 7)){
            shouldShow = true;
            SpUtils.getInstance().setOpenRateUsTimes(times+1);
            SpUtils.getInstance().setOpenRateUsLastOpenTimes(currentTimeMillis);
        }
        return shouldShow;
    }
}
