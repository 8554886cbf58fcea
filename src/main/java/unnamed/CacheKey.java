/*
 * Gives subclasses Glide cache-key behavior from just a key string. The string is encoded once
 * with the Key interface's CHARSET, kept in keyBytes and fed to the disk-cache digest. Equality
 * compares key strings alone, while the hash also folds in the fixed cacheStrategy value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public abstract class CacheKey implements Key {
    public final com.bumptech.glide.load.i.h cacheStrategy  = com.bumptech.glide.load.i.h.b;
    public @Nullable
    volatile  byte[]                                            keyBytes;
    public    int                                               hash;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        byte[] keyBytes = getKeyBytes();
        messageDigest.update(keyBytes);
    }
    public final byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = getKeyString().getBytes(CHARSET);
        }
        return keyBytes;
    }
    public abstract String getKeyString();

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheKey) {
            CacheKey other = (CacheKey) o;
            return getKeyString().equals(other.getKeyString());
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Zero means not yet computed, so a key whose combined hash is 0 is recomputed on every
        // call.
        if (hash == 0) {
            hash = getKeyString().hashCode();
            hash = 31 * hash + cacheStrategy.hashCode();
        }
        return hash;
    }
}
