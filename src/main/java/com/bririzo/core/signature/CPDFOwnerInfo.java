/*
 * Holds the subject-name parts of a certificate owner, each as a list of strings: country,
 * province, locality, organization, organizational unit, common name and email. Single-value
 * getters return the first entry or an empty string, and single-value setters replace a list's
 * contents with one entry. List getters and setters hand over the list itself. toString joins
 * every part into a slash-separated subject line, and common names are filtered and trimmed only
 * when they come in through the full constructor.
 */
package com.bririzo.core.signature;

import android.text.TextUtils;

import java.util.ArrayList;

public class CPDFOwnerInfo {

    /**
     * Each list starts empty so the single-value setters work on an object built with the
     * no-argument constructor. If a list is later replaced with null, the matching setter throws
     * NullPointerException on clear().
     */
    private ArrayList<String> country = new ArrayList<>();
    private ArrayList<String> province = new ArrayList<>();
    private ArrayList<String> locality = new ArrayList<>();
    private ArrayList<String> orgnize = new ArrayList<>();
    private ArrayList<String> orgnizeUnit = new ArrayList<>();
    private ArrayList<String> commonName = new ArrayList<>();
    private ArrayList<String> email = new ArrayList<>();

    /**
     * Maximum length kept for each common-name entry by convertCommonName.
     */
    private final int commonNameMaxLength = 50;

    public CPDFOwnerInfo() {

    }

    /**
     * All lists except commonName are stored by reference, so changes the caller makes to them
     * afterwards are visible here; commonName is replaced by a filtered copy.
     */
    public CPDFOwnerInfo(ArrayList<String> country, ArrayList<String> province, ArrayList<String> locality,
            ArrayList<String> orgnize, ArrayList<String> orgnizeUnit, ArrayList<String> commonName,
            ArrayList<String> email) {

        this.country = country;
        this.province = province;
        this.locality = locality;
        this.orgnize = orgnize;
        this.orgnizeUnit = orgnizeUnit;
        this.commonName = convertCommonName(commonName);
        this.email = email;
    }

