/*
 * Wraps a native X.509 certificate handle together with its parsed CPDFCertInfo, and offers
 * export, chain lookup, trust-store and revocation checks. File operations write PEM files under
 * folders in the app's private files directory. One folder holds exported certificates and is
 * shared with CPDFSignature's timestamp check; the other serves as a local trust store. verifyOCSP
 * builds a request natively, posts it to the first responder URL in the cert info, and hands the
 * raw reply back to native code. Expiry is judged in Java from the validity strings, and native
 * calls run under CPDFSignature.lockObj.
 */
package com.bririzo.core.signature;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class CPDFX509 {
    private long psox509Ptr;
    /**
     * Supplies the validity dates and OCSP URLs. When it is null, isExpired() reports expired and
     * verifyOCSP() reports false.
     */
    private CPDFCertInfo certInfo;
    /**
     * addToTrustedCertificates() and checkCertificateIsTrusted() both resolve this same subfolder,
     * so what one writes the other reads.
     */
    private final String trustCertificateDir = "trust_certificate";
    /**
     * Public because CPDFSignature exports signer certificates into the same folder, so either
     * class can reuse a PEM the other wrote.
     */
    public static final String exportCertificateDir = "certificate";
    /**
     * Set by verifyGetChain() once a PEM of this certificate exists. Empty means not yet resolved;
     * once set, it is reused without checking the file again.
     */
    private String exportPath = "";

    public CPDFX509(long psox509Ptr, CPDFCertInfo certInfo) {
        this.psox509Ptr = psox509Ptr;
        this.certInfo = certInfo;
    }

    /**
     * get Basic Constraints
     * @return
     */
    public String getBasicConstraints() {
        synchronized (CPDFSignature.lockObj) {
            if (!isValid()) {
                return null;
            }
            String result = nativeGetBasicConstraints(psox509Ptr);
            return result;
        }
    }

    /**
     * Export To FilePath
     * @param newPath
     * @param formatType
     * @return
     */
    public boolean exportToFilePath(String newPath, CertFormatType formatType) {
        synchronized (CPDFSignature.lockObj) {
            if (!isValid()) {
                return false;
            }
            // The format travels as its id, e.g. PEM becomes 1.
            return nativeExportToFilePath(psox509Ptr, newPath, formatType.id);
        }
    }

    /**
     * get Chain
     * @return
     */
    public CPDFX509[] getChain() {
        synchronized (CPDFSignature.lockObj) {
            if (!isValid()) {
                return null;
            }
            return nativeGetChanin(psox509Ptr);
        }
    }

    /**
     * get Cert Path In Path
     * @param path
     * @return
     */
    public String getCertPathInPath(String path) {
        synchronized (CPDFSignature.lockObj) {
            if (!isValid()) {
                return "";
            }
            // An empty string, not null, covers both an invalid handle and a missing directory,
            // matching callers that test with TextUtils.isEmpty().
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            return nativeGetCertPathInPath(psox509Ptr, path);
        }
    }

    /**
     * Verify Get Chain
     * @param context
     * @param signature
     * @return
     */
    public boolean verifyGetChain(Context context, CPDFSignature signature) {
        synchronized (CPDFSignature.lockObj) {
            if (signature == null || !signature.isValid()) {
                return false;
            }
            if (!isValid()) {
                return false;
            }
            if (context == null) {
                return false;
            }
            boolean export = false;
            // Resolution order: the cached exportPath, then an existing copy found in the export
            // folder, then a new PEM named by the current milliseconds. Only a found copy or a
            // successful export is cached.
            if (TextUtils.isEmpty(exportPath)) {
                String dirPath = getDirPath(context, exportCertificateDir);
                String path = nativeGetCertPathInPath(psox509Ptr, dirPath);
                if (TextUtils.isEmpty(path)) {
                    path = dirPath + System.currentTimeMillis() + ".pem";
                    export = nativeExportToFilePath(psox509Ptr, path, CertFormatType.PEM.id);
                    if (export) {
                        exportPath = path;
                    }
                } else {
                    exportPath = path;
                }
            }
            if (TextUtils.isEmpty(exportPath)) {
                return false;
            }
            // The signature handle goes first and this certificate second; only a native result of
            // 1 counts as success.
            return nativeVerifyGetChain(signature.getSignaturePtr(), psox509Ptr, exportPath) == 1;
        }
    }

    public boolean isValid() {
        return psox509Ptr != 0;
    }

    public long getPsox509Ptr() {
        return psox509Ptr;
    }

    /**
     * get CertInfo
     *
     * @return
     */
    public CPDFCertInfo getCertInfo() {
        return certInfo;
    }

    /**
     * is Expired
     * @return
     */
    public boolean isExpired() {
        synchronized (CPDFSignature.lockObj) {
            // A missing cert info, as with missing date strings below, is treated as expired.
            if (certInfo == null) {
                return true;
            }
            String beginTime = certInfo.getValidDateBegin();
            String endTime = certInfo.getValidDateEnd();
            if (beginTime == null || endTime == null) {
                return true;
            }
            // At least 15 characters are required, but only the first 14 are parsed, read as
            // yyyyMMddHHmmss; e.g. characters 4-5 give the month and 12-13 the second.
            if (beginTime.length() < 15 || endTime.length() < 15) {
                return true;
            }
            try {
                int beginYear = Integer.parseInt(beginTime.substring(0, 4));
                int beginMonth = Integer.parseInt(beginTime.substring(4, 6));
                int beginDay = Integer.parseInt(beginTime.substring(6, 8));
                int beginHour = Integer.parseInt(beginTime.substring(8, 10));
                int beginMinute = Integer.parseInt(beginTime.substring(10, 12));
                int beginSecond = Integer.parseInt(beginTime.substring(12, 14));
                int endTimeYear = Integer.parseInt(endTime.substring(0, 4));
                int endTimeMonth = Integer.parseInt(endTime.substring(4, 6));
                int endTimeDay = Integer.parseInt(endTime.substring(6, 8));
                int endTimeHour = Integer.parseInt(endTime.substring(8, 10));
                int endTimeMinute = Integer.parseInt(endTime.substring(10, 12));
                int endTimeSecond = Integer.parseInt(endTime.substring(12, 14));
                long now = System.currentTimeMillis();
                long beginTimeLong = 0, endTimeLong = 0;
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence month - 1. Fields are read in the device's
                // default time zone, and the millisecond field keeps whatever value getInstance()
                // set.
                calendar.set(beginYear, beginMonth - 1, beginDay, beginHour, beginMinute, beginSecond);
                beginTimeLong = calendar.getTimeInMillis();
                calendar.set(endTimeYear, endTimeMonth - 1, endTimeDay, endTimeHour, endTimeMinute, endTimeSecond);
                endTimeLong = calendar.getTimeInMillis();
                // Falling outside the window on either side counts, so a certificate that is not
                // yet valid also returns true.
                return now < beginTimeLong || now > endTimeLong;
            } catch (NumberFormatException e) {
                // Non-digit characters in any parsed position also report expired.
                return true;
            }
        }
    }

    /**
     * Add To Trusted Certificates
     * @param context
     * @return
     */
    public boolean addToTrustedCertificates(Context context) {
        synchronized (CPDFSignature.lockObj) {
            if (!isValid()) {
                return false;
            }
            String dirPath = getDirPath(context, trustCertificateDir);
            // The file name comes from the current milliseconds, not from the certificate itself.
            String fileName = System.currentTimeMillis() + ".pem";
            return nativeAddToTrustedCertificates(psox509Ptr, dirPath, fileName);
        }
    }

    /**
     * check Certificate Is Trusted
     * @param context
     * @return
     */
    public boolean checkCertificateIsTrusted(Context context) {
        synchronized (CPDFSignature.lockObj) {
            if (!isValid()) {
                return false;
            }
            String path = getDirPath(context, trustCertificateDir);
            // Trust is decided natively against the PEM files in that folder.
            return nativeCheckCertificateIsTrusted(psox509Ptr, path);
        }
    }

    /**
     * verify OCSP
     * @return
     */
    public boolean verifyOCSP() {
        // The lock stays held through the network exchange, so other signature calls wait until it
        // finishes or a 15-second connect or read timeout fires.
        synchronized (CPDFSignature.lockObj) {
            // The request bytes are built first; an empty result ends the check before any URL is
            // consulted.
            byte[] ocspRequest = nativeGetOCSPRequest(psox509Ptr);
            if (ocspRequest == null || ocspRequest.length == 0) {
                return false;
            }
            if (certInfo == null) {
                return false;
            }
            String[] ocspUrls = certInfo.getOcspURL();
            if (ocspUrls == null) {
                return false;
            }
            if (ocspUrls.length == 0) {
                return false;
            }
            try {
                // Only the first listed responder is contacted; the others are never tried.
                URL url = new URL(ocspUrls[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                // This content type marks the POST body as an OCSP request for the responder.
                conn.setRequestProperty("Content-Type", "application/ocsp-request");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(ocspRequest);
                dos.flush();
                dos.close();
                // the OCSP response is binary, so it is read as raw bytes
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    response.write(buffer, 0, len);
                }
                in.close();
                conn.disconnect();
                // verifyOCSPResponse() takes lockObj again, which works because Java monitors are
                // reentrant.
                return verifyOCSPResponse(response.toByteArray());
            } catch (Exception e) {
                return false;
            }
        }
    }

    private boolean verifyOCSPResponse(byte[] response) {
        synchronized (CPDFSignature.lockObj) {
            if (!isValid()) {
                return false;
            }
            return nativeVerifyOCSPResponse(psox509Ptr, response);
        }
    }

    /**
     * Same layout as CPDFSignature's helper, e.g. "certificate" gives filesDir + "/certificate/",
     * so both classes resolve the shared export folder identically.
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
     * Guarded form of the native request builder, returning null for a released handle.
     */
    private byte[] getOCSPRequest() {
        synchronized (CPDFSignature.lockObj) {
            if (!isValid()) {
                return null;
            }
            return nativeGetOCSPRequest(psox509Ptr);
        }
    }

    private native byte[] nativeGetOCSPRequest(long psox509Ptr);

    private native boolean nativeVerifyOCSPResponse(long psox509Ptr, byte[] certData);

    private native String nativeGetCertPathInPath(long psox509Ptr, String path);

    private native boolean nativeExportToFilePath(long psox509Ptr, String newPath, int formatType);

    private native boolean nativeAddToTrustedCertificates(long psox509Ptr, String path, String fileName);

    private native boolean nativeCheckCertificateIsTrusted(long psox509Ptr, String path);

    private native String nativeGetBasicConstraints(long psox509Ptr);

    private native CPDFX509[] nativeGetChanin(long psox509Ptr);

    private native int nativeVerifyGetChain(long signaturePtr, long subCertPtr, String path);

    /**
     * Encoding for exported certificate files; each id is the value nativeExportToFilePath
     * receives.
     */
    public enum CertFormatType {
        UNKNOWN(-1),
        ASN1(0),
        PEM(1);

        public int id;

        CertFormatType(int id) {
            this.id = id;
        }

        /**
         * Overloads the built-in valueOf(String); an unmatched id such as 5 maps to UNKNOWN.
         */
        public static CertFormatType valueOf(int id) {
            CertFormatType[] values = CertFormatType.values();
            for (CertFormatType value : values) {
                if (value.id == id) {
                    return value;
                }
            }
            return CertFormatType.UNKNOWN;
        }
    }


}
