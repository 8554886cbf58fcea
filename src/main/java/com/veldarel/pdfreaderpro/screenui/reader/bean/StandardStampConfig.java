/*
 * Keeps the fixed catalog of standard stamps and a set of color constants, all built once in the
 * static initializer. Each stamp pairs a name with a drawable resource. getStamps returns the
 * catalog as one shared array, and its order is the order callers see. The color fields are ARGB
 * ints that TextStampConfig compares by exact value to choose a stamp color id.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean;

import android.graphics.Color;

import com.bririzo.ui.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public final class StandardStampConfig {
    /**
     * Sole instance. The constructor is private and getStamps is an instance method, so callers
     * reach the catalog through this field.
     */
    public static final StandardStampConfig instance;
    /**
     * Returned as is by getStamps with no copy, so a caller that writes into it changes what every
     * later caller sees.
     */
    private static final STANDARD_STAMP_RES[] stamps;

    public static final int colorTransparent;
    public static final int colorLightGreen;
    public static final int colorLightRed;
    public static final int colorLightBlue;
    public static final int colorBlack;
    public static final int colorDarkGreen;
    public static final int colorDarkBlue;
    public static final int colorDarkRed;
    public static final int colorClear;
    public static final int colorGreen;
    public static final int colorBlue;
    public static final int colorRed;

    private StandardStampConfig() {
    }

    static {
        instance = new StandardStampConfig();
        // This order matches the enum's declaration order, so index i here is the same entry as
        // values()[i].
        stamps = new STANDARD_STAMP_RES[]{
                STANDARD_STAMP_RES.PDF_STAMP_APPROVED,
                STANDARD_STAMP_RES.PDF_STAMP_NOTAPPROVED,
                STANDARD_STAMP_RES.PDF_STAMP_DRAFT,
                STANDARD_STAMP_RES.PDF_STAMP_FINAL,
                STANDARD_STAMP_RES.PDF_STAMP_COMPLETED,
                STANDARD_STAMP_RES.PDF_STAMP_CONFIDENTIAL,
                STANDARD_STAMP_RES.PDF_STAMP_FORPUBLICRELEASE,
                STANDARD_STAMP_RES.PDF_STAMP_NOTFORPUBLICRELEASE,
                STANDARD_STAMP_RES.PDF_STAMP_FORCOMMENT,
                STANDARD_STAMP_RES.PDF_STAMP_VOID,
                STANDARD_STAMP_RES.PDF_STAMP_PRELIMINARYRESULTS,
                STANDARD_STAMP_RES.PDF_STAMP_INFORMATIONONLY,
                STANDARD_STAMP_RES.PDF_STAMP_WITNESS,
                STANDARD_STAMP_RES.PDF_STAMP_INITIALHERE,
                STANDARD_STAMP_RES.PDF_STAMP_SIGNHERE,
                STANDARD_STAMP_RES.PDF_STAMP_REVISED,
                STANDARD_STAMP_RES.PDF_STAMP_ACCEPTED,
                STANDARD_STAMP_RES.PDF_STAMP_REJECTED,
                STANDARD_STAMP_RES.PDF_STAMP_PRIVATEACCEPTED,
                STANDARD_STAMP_RES.PDF_STAMP_PRIVATEREJECTED,
                STANDARD_STAMP_RES.PDF_STAMP_PRIVATERADIOMARK
        };
        // Eight hex digits are read as #AARRGGBB, so alpha 00 makes this fully transparent white.
        // Six-digit strings below, such as #325413, get alpha ff and are opaque.
        colorTransparent = Color.parseColor("#00ffffff");
        colorLightGreen = Color.parseColor("#ffCFE0C7");
        colorLightRed = Color.parseColor("#ffFEC7C7");
        colorLightBlue = Color.parseColor("#ffCBCFE2");
        colorBlack = Color.BLACK;
        colorDarkGreen = Color.parseColor("#325413");
        colorDarkBlue = Color.parseColor("#09144a");
        colorDarkRed = Color.parseColor("#77140b");
        // Uses the same string as colorTransparent, so the two ints are equal and an == test
        // cannot tell them apart.
        colorClear = Color.parseColor("#00ffffff");
        colorGreen = Color.parseColor("#567335");
        colorBlue = Color.parseColor("#313968");
        colorRed = Color.parseColor("#8c3022");
    }

    public final STANDARD_STAMP_RES[] getStamps() {
        return stamps;
    }

    public enum STANDARD_STAMP_RES {
        /**
         * resName is a plain label and resId a drawable id from the imported R class. The adapter
         * shows resId through setImageResource.
         */
        PDF_STAMP_APPROVED("Approved", R.drawable.stamp_01_2x),
        PDF_STAMP_NOTAPPROVED("NotApproved", R.drawable.stamp_02_2x),
        PDF_STAMP_DRAFT("Draft", R.drawable.stamp_03_2x),
        PDF_STAMP_FINAL("Final", R.drawable.stamp_04_2x),
        PDF_STAMP_COMPLETED("Completed", R.drawable.stamp_05_2x),
        PDF_STAMP_CONFIDENTIAL("Confidential", R.drawable.stamp_06_2x),
        PDF_STAMP_FORPUBLICRELEASE("ForPublicRelease", R.drawable.stamp_07_2x),
        PDF_STAMP_NOTFORPUBLICRELEASE("NotForPublicRelease", R.drawable.stamp_08_2x),
        PDF_STAMP_FORCOMMENT("ForComment", R.drawable.stamp_09_2x),
        PDF_STAMP_VOID("Void", R.drawable.stamp_10_2x),
        PDF_STAMP_PRELIMINARYRESULTS("PreliminaryResults", R.drawable.stamp_11_2x),
        PDF_STAMP_INFORMATIONONLY("InformationOnly", R.drawable.stamp_12_2x),
        PDF_STAMP_WITNESS("Witness", R.drawable.stamp_13_2x),
        PDF_STAMP_INITIALHERE("InitialHere", R.drawable.stamp_14_2x),
        PDF_STAMP_SIGNHERE("SignHere", R.drawable.stamp_15_2x),
        PDF_STAMP_REVISED("revised", R.drawable.stamp_16_2x),
        PDF_STAMP_ACCEPTED("Accepted", R.drawable.stamp_20_2x),
        PDF_STAMP_REJECTED("Rejected", R.drawable.stamp_18_2x),
        PDF_STAMP_PRIVATEACCEPTED("PrivateMark#1", R.drawable.stamp_chick_2x),
        PDF_STAMP_PRIVATEREJECTED("PrivateMark#2", R.drawable.stamp_cross_2x),
        PDF_STAMP_PRIVATERADIOMARK("PrivateMark#3", R.drawable.stamp_circle_01_2x);

        /**
         * Built once from values(), so it lists all 21 constants in declaration order.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        private final String resName;
        private final int resId;

        STANDARD_STAMP_RES(String resName, int resId) {
            this.resName = resName;
            this.resId = resId;
        }

        public static EnumEntries<STANDARD_STAMP_RES> getEntries() {
            return entries;
        }

        public final String getResName() {
            return this.resName;
        }

        public final int getResId() {
            return this.resId;
        }
    }
}
