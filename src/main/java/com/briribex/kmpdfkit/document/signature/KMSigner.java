/*
 * Wraps a native signer handle and the signing time given at construction. Signature infos are
 * fetched lazily by index and cached the same way KMSignInfo does it. A fresh fetch of index 0
 * also sets name from the certificate subject, so getName returns null until that fetch succeeds
 * with a certificate that has a CN part.
 */
package com.briribex.kmpdfkit.document.signature;

import android.text.TextUtils;
import android.util.SparseArray;

public class KMSigner {

    private String name;
    private String signingTime;
    private SparseArray<KMSignInfo> signInfos;
    private Integer signInfoCount;
    long signerPtr;

    KMSigner(long signerPtr, String signingTime) {
        this.signerPtr = signerPtr;
        this.signingTime = signingTime;
    }

    public boolean close() {
        if (signInfos != null) {
            int size = signInfos.size();
            for (int i = 0; i < size; i++) {
                KMSignInfo info = signInfos.valueAt(i);
                if (info != null) {
                    info.close();
                }
            }
        }

        // Nested infos are closed first; the handle is zeroed only if the native release succeeds.
        boolean res = nativeRelease(signerPtr);
        if (res) signerPtr = 0;
        return res;
    }

    public String getName() {
        return name;
    }

    public KMSignInfo getSignInfoByIndex(int index) {
        if (!isValid()) {
            return null;
        }
        if (index >= getSignInfoCount() || index < 0) {
            return null;
        }
        if (signInfos == null) {
            return null;
        }
        KMSignInfo vSignInfo = signInfos.get(index);
        if (vSignInfo != null && vSignInfo.isValid()) {
            return vSignInfo;
        }
        long vTokenInfoPtr = nativeGetSigInfoById(signerPtr, index);
        if (vTokenInfoPtr == 0) {
            return null;
        }
        vSignInfo = new KMSignInfo(vTokenInfoPtr);
        signInfos.append(index, vSignInfo);

        // 如果是第一个 sign info, 那么就获取他的证书, 并从证书里面获取出签名者的名字
        if (index == 0) {
            // Runs only on a fresh fetch; a cached index 0 returns early and does not look at the
            // name again.
            PSOX509 psox509 = vSignInfo.getSignCert();
            if (psox509 != null && psox509.isValid()) {
                KMCertInfo certInfo = psox509.getCertInfo();

                if (certInfo != null) {
                    String subjectName = certInfo.getSubjectName();
                    if (!TextUtils.isEmpty(subjectName)) {
                        // The first comma-separated part containing cn= or CN= wins. For "O=Org,
                        // CN=Signer", the part " CN=Signer" finds CN= at 1, so name is "Signer".
                        // Mixed case such as "Cn=" is not matched.
                        String[] infos = subjectName.split(",");
                        for (String simpleInfo : infos) {
                            if (!TextUtils.isEmpty(simpleInfo) && (simpleInfo.contains("cn=") || simpleInfo.contains("CN="))) {
                                int index_cm = simpleInfo.indexOf("cn=");
                                if (index_cm < 0) {
                                    index_cm = simpleInfo.indexOf("CN=");
                                }

                                if (index_cm >= 0) {
                                    // "cn=" and "CN=" both have length 3, so this offset works for
                                    // either case.
                                    name = simpleInfo.substring(index_cm + "cn=".length());

                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }
        return vSignInfo;
    }

    public int getSignInfoCount() {
        if (!isValid()) {
            return 0;
        }
        if (signInfoCount == null) {
            signInfoCount = nativeGetSigInfoCount(signerPtr);
            signInfos = new SparseArray<>(signInfoCount);
        }
        return signInfoCount;
    }

    public String getSigningTime() {
        return signingTime;
    }

    public boolean isValid() {
        return signerPtr != 0;
    }

    private native long nativeGetSigInfoById(long signerPtr, int index);

    private native int nativeGetSigInfoCount(long signerPtr);

    private native boolean nativeRelease(long signerPtr);
}
