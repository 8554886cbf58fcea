/*
 * Wraps a native handle for one signature field of a PDF and exposes its metadata, its signers and
 * its verification checks. Static methods work on PKCS#12 certificate files, while instance
 * methods pass signaturePtr to native calls for the field name, page, permissions, signers and
 * verification results. Every native call runs inside the static lockObj, which CPDFSigner and
 * CPDFX509 also take, so native work across all three classes is serialized. Signer lists and
 * verification outcomes are cached on the instance after the first query. release() zeroes the
 * handle so that later calls fall back to their invalid-handle results.
 */
package com.bririzo.core.signature;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.bririzo.core.document.CPDFDocument;

import java.io.File;
import java.io.InputStream;

public class CPDFSignature {
    /**
     * One process-wide monitor for the native signature layer. It is static and public so the
     * signer and certificate wrappers lock the same object. Java monitors are reentrant, so
     * methods here can call one another while holding it.
     */
    public static final Object lockObj = new Object();

    /**
     * Stored by the constructor, but getFieldName() reads the name from the native handle rather
     * than from this field.
     */
    private String fieldName;
    /**
     * Native handle for this signature; zero means released, and isValid() tests exactly that.
     */
    private long signaturePtr;
    private RectF bounds;
    private String name;
    private String date;
    private String filter;
    private String subFilter;
    private String reason;
    private String location;
    /**
     * Filled lazily by getSignerArr() and reused by verify() and veryfyTimestamp(); it stays null
     * until a native query returns a non-null array.
     */
    private CPDFSigner[] signers = null;

    /**
     * Cached outcome of verify(). PDFUnknown means not yet computed; once set, the stored result
     * is returned without a native call, even when a different document is passed.
     */
    private SignatureStatus verifyStatus = SignatureStatus.PDFUnknown;
    /**
     * Separate cache for verifyDocument(), because that check covers the document rather than one
     * signer.
     */
    private SignatureStatus verifyDocumentStatus = SignatureStatus.PDFUnknown;

    public CPDFSignature(long signaturePtr, String fieldName, RectF bounds, String name, String date, String filter, String subFilter, String reason, String location) {
        this.signaturePtr = signaturePtr;
        this.fieldName = fieldName;
        this.bounds = bounds;
        this.name = name;
        this.date = date;
        this.filter = filter;
        this.subFilter = subFilter;
        this.reason = reason;
        this.location = location;
    }

    /**
     * check PKCS12Pasword
     * @param filepath
     * @param password
     * @return
     */
    public static boolean checkPKCS12Password(String filepath, String password) {
        synchronized (lockObj) {
            // Empty input is rejected before the native layer, so an empty password always reports
            // false instead of being tried.
            if (TextUtils.isEmpty(filepath) || TextUtils.isEmpty(password)) {
                return false;
            }
            return nativeCheckPKCS12Password(filepath, password);
        }
    }

    /**
     * generate a new PKCS12Cert
     * @param cpdfOwnerInfo
     * @param password
     * @param certUsage
     * @return
     */
    public static boolean generatePKCS12Cert(CPDFOwnerInfo cpdfOwnerInfo, String pkcs12Path, String password, CertUsage certUsage) {
        synchronized (lockObj) {
            // Owner info travels as its toString() text and usage as its numeric id, e.g. PDFAll
            // becomes 3; the last argument sets the isRSA flag to true.
            return nativeGeneratePKCS12Cert(cpdfOwnerInfo.toString(), pkcs12Path,password, certUsage.id, true);
        }
    }

    /**
     * get X509 by PKCS12 Cert
     * @param pkcs12Path
     * @param password
     * @return
     */
    public static CPDFX509 getX509ByPKCS12Cert(String pkcs12Path, String password) {
        synchronized (lockObj) {
            return nativeGetX509ByPKCS12Cert(pkcs12Path, password);
        }
    }

