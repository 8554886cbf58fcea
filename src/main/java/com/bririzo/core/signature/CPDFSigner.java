/*
 * Wraps a native signer handle from a signature and looks up that signer's certificate and
 * timestamp signature through native calls made under CPDFSignature.lockObj.
 */
package com.bririzo.core.signature;

public class CPDFSigner {

    private long signerPtr;

    public CPDFSigner(long signerPtr) {
        this.signerPtr = signerPtr;
    }

    public boolean isValid() {
        return signerPtr != 0;
    }

    public long getSignerPtr() {
        return signerPtr;
    }

    /**
     * get Cert
     *
     * @return
     */
    public CPDFX509 getCert() {
        // Shares the signature lock, so the lookup cannot overlap other signature or certificate
        // work.
        synchronized (CPDFSignature.lockObj) {
            // A zero handle returns null without reaching the native layer.
            if (!isValid()) {
                return null;
            }
            return nativeGetCert(signerPtr);
        }
    }

    /**
     * get TimeStampSignature
     * @return
     */
    public CPDFSignature getTimeStampSignature() {
        synchronized (CPDFSignature.lockObj) {
            if (!isValid()) {
                return null;
            }
            return nativeGetTimeStampSignature(signerPtr);
        }
    }

    private native CPDFX509 nativeGetCert(long signerPtr);
    private native CPDFSignature nativeGetTimeStampSignature(long signerPtr);

}
