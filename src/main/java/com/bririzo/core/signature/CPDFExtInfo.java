/*
 * Holds a certificate's extension values, all fixed by the constructor: a key-usage bit mask,
 * policy strings, access-information entries, CRL distribution strings, key identifiers and a
 * netscape type string. getConvertKeyUsage turns the bit mask into a comma-separated list of
 * readable names, using the bit positions of the keyUsageType constants.
 */
package com.bririzo.core.signature;

import android.text.TextUtils;

public class CPDFExtInfo {
    /**
     * Single-bit flags for keyUsage: eight occupy bits 0 through 7, and Decipher Only sits alone
     * at bit 15.
     */
    public final int keyUsageTypeEncipherOnly = 1;
    public final int keyUsageTypeCRLSignature = 2;
    public final int keyUsageTypeCertificateSignature = 4;
    public final int keyUsageTypeKeyAgreement = 8;
    public final int keyUsageTypeDataEncipherment = 16;
    public final int keyUsageTypeKeyEncipherment = 32;
    public final int keyUsageTypeNonRepudiation = 64;
    public final int keyUsageTypeDigitalSignature = 128;
    public final int keyUsageTypeDDecipherOnly = 32768;
    private int keyUsage = 0;
    private String[] certificatePolicies;
    private CPDFAuinfoac[] authorizedInforAccess;
    private String[] crlDistribute;
    private String subjectKeyIdentifier;
    private String authKeyIdentifier;
    private String netscapeType;

    public CPDFExtInfo( int key_usage, String[] certificate_ploicies, CPDFAuinfoac[] authorized_infor_access,
            String[] crl_distribute, String subject_key_identifier, String auth_key_identifier,String netscapetype) {
        keyUsage = key_usage;
        certificatePolicies = certificate_ploicies;
        authorizedInforAccess = authorized_infor_access;
        crlDistribute = crl_distribute;
        subjectKeyIdentifier = subject_key_identifier;
        authKeyIdentifier = auth_key_identifier;
        netscapeType = netscapetype;
    }

    public String[] getCertificatePolicies() {
        return certificatePolicies;
    }

    public CPDFAuinfoac[] getAuthorizedInforAccess() { return authorizedInforAccess; }

    public String[] getCrlDistribute() {
        return crlDistribute;
    }

    public String getSubjectKeyIdentifier() {
        return subjectKeyIdentifier;
    }

    public String getAuthKeyIdentifier() {
        return authKeyIdentifier;
    }

    public int getKeyUsage() {
        return keyUsage;
    }

    public String getNetscapeType() { return netscapeType; }

    /**
     * Walks nine masks from high to low and appends the matching name for each set bit, so names
     * appear in keyUsageTypes order. Bits outside the nine are ignored, and a zero mask gives an
     * empty string.
     */
    public String getConvertKeyUsage(){

        String[] keyUsageTypes = new String[9];
        keyUsageTypes[0] = "Decipher Only";
        keyUsageTypes[1] = "Digital Signature";
        keyUsageTypes[2] = "Non-Repudiation";
        keyUsageTypes[3] = "Key Encipherment";
        keyUsageTypes[4] = "Data Encipherment";
        keyUsageTypes[5] = "Key Agreement";
        keyUsageTypes[6] = "Certificate Signature";
        keyUsageTypes[7] = "CRL Signature";
        keyUsageTypes[8] = "Encipher Only";
        String str = "";
        int keyUaseBitmask = keyUsageTypeDDecipherOnly;
        for (int i = 0; i < 9; i++){
            if ((this.keyUsage & keyUaseBitmask) > 0){
                if (!TextUtils.isEmpty(str)){
                    str += ",";
                }
                str += keyUsageTypes[i];
            }
            // After the first test the mask jumps from 32768 straight to 128, then halves each
            // pass down to 1. For example, keyUsage 192 (128 + 64) yields "Digital
            // Signature,Non-Repudiation".
            if (i == 0){
                keyUaseBitmask >>= 8;
            }
            else{
                keyUaseBitmask >>= 1;
            }
        }
        return str;
    }
}