    /**
     * remove Cert From Path
     * @param path
     * @param x509
     * @return
     */
    public static boolean removeCertFromPath(String path, CPDFX509 x509) {
        synchronized (lockObj) {
            // A null or released certificate has no handle to pass, so removal reports failure.
            if (x509 == null || !x509.isValid()) {
                return false;
            }
            return nativeRemoveCertFromPath(path, x509.getPsox509Ptr());
        }
    }

    /**
     * get FieldName
     *
     * @return
     */
    public String getFieldName() {
        synchronized (lockObj) {
            if (!isValid()) {
                return null;
            }
            return nativeGetFieldName(signaturePtr);
        }
    }

    /**
     * isDigitalSigned,如果签名中有签名者就为已经数字签名
     * @return
     */
    public boolean isDigitalSigned() {
        // A released handle makes getSignerArr() return null, so this reports false.
        CPDFSigner[] signerArr = getSignerArr();
        return signerArr != null && signerArr.length > 0;
    }

    /**
     * get PageIndex
     *
     * @return
     */
    public int getPageIndex(CPDFDocument document) {
        synchronized (lockObj) {
            if (!isValid()) {
                return -1;
            }
            // Both handles must be live; -1 covers either one missing.
            if (document == null || !document.isValid()) {
                return -1;
            }
            return nativeGetPageIndex(signaturePtr, document.getDocPtr());
        }
    }

    /**
     * get Permission Type
     *
     * @return
     */
    public CPDFDocument.PDFDocMdpP getPermissionType() {
        synchronized (lockObj) {
            if (!isValid()) {
                // A released handle reports the most restrictive permission instead of failing.
                return CPDFDocument.PDFDocMdpP.PDFDocMdpPForbidAllModify;
            }
            return CPDFDocument.PDFDocMdpP.valueOf(nativeGetPermissionType(signaturePtr));
        }
    }

    /**
     * get Signer Array
     *
     * @return
     */
    public CPDFSigner[] getSignerArr() {
        synchronized (lockObj) {
            if (!isValid()) {
                return null;
            }
            // The first non-null native result is reused. The cache outlives release(), but the
            // validity check above runs first, so a released signature gets null.
            if (signers != null) {
                return signers;
            }
            signers = nativeGetSignerArr(signaturePtr);
            return signers;
        }
    }

    /**
     * Verify signature
     * @param document
     * @return
     */
    public boolean verify(CPDFDocument document) {
        synchronized (lockObj) {
            if (signers==null){
                signers = getSignerArr();
            }
            // Without signers there is nothing to check, and verifyStatus stays unknown so a later
            // call tries again.
            if (signers == null || signers.length == 0) {
                return false;
            }
            if (verifyStatus != SignatureStatus.PDFUnknown) {
                return verifyStatus == SignatureStatus.PDFSignatureValid;
            }
            boolean result;
            if (!TextUtils.isEmpty(document.getAbsolutePath())) {
                // A filesystem path takes precedence over the Uri. Only the first signer is
                // checked, and only a native result of exactly 1 counts as valid.
                result = nativeVerifyByPath(signaturePtr, signers[0].getSignerPtr(), document.getAbsolutePath())==1;
                verifyStatus = result?SignatureStatus.PDFSignatureValid:SignatureStatus.PDFSignatureInvalid;
                return result;
            } else if (document.getUri() != null) {
                // getUriFd() detaches the descriptor from its ParcelFileDescriptor, so the number
                // is still open when it reaches the native call.
                int fd = getUriFd(document.getContext(), document.getUri());
                result = nativeVerifyByFd(signaturePtr, signers[0].getSignerPtr(), fd)==1;
                verifyStatus = result?SignatureStatus.PDFSignatureValid:SignatureStatus.PDFSignatureInvalid;
                return result;
            }
            // A document with neither a path nor a Uri gives false without caching a result.
            return false;
        }
    }

