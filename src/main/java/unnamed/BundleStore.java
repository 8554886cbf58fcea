/*
 * Contract for storing and reading a string entry in a Bundle under a key, with default arguments
 * and saved state supplied by the implementer.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BundleStore {

   @NonNull
   String getStoredString(@NonNull Bundle bundle);

   boolean isValid(@NonNull Bundle bundle);

   @Nullable
   Bundle getDefaultArgs();

   void putKey(@NonNull Bundle bundle, @NonNull String key);

   @Nullable
   String getKey();

   @Nullable
   Bundle getSavedState();
}