    /**
     * Builds a new list that skips null and empty entries and cuts longer ones to their first 50
     * characters. A 60-character name keeps characters 0 to 49, ["", "Alice"] becomes ["Alice"],
     * and a null list stays null.
     */
    private ArrayList<String> convertCommonName(ArrayList<String> commonName) {
        if (commonName == null){
            return null;
        }

        ArrayList<String> convertedCommonName = new ArrayList<>();

        for (String item : commonName) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            if (item.length() > commonNameMaxLength) {
                convertedCommonName.add(item.substring(0, commonNameMaxLength));
            } else {
                convertedCommonName.add(item);
            }
        }
        return convertedCommonName;
    }

    public String getCountry() {
        // Both a null list and an empty one give "", so this getter cannot tell a missing part
        // from an empty list.
        if (country != null && country.size() > 0) {
            return country.get(0);
        }
        return "";
    }

    public void setCountry(String country) {
        // Clearing first leaves exactly one entry, so any further values the list held are
        // dropped; the same holds for every single-value setter.
        this.country.clear();
        this.country.add(country);
    }

    /**
     * Returns the live list, so edits by the caller change this object and its toString output.
     */
    public ArrayList<String> getCountryList() {

        return country;
    }

    /**
     * Replaces the list reference outright; passing null makes getCountry return "" and setCountry
     * throw.
     */
    public void setCountryList(ArrayList<String> countryList) {
        this.country = countryList;
    }

    public String getProvince() {
        if (province != null && province.size() > 0) {
            return province.get(0);
        }
        return "";
    }

    public void setProvince(String province) {
        this.province.clear();
        this.province.add(province);
    }

    public ArrayList<String> getProvinceList() {
        return province;
    }

    public void setProvinceList(ArrayList<String> provinceList) {
        this.province = provinceList;
    }

    public String getLocality() {
        if (locality != null && locality.size() > 0) {
            return locality.get(0);
        }
        return "";
    }

    public void setLocality(String locality) {
        this.locality.clear();
        this.locality.add(locality);
    }

    public ArrayList<String> getLocalityList() {
        return locality;
    }

    public void setLocalityList(ArrayList<String> localityList) {
        this.locality = localityList;
    }

    public String getOrgnize() {
        if (orgnize != null && orgnize.size() > 0) {
            return orgnize.get(0);
        }
        return "";
    }

    public void setOrgnize(String orgnize) {
        this.orgnize.clear();
        this.orgnize.add(orgnize);
    }

    public ArrayList<String> getOrgnizeList() {
        return orgnize;
    }

    public void setOrgnizeList(ArrayList<String> orgnizeList) {
        this.orgnize = orgnizeList;
    }

    public String getOrgnizeUnit() {
        if (orgnizeUnit != null && orgnizeUnit.size() > 0) {
            return orgnizeUnit.get(0);
        }
        return "";
    }

    public void setOrgnizeUnit(String orgnizeUnit) {
        this.orgnizeUnit.clear();
        this.orgnizeUnit.add(orgnizeUnit);
    }

    public ArrayList<String> getOrgnizeUnitList() {
        return orgnizeUnit;
    }

    public void setOrgnizeUnitList(ArrayList<String> orgnizeUnitList) {
        this.orgnizeUnit = orgnizeUnitList;
    }

    public String getCommonName() {
        if (commonName != null && commonName.size() > 0) {
            return commonName.get(0);
        }
        return "";
    }

    public void setCommonName(String commonName) {
        // Unlike the constructor, this setter and setCommonNameList store the name as given,
        // without dropping empties or cutting to 50 characters.
        this.commonName.clear();
        this.commonName.add(commonName);
    }

    public ArrayList<String> getCommonNameList() {
        return commonName;
    }

    public void setCommonNameList(ArrayList<String> commonNameList) {
        this.commonName = commonNameList;
    }

    public String getEmail() {
        if (email != null && email.size() > 0) {
            return email.get(0);
        }
        return "";
    }

    public void setEmail(String email) {
        this.email.clear();
        this.email.add(email);
    }

    public ArrayList<String> getEmailList() {
        return email;
    }

    public void setEmailList(ArrayList<String> emailList) {
        this.email = emailList;
    }

    @Override
    public String toString() {
        // Each part is joined with ";" between entries; a null list contributes nothing, and a
        // null entry appends the text "null".
        StringBuilder countryBuilder = new StringBuilder();
        if (country != null) {
            for (int i = 0; i < country.size(); i++) {
                if (i > 0)
                    countryBuilder.append(";");
                countryBuilder.append(country.get(i));
            }
        }
        String countryJoin = countryBuilder.toString();

        StringBuilder provinceBuilder = new StringBuilder();
        if (province != null) {
            for (int i = 0; i < province.size(); i++) {
                if (i > 0)
                    provinceBuilder.append(";");
                provinceBuilder.append(province.get(i));
            }
        }
        String provinceJoin = provinceBuilder.toString();

        StringBuilder localityBuilder = new StringBuilder();
        if (locality != null) {
            for (int i = 0; i < locality.size(); i++) {
                if (i > 0)
                    localityBuilder.append(";");
                localityBuilder.append(locality.get(i));
            }
        }
        String localityJoin = localityBuilder.toString();

        StringBuilder orgnizeBuilder = new StringBuilder();
        if (orgnize != null) {
            for (int i = 0; i < orgnize.size(); i++) {
                if (i > 0)
                    orgnizeBuilder.append(";");
                orgnizeBuilder.append(orgnize.get(i));
            }
        }
        String orgnizeJoin = orgnizeBuilder.toString();

        StringBuilder orgnizeUnitBuilder = new StringBuilder();
        if (orgnizeUnit != null) {
            for (int i = 0; i < orgnizeUnit.size(); i++) {
                if (i > 0)
                    orgnizeUnitBuilder.append(";");
                orgnizeUnitBuilder.append(orgnizeUnit.get(i));
            }
        }
        String orgnizeUnitJoin = orgnizeUnitBuilder.toString();

        StringBuilder commonNameBuilder = new StringBuilder();
        if (commonName != null) {
            for (int i = 0; i < commonName.size(); i++) {
                if (i > 0)
                    commonNameBuilder.append(";");
                commonNameBuilder.append(commonName.get(i));
            }
        }
        String commonNameJoin = commonNameBuilder.toString();

        StringBuilder emailBuilder = new StringBuilder();
        if (email != null) {
            for (int i = 0; i < email.size(); i++) {
                if (i > 0)
                    emailBuilder.append(";");
                emailBuilder.append(email.get(i));
            }
        }
        String emailJoin = emailBuilder.toString();

        // Every key is always emitted even when its part is empty, so an owner with country
        // ["CN"], common names ["A", "B"] and nothing else prints
        // "/C=CN/ST=/L=/O=/OU=/CN=A;B/emailAddress=".
        return "/C=" + countryJoin
                + "/ST=" + provinceJoin
                + "/L=" + localityJoin
                + "/O=" + orgnizeJoin
                + "/OU=" + orgnizeUnitJoin
                + "/CN=" + commonNameJoin
                + "/emailAddress=" + emailJoin;

    }
}