    /**
     * Verify that the signature document
     * @param document
     * @return
     */
    public boolean verifyDocument(CPDFDocument document) {
        // The cached result is read before taking the lock, so repeat calls return without waiting
        // on other native work.
        if (verifyDocumentStatus != SignatureStatus.PDFUnknown){
            return verifyDocumentStatus == SignatureStatus.PDFSignatureValid;
        }
        synchronized (lockObj) {
            if (document == null || !document.isValid()) {
                return false;
            }
            if (!isValid()) {
                return false;
            }
            boolean result;
            if (!TextUtils.isEmpty(document.getAbsolutePath())) {
                // The argument order differs from nativeVerifyByPath: the document handle comes
                // first, and no signer is passed.
                result = nativeVerifyDocumentByPath(document.getDocPtr(), signaturePtr, document.getAbsolutePath()) == 1;
                verifyDocumentStatus = result ? SignatureStatus.PDFSignatureValid : SignatureStatus.PDFSignatureInvalid;
                return result;
            } else if (document.getUri() != null) {
                int fd = getUriFd(document.getContext(), document.getUri());
                result = nativeVerifyDocumentByFd(document.getDocPtr(), signaturePtr, fd) == 1;
                verifyDocumentStatus = result ? SignatureStatus.PDFSignatureValid : SignatureStatus.PDFSignatureInvalid;
                return result;
            }
            return false;
        }
    }

    /**
     * Verify time stamp
     * @param context
     * @return
     */
    public boolean veryfyTimestamp(Context context) {
        synchronized (lockObj) {
            if (!isValid()) {
                return false;
            }
            // Unlike verify(), this reassigns signers on every call and does not cache its own
            // result.
            signers = getSignerArr();
            if (signers == null || signers.length == 0) {
                return false;
            }
            CPDFSigner signer = signers[0];
            if (signer == null || !signer.isValid()) {
                return false;
            }

            CPDFX509 x509 = signer.getCert();
            if (x509 == null || !x509.isValid()) {
                return false;
            }
            // Example: the directory is the files dir plus "/certificate/". An exported copy
            // already there is reused; otherwise a PEM named by the current milliseconds is
            // written.
            String dir = getDirPath(context, CPDFX509.exportCertificateDir);
            String path = x509.getCertPathInPath(dir);
            if (TextUtils.isEmpty(path)) {
                path = dir + System.currentTimeMillis() + ".pem";
                boolean export = x509.exportToFilePath(path, CPDFX509.CertFormatType.PEM);
                // A failed export clears path, so the check below returns false.
                if (!export) {
                    path = "";
                }
            }
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            // The native check receives the signer's certificate as a PEM file path, not as a
            // handle.
            boolean result = nativeVerifyTimestamp(signaturePtr, signer.getSignerPtr(), path)==1;
            return result;
        }
    }

    /**
     * get Bounds
     *
     * @return
     */
    public RectF getBounds() {
        // The stored RectF itself is returned, so changes the caller makes show up here too.
        return bounds;
    }

    /**
     * get Name
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * get Date
     *
     * @return
     */
    public String getDate() {
        return date;
    }

    /**
     * get Reason
     *
     * @return
     */
    public String getReason() {
        return reason;
    }

    /**
     * get Location
     *
     * @return
     */
    public String getLocation() {
        return location;
    }

    /**
     * get Filter
     *
     * @return
     */
    public String getFilter() {
        return filter;
    }

    /**
     * get SubFilter
     *
     * @return
     */
    public String getSubFilter() {
        return subFilter;
    }

    public boolean isValid() {
        return signaturePtr != 0;
    }

    public long getSignaturePtr() {
        return signaturePtr;
    }

    /**
     * release
     */
    public void release() {
        synchronized (lockObj) {
            if (!isValid()) {
                return;
            }
            // Zeroing after the free makes every isValid() guard stop later native calls, and it
            // turns a second release() into a no-op.
            nativeRelease(signaturePtr);
            signaturePtr = 0;
        }
    }

