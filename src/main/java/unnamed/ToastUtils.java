/*
 * Shows toasts on the main thread, cancelling the last shown toast before posting the new one.
 * Every public overload ends in show(context, content, duration), which posts the creation to a
 * lazily created main-looper handler. The toast is built from the application context.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Handler mainHandler = null;
    private static Toast currentToast;

    /**
     * Synchronized so that concurrent first calls create only one handler.
     */
    public static synchronized Handler getMainHandler(){
        if (mainHandler == null){
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void showToast(Context context, String content, int duration){
        // Kept so the next show can cancel it.
        currentToast = Toast.makeText(context.getApplicationContext(), content, duration);
        currentToast.show();
    }

    public static void showLongRes(Context context, int strRes){
        if (context != null){
            show(context, context.getResources().getString(strRes), Toast.LENGTH_LONG);
        }
    }

    public static void showShortRes(Context context, int strRes){
        if (context != null){
            show(context, context.getResources().getString(strRes), Toast.LENGTH_SHORT);
        }
    }

    public static void showShortText(Context context, String text){
        if (context != null){
            show(context, text, Toast.LENGTH_SHORT);
        }
    }

    public static void show(Context context, String content, int duration) {
        // The cancel runs on the caller's thread, while the new toast is created later on the main
        // thread.
        if (currentToast != null) {
            currentToast.cancel();
        }
        // Context is not null-checked here; the null-checking overloads do that before calling.
        getMainHandler().post(() -> {
            ToastUtils.showToast(context, content, duration);
        });
    }

    public static void show(Context context, String content) {
        if (context != null) {
            show(context, content, Toast.LENGTH_SHORT);
        }
    }

    public static void show(Context context, int strRes) {
        showShortRes(context, strRes);
    }

    public static void showShort(Context context, int strRes) {
        showShortRes(context, strRes);
    }

    public static void showToast(Context context, int strRes) {
        showShortRes(context, strRes);
    }

    public static void showToast(Context context, String content) {
        showShortText(context, content);
    }
}
