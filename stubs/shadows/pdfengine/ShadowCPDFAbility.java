package pdfengine;

import com.bririzo.core.document.CPDFAbility;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The SDK's licence check per feature: no licence is installed, so every ability is refused. */
@Implements(CPDFAbility.class)
public class ShadowCPDFAbility {

    @Implementation
    protected static boolean nativeCheckAbility(int ability) {
        // This stub refuses every ability, whatever ability number is passed.
        return false;
    }
}
