/*
 * Records each message through LogUtils, then prints it via Log.println, tagging a null tag as
 * "NO_TAG".
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AndroidLogSink implements LogSink{


    @Override
    public void log(int level, @Nullable String ctrl, @NonNull String text) {
        LogUtils.record(text);
        Log.println(level, ctrl == null ? "NO_TAG" : ctrl, text);
    }
}
