/*
 * Mutable bean with a plain getter and setter for each field and no validation. version is 0 and
 * every string is null until set. startTime and endTime stay unparsed strings.
 */
package com.bririzo.core.document;

/** Fields of a licence file (read by CPDFLicenseUtil). */
public class CPDFLicenseInfo {
    private int version;
    private String platform;
    private String id;
    private String startTime;
    private String endTime;
    private String type;
    private String key;
    private String secret;

    public int getVersion() {
        return version;
    }

    /**
     * The value is stored as given; no range or format is checked.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
