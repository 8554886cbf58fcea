/*
 * Wraps a native certificate handle together with its certificate info and revocation-check type,
 * and forwards trust, chain and OCSP queries to native code by that handle. Empty root-certificate
 * and CRL path strings become null before each native call. close only zeroes the handle, after
 * which isValid reports false.
 */
package com.briribex.kmpdfkit.document.signature;

import android.text.TextUtils;

public class PSOX509
{
    /**
     * Native handle; 0 means closed.
     */
    private long psox509Ptr;
    private KMCertInfo certInfo;
    /**
     * Filled by the first getChains call that finds a live handle, then returned from then on,
     * even after close.
     */
    private PSOX509 chains[];
    private CRLTYPE crltype = CRLTYPE.NO_VERIFY;

    PSOX509(long ptr, int crlType, KMCertInfo info)
    {
        psox509Ptr = ptr;
        // Unknown ids become NO_VERIFY through CRLTYPE.valueOf(int).
        crltype = CRLTYPE.valueOf(crlType);
        certInfo = info;
    }

    public boolean checkTrusted(KMSigner signer, String rootCerts,
                                String crlPath)
    {
        return nativeCheckTrustedForSigner(psox509Ptr, signer.signerPtr, TextUtils.isEmpty(rootCerts) ? null : rootCerts, TextUtils.isEmpty(crlPath) ? null : crlPath);
    }

    boolean close()
    {
        psox509Ptr = 0;
        return true;
    }

    public KMCertInfo getCertInfo()
    {
        return certInfo;
    }

    public String getCertOCSPUrl()
    {
        return nativeGetCertOcspUrl(psox509Ptr);
    }

    public PSOX509[] getChains()
    {
        if (chains != null)
        {
            return chains;
        }
        if (psox509Ptr == 0)
            return null;
        chains = nativeGetChains(psox509Ptr);
        return chains;
    }

    public CRLTYPE getCrlType()
    {
        return crltype;
    }

    public byte[] getOCSPRequest()
    {
        return nativeGetOCSPRequest(psox509Ptr);
    }

    public boolean isValid()
    {
        return psox509Ptr != 0L;
    }

    private native boolean nativeCheckTrustedForSigner(long ptr, long signerPtr, String rootCerts, String crlPath);

    private native boolean nativeCheckTrustedForTimestamp(long ptr, long signInfo, String rootCerts, String crlPath);

    private native String nativeGetCertOcspUrl(long ptr);

    private native PSOX509[] nativeGetChains(long ptr);

    private native byte[] nativeGetOCSPRequest(long ptr);

    private native boolean nativeVerifyOCSPResponse(long ptr,
                                                    byte[] responseBuf, String certs, String crlPath);

    public boolean verifyOCSPResponse(byte[] responseBuf, String certs,
                                      String crlPath)
    {
        // A null or zero-length response returns false without calling native code.
        if (responseBuf == null || responseBuf.length <= 0)
        {
            return false;
        } else
        {
            return nativeVerifyOCSPResponse(psox509Ptr, responseBuf, TextUtils.isEmpty(certs) ? null : certs, TextUtils.isEmpty(crlPath) ? null : crlPath);
        }
    }

    public boolean checkTrusted(KMSignInfo signInfo, String rootCerts, String crlPath)
    {
        return nativeCheckTrustedForTimestamp(psox509Ptr, signInfo.signInfoPtr, TextUtils.isEmpty(rootCerts) ? null : rootCerts, TextUtils.isEmpty(crlPath) ? null : crlPath);
    }

    public static enum CRLTYPE
    {
        NO_VERIFY(0), OCSP(1), CRL(2);

        int id;

        CRLTYPE(int type)
        {
            id = type;
        }

        /**
         * Overloads the enum's built-in valueOf(String). It scans every constant and falls back to
         * NO_VERIFY, so valueOf(5) returns NO_VERIFY.
         */
        public static CRLTYPE valueOf(int id)
        {
            for (CRLTYPE type : CRLTYPE.values())
            {
                if (id == type.id)
                {
                    return type;
                }
            }
            return NO_VERIFY;
        }
    }
}
