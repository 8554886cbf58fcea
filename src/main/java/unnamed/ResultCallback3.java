/*
 * Callback receiving a result code and strings, and deciding on retries.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResultCallback3 {
    void onResult(int i, @Nullable String str, @NonNull String str2);

    boolean shouldRetry(int i, @Nullable String str);
}
