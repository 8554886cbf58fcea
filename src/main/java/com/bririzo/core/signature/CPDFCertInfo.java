/*
 * Holds the parsed details of one certificate: version, serial number, key and signature algorithm
 * identifiers, issuer and subject owner records, validity bounds, public key, encoded data, SHA-1
 * and MD5 digest strings, OCSP URLs and an extension record. All values arrive through the single
 * constructor and are only read afterwards, since there are no setters. getAlgorithmType
 * translates a signature-algorithm OID string into the nested enum.
 */
package com.bririzo.core.signature;

public class CPDFCertInfo {
    private String version;
    private String seriaNumber;
    private String keyType;
    private String signatureAlgOid;
    private CPDFOwnerInfo issuerInfo;
    private CPDFOwnerInfo subjectInfo;
    private String validDateBegin;
    private String validDateEnd;
    private String publicKey;
    private String x509Data;
    private String sha1Digest;
    private String md5Digest;
    private String[] ocspURL;
    private CPDFExtInfo extInfo;

    /**
     * Signature algorithm families that getAlgorithmType can report;
     * PDFSignatureAlgorithmTypeUnkown is the fallback for any OID it does not list.
     */
    public enum CPDFAlgorithmType {
        PDFSignatureAlgorithmTypeRSARSA,
        PDFSignatureAlgorithmTypeMD2RSA,
        PDFSignatureAlgorithmTypeMD4RSA,
        PDFSignatureAlgorithmTypeMD5RSA,
        PDFSignatureAlgorithmTypeSHA1RSA,
        PDFSignatureAlgorithmTypeSHA256RSA,
        PDFSignatureAlgorithmTypeSM3SM2,
        PDFSignatureAlgorithmTypeUnkown
    }

    /**
     * Stores every argument as given, without copying arrays or owner objects, so later changes to
     * the passed ocspURL array or owner records show through the getters. The ca_sha1 and ca_md5
     * arguments become the SHA-1 and MD5 digest fields.
     */
    public CPDFCertInfo(String version, String seriaNumber, String keyType, String signatureAlgOid, CPDFOwnerInfo issuer,
            CPDFOwnerInfo subject, String validDateBegin, String validDateEnd, String publicKey, String x509Data,
            String ca_sha1, String ca_md5, String[] ocspURL, CPDFExtInfo cpdfExtInfo) {
        this.version = version;
        this.seriaNumber = seriaNumber;
        this.keyType = keyType;
        this.signatureAlgOid = signatureAlgOid;
        this.issuerInfo = issuer;
        this.subjectInfo = subject;
        this.validDateBegin = validDateBegin;
        this.validDateEnd = validDateEnd;
        this.publicKey = publicKey;
        this.x509Data = x509Data;
        this.sha1Digest = ca_sha1;
        this.md5Digest = ca_md5;
        this.ocspURL = ocspURL;
        this.extInfo = cpdfExtInfo;
    }

    public String getVersion() {
        return version;
    }

    public String getSeriaNumber() {
        return seriaNumber;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getSignatureAlgOid() {
        return signatureAlgOid;
    }

    public CPDFOwnerInfo getIssuer() {
        return issuerInfo;
    }

    public CPDFOwnerInfo getSubject() {
        return subjectInfo;
    }

    public String getValidDateBegin() {
        return validDateBegin;
    }

    public String getValidDateEnd() {
        return validDateEnd;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSha1Digest() {
        return sha1Digest;
    }

    public String getMd5Digest() {
        return md5Digest;
    }

    public String getX509Data() {
        return x509Data;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this object's
     * state.
     */
    public String[] getOcspURL() {
        return ocspURL;
    }

    public CPDFExtInfo getExtInfo() {
        return extInfo;
    }

    /**
     * Maps the given OID by exact string match and does not read the instance's signatureAlgOid
     * field. For example "1.2.840.113549.1.1.11" yields PDFSignatureAlgorithmTypeSHA256RSA, while
     * null, an empty string or any unlisted OID leaves the Unkown default.
     */
    public CPDFAlgorithmType getAlgorithmType(String algorithmOid) {
        CPDFAlgorithmType algorithmType = CPDFAlgorithmType.PDFSignatureAlgorithmTypeUnkown;
        if ("1.2.840.113549.1.1.1".equals(algorithmOid)) {
            algorithmType = CPDFAlgorithmType.PDFSignatureAlgorithmTypeRSARSA;
        } else if ("1.2.840.113549.1.1.2".equals(algorithmOid)) {
            algorithmType = CPDFAlgorithmType.PDFSignatureAlgorithmTypeMD2RSA;
        } else if ("1.2.840.113549.1.1.3".equals(algorithmOid)) {
            algorithmType = CPDFAlgorithmType.PDFSignatureAlgorithmTypeMD4RSA;
        } else if ("1.2.840.113549.1.1.4".equals(algorithmOid)) {
            algorithmType = CPDFAlgorithmType.PDFSignatureAlgorithmTypeMD5RSA;
        } else if ("1.2.840.113549.1.1.5".equals(algorithmOid)) {
            algorithmType = CPDFAlgorithmType.PDFSignatureAlgorithmTypeSHA1RSA;
        } else if ("1.2.840.113549.1.1.11".equals(algorithmOid)) {
            algorithmType = CPDFAlgorithmType.PDFSignatureAlgorithmTypeSHA256RSA;
        } else if ("1.2.156.10197.1.501".equals(algorithmOid)) {
            algorithmType = CPDFAlgorithmType.PDFSignatureAlgorithmTypeSM3SM2;
        }

        return algorithmType;
    }
}
