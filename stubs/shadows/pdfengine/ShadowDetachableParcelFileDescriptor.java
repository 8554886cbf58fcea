package pdfengine;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * Robolectric's ParcelFileDescriptor plus detachFd(), which the SDK uses to hand a descriptor to
 * its engine: the descriptor stays open and its number is returned.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowDetachableParcelFileDescriptor extends ShadowParcelFileDescriptor {

    private boolean detached;

    @Implementation
    protected int detachFd() {
        // Repeat calls return the number again; Android's detachFd closes the wrapper, so repeats
        // throw.
        detached = true;
        return getFd();
    }

    /** After detachFd the descriptor belongs to whoever took it: closing the wrapper leaves it open. */
    @Override
    @Implementation
    protected void close() throws java.io.IOException {
        if (!detached) {
            super.close();
        }
    }
}
