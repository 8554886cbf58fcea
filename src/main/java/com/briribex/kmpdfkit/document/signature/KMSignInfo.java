/*
 * Wraps a native signature info handle and lazily builds nested infos by index, caching them in a
 * SparseArray. The count comes from native once and is cached, and that first read also creates
 * the array used by getSignInfoByIndex. close closes the certificate and nested infos, then zeroes
 * the handle without a native release call.
 */
package com.briribex.kmpdfkit.document.signature;

import android.text.TextUtils;
import android.util.SparseArray;

public class KMSignInfo {
    private SparseArray<KMSignInfo> signInfos;
    private PSOX509 psox509;
    /**
     * Integer rather than int, so null means the count has not been read yet; a native 0 is cached
     * as well.
     */
    private Integer signInfoCount;

    long signInfoPtr;

    KMSignInfo(long signInfoPtr) {
        this.signInfoPtr = signInfoPtr;
    }

    boolean close() {
        if (psox509 != null) {
            psox509.close();
        }
        if (signInfos != null) {
            int size = signInfos.size();
            for (int i = 0; i < size; i++) {
                KMSignInfo info = signInfos.valueAt(i);
                if (info != null) {
                    info.close();
                }
            }
        }
        // With the handle at zero, isValid is false and the getters return null or 0, although the
        // cached count and entries remain.
        signInfoPtr = 0;
        return true;
    }

    public PSOX509 getSignCert() {
        if (!isValid()) {
            return null;
        }
        if (psox509 == null) {
            psox509 = nativeGetSigCert(signInfoPtr);
        }
        return psox509;
    }

    public KMSignInfo getSignInfoByIndex(int index) {
        if (!isValid()) {
            return null;
        }
        // getSignInfoCount also allocates signInfos on first use. For a count of 2, indexes 0 and
        // 1 pass and 2 returns null.
        if (index >= getSignInfoCount() || index < 0) {
            return null;
        }
        if (signInfos == null) {
            return null;
        }
        KMSignInfo vSignInfo = signInfos.get(index);
        // A cached entry that has been closed (handle 0) is replaced by a fresh native fetch at
        // the same index.
        if (vSignInfo != null && vSignInfo.isValid()) {
            return vSignInfo;
        }
        long vTokenInfoPtr = nativeGetTokenInfoByIndex(signInfoPtr, index);
        if (vTokenInfoPtr == 0) {
            return null;
        }
        vSignInfo = new KMSignInfo(vTokenInfoPtr);
        signInfos.append(index, vSignInfo);
        return vSignInfo;
    }

    public int getSignInfoCount() {
        if (!isValid()) {
            return 0;
        }
        if (signInfoCount == null) {
            signInfoCount = nativeGetTokenInfoNum(signInfoPtr);
            signInfos = new SparseArray<>(signInfoCount);
        }
        return signInfoCount;
    }

    public boolean isValid() {
        return signInfoPtr != 0;
    }

    public boolean verifySign(KMSigner signer) {
        // No validity check is made here; signer must be non-null because its signerPtr is read
        // directly.
        return nativeVerifySig(signInfoPtr, signer.signerPtr);
    }

    public boolean verifyTimestamp(String serverUrl, String serverCert) {
        // Empty URL or certificate strings are passed to native as null.
        return nativeVerifyTimestamp(signInfoPtr, TextUtils.isEmpty(serverUrl) ? null : serverUrl, TextUtils.isEmpty(serverCert) ? null : serverCert);
    }

    private native PSOX509 nativeGetSigCert(long signInfoPtr);

    private native long nativeGetTokenInfoByIndex(long signInfoPtr, int index);

    private native int nativeGetTokenInfoNum(long signInfoPtr);

    private native boolean nativeVerifySig(long signInfoPtr, long signerPtr);

    private native boolean nativeVerifyTimestamp(long signInfoPtr, String timestampServer, String timestampServerCert);
}