    /**
     * Builds filesDir + "/" + dirName + "/", or filesDir + "/" when dirName is empty, and creates
     * the directory if it is absent. The trailing slash lets callers append a file name directly.
     */
    private String getDirPath(Context context, String dirName) {
        String path = "/";
        if (!TextUtils.isEmpty(dirName)) {
            path = "/" + dirName + "/";
        }
        String dirPath = context.getFilesDir().getAbsoluteFile() + path;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Opens the Uri read-only and returns a raw descriptor; any exception, such as a missing
     * provider or denied permission, yields 0.
     */
    private int getUriFd(Context context, Uri uri) {
        try {
            int fd;
            ContentResolver contentResolver = context.getContentResolver();
            InputStream inputStream = contentResolver.openInputStream(uri);
            ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
            // detachFd() hands ownership to the caller, so the close() below releases only the
            // wrapper and the returned number stays open.
            fd = parcelFileDescriptor.detachFd();
            if (inputStream != null) {
                inputStream.close();
            }
            parcelFileDescriptor.close();
            return fd;
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Checks one given signer against a file path after validating the handles and the path; true
     * only when the native result is 1.
     */
    private boolean verifyByPath(CPDFSigner signer, String path) {
        if (!isValid()) {
            return false;
        }
        if (signer == null || !signer.isValid()) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return nativeVerifyByPath(signaturePtr, signer.getSignerPtr(), path)==1;

    }

    /**
     * Descriptor-based counterpart of verifyByPath(); a negative descriptor is rejected before the
     * native call.
     */
    private boolean verifyByFd(CPDFSigner signer, int fd) {
        if (!isValid()) {
            return false;
        }
        if (signer == null || !signer.isValid()) {
            return false;
        }
        if (fd < 0) {
            return false;
        }
        return nativeVerifyByFd(signaturePtr, signer.getSignerPtr(), fd)==1;
    }

    private native String nativeGetFieldName(long signaturePtr);

    private native int nativeGetPageIndex(long signaturePtr, long docPtr);

    private native int nativeGetPermissionType(long signaturePtr);

    private native boolean nativeHaveDiffInfo(long signaturePtr);

    private native CPDFSigner[] nativeGetSignerArr(long signaturePtr);

    private native int nativeVerifyByFd(long signaturePtr, long signerPtr, int fd);

    private native int nativeVerifyByPath(long signaturePtr, long signerPtr, String path);

    private native int nativeVerifyDocumentByFd(long docPtr, long signaturePtr, int fd);

    private native int nativeVerifyDocumentByPath(long docPtr, long signaturePtr, String path);

    private native int nativeVerifyTimestamp(long signaturePtr, long signerPtr, String path);

    private static native boolean nativeRelease(long signaturePtr);

    private static native boolean nativeGeneratePKCS12Cert(String ownerInfo, String pkcs12Path,String password, int usage, boolean isRSA);

    private static native CPDFX509 nativeGetX509ByPKCS12Cert(String filepath, String password);

    private static native boolean nativeCheckPKCS12Password(String filepath, String password);

    private static native boolean nativeRemoveCertFromPath(String path, long x509Ptr);

    /**
     * Usage chosen for a generated PKCS#12 certificate; the id is the value passed to the native
     * generator.
     */
    public enum CertUsage {
        PDFDigSig(1),
        PDFDataEnc(2),
        PDFAll(3);

        public int id;

        CertUsage(int id) {
            this.id = id;
        }

        /**
         * An unknown id falls back to PDFDigSig, e.g. toEnum(7) returns PDFDigSig rather than
         * null.
         */
        public static CertUsage toEnum(int id) {
            CertUsage[] values = CertUsage.values();
            for (CertUsage value : values) {
                if (value.id == id) {
                    return value;
                }
            }
            return CertUsage.PDFDigSig;
        }
    }

    /**
     * Three-state result cache for verify() and verifyDocument(); PDFUnknown marks a check not yet
     * run.
     */
    public enum SignatureStatus{
        PDFUnknown,PDFSignatureValid,PDFSignatureInvalid
    }

}
