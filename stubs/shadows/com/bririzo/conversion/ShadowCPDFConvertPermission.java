package com.bririzo.conversion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the conversion engine's licence native: no key is made, so the verify answers
 * "not licensed" (-4, ERR_PERMISSION). CPDFConvertPermission ignores the answer, as it always did.
 */
@Implements(value = CPDFConvertPermission.class, isInAndroidSdk = false)
public class ShadowCPDFConvertPermission {
    @Implementation
    protected int nativeVerifyLicense(String prefix, String license, String packageName, int time) {
        return -4;
    }
}
