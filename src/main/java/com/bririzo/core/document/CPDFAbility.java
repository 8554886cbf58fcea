/*
 * Maps each licensable PDF feature to an integer code and asks the native library whether that
 * feature is granted. checkAbility passes the code held by one Ability constant to
 * nativeCheckAbility. checkLicenseAllAbility repeats that call for every constant and collects the
 * answers into a map. The codes are kept in private static fields of the outer class and copied
 * into the enum constants, and the enum is the only way they are handed to native code here.
 */
package com.bririzo.core.document;

import java.util.HashMap;
import java.util.Map;

public class CPDFAbility {
    private static int PSO_MODULE_PDF = 0x00000001;
    private static int PSO_MODULE_OFFSET = 24;
    private static int PSO_MODULE_SUB_TYPE_OFFSET = 16;
    private static int PSO_MODULE_PDF_FLAG = 0x01000000;
    private static int PSO_MODULE_PDF_VIEWER_TYPE = 0x10000;
    private static int PSO_MODULE_PDF_ANNOT_TYPE = 0x20000;
    private static int PSO_MODULE_PDF_FORM_TYPE = 0x30000;
    private static int PSO_MODULE_PDF_EDITOR_TYPE = 0x40000;
    private static int PSO_MODULE_PDF_SECURITY_TYPE = 0x50000;
    private static int PSO_MODULE_PDF_EDIT_TYPE = 0x60000;
    private static int PSO_MODULE_PDF_CONVERSION_PDFA_TYPE = 0x70000;
    private static int PSO_MODULE_PDF_COMPARE_TYPE = 0x80000;
    private static int PSO_MODULE_PDF_SIGNATURE_TYPE = 0x90000;
    /**
     * Feature codes are taken as they stand from platform resource constants and literal numbers.
     * They are passed unchanged to nativeCheckAbility through the Ability enum, so changing one
     * changes the code the native check receives for that feature.
     */
    private static int PSO_PDF_VIEWER_OUTLINE = android.R.attr.label;
    private static int PSO_PDF_VIEWER_BOOKMARK = android.R.attr.icon;
    private static int PSO_PDF_VIEWER_RENDER = android.R.attr.manageSpaceActivity;
    private static int PSO_PDF_VIEWER_SEARCH = android.R.attr.writePermission;
    private static int PSO_PDF_ANNOT_NOTE = android.R.id.checkbox;
    private static int PSO_PDF_ANNOT_LINK = android.R.id.content;
    private static int PSO_PDF_ANNOT_FREETEXT = android.R.id.empty;
    private static int PSO_PDF_ANNOT_SHAPE = android.R.id.icon2;
    private static int PSO_PDF_ANNOT_MARKUP = android.R.id.summary;
    private static int PSO_PDF_ANNOT_STAMPS = android.R.id.cut;
    private static int PSO_PDF_ANNOT_STAMPC = android.R.id.switch_widget;
    private static int PSO_PDF_ANNOT_INK = 16908416;
    private static int PSO_PDF_ANNOT_SOUND = 16908544;
    private static int PSO_PDF_ANNOT_DELETE = 16908800;
    private static int PSO_PDF_ANNOT_FLATTEN = 16909312;
    private static int PSO_PDF_ANNOT_XFDF = 16910336;
    private static int PSO_PDF_FORM = android.R.style.Animation_Activity;
    private static int PSO_PDF_FORM_FILL = android.R.style.Animation_Dialog;
    private static int PSO_PDF_EDITOR_PAGE = android.R.string.copy;
    private static int PSO_PDF_EDITOR_EXTRACT = android.R.string.copyUrl;
    private static int PSO_PDF_EDITOR_INFO = android.R.string.defaultVoiceMailAlphaTag;
    private static int PSO_PDF_EDITOR_CONVERT = android.R.string.httpErrorUnsupportedScheme;
    private static int PSO_PDF_SECURITY_ENCRYPT = android.R.dimen.thumbnail_height;
    private static int PSO_PDF_SECURITY_DECRYPT = android.R.dimen.thumbnail_width;
    private static int PSO_PDF_SECURITY_WATERMARK = android.R.dimen.dialog_min_width_minor;
    private static int PSO_PDF_SECURITY_REDACTION = android.R.dimen.system_app_widget_background_radius;
    private static int PSO_PDF_SECURITY_HEADER_FOOTER = 17104912;
    private static int PSO_PDF_SECURITY_BATES = 17104928;
    private static int PSO_PDF_SECURITY_BACKGROUND = 17104960;
    private static int PSO_PDF_EDIT_TEXT = android.R.color.primary_text_dark;
    private static int PSO_PDF_EDIT_IMAGE = android.R.color.primary_text_dark_nodisable;
    private static int PSO_PDF_CONVERSION_PDFA = android.R.array.imProtocols;
    private static int PSO_PDF_COMPARE = android.R.drawable.alert_light_frame;
    private static int PSO_PDF_SIGNATURE = android.R.layout.expandable_list_content;

    /**
     * Returns the native verdict for the code stored in the given constant. A null argument throws
     * NullPointerException at getId, before any native call is made.
     */
    public static boolean checkAbility(Ability ability) {
        return nativeCheckAbility(ability.getId());
    }

    /**
     * Queries every Ability constant in turn and maps each constant to its result. The enum
     * declares 34 constants, so the map holds 34 entries. Because the map is a HashMap, iterating
     * it does not follow the declaration order.
     */
    public static Map<Ability, Boolean> checkLicenseAllAbility() {
        Ability[] abilities = Ability.values();
        if (abilities == null) {
            return null;
        }
        Map<Ability, Boolean> abilityMap = new HashMap<>();
        // Each constant costs one native call, so adding constants adds calls linearly.
        for (Ability ability : abilities) {
            boolean flag = checkAbility(ability);
            abilityMap.put(ability, flag);
            new StringBuilder().append("License:").append(ability.name()).append(":").append(flag);
        }
        return abilityMap;
    }

    /**
     * Receives the raw integer code, not the enum, so the code alone identifies the feature on the
     * native side.
     */
    private static native boolean nativeCheckAbility(int ability);

    /**
     * com.bririzo.core.document.CPDFAbility$Ability
     * The Ability enumerates SDK feature codes, including the viewer,
     * annotation, form, and editor. The developer can call the CPDFAbility.checkAbility(Ability ability)
     * method to obtain the authorization status of the feature code.
     */
    public enum Ability {
        /**
         * Each constant takes its code from the outer field with the matching name. That field is
         * read once, when the enum is initialized, so reassigning the field later does not change
         * what getId returns.
         */
        VIEWER_OUTLINE(PSO_PDF_VIEWER_OUTLINE),
        VIEWER_BOOKMARK(PSO_PDF_VIEWER_BOOKMARK),
        VIEWER_RENDER(PSO_PDF_VIEWER_RENDER),
        VIEWER_SEARCH(PSO_PDF_VIEWER_SEARCH),
        ANNOT_NOTE(PSO_PDF_ANNOT_NOTE),
        ANNOT_LINK(PSO_PDF_ANNOT_LINK),
        ANNOT_FREETEXT(PSO_PDF_ANNOT_FREETEXT),
        ANNOT_SHAPE(PSO_PDF_ANNOT_SHAPE),
        ANNOT_MARKUP(PSO_PDF_ANNOT_MARKUP),
        ANNOT_STAMP_S(PSO_PDF_ANNOT_STAMPS),
        ANNOT_STAMP_C(PSO_PDF_ANNOT_STAMPC),
        ANNOT_INK(PSO_PDF_ANNOT_INK),
        ANNOT_SOUND(PSO_PDF_ANNOT_SOUND),
        ANNOT_DELETE(PSO_PDF_ANNOT_DELETE),
        ANNOT_FLATTEN(PSO_PDF_ANNOT_FLATTEN),
        ANNOT_XFDF(PSO_PDF_ANNOT_XFDF),
        FORM(PSO_PDF_FORM),
        FORM_FILL(PSO_PDF_FORM_FILL),
        EDITOR_PAGE(PSO_PDF_EDITOR_PAGE),
        EDITOR_EXTRACT(PSO_PDF_EDITOR_EXTRACT),
        EDITOR_INFO(PSO_PDF_EDITOR_INFO),
        EDITOR_CONVERT(PSO_PDF_EDITOR_CONVERT),
        SECURITY_ENCRYPT(PSO_PDF_SECURITY_ENCRYPT),
        SECURITY_DECRYPT(PSO_PDF_SECURITY_DECRYPT),
        SECURITY_WATERMARK(PSO_PDF_SECURITY_WATERMARK),
        SECURITY_REDACTION(PSO_PDF_SECURITY_REDACTION),
        SECURITY_HEADERFOOTER(PSO_PDF_SECURITY_HEADER_FOOTER),
        SECURITY_BATES(PSO_PDF_SECURITY_BATES),
        SECURITY_BACKGROUND(PSO_PDF_SECURITY_BACKGROUND),
        EDIT_TEXT(PSO_PDF_EDIT_TEXT),
        EDIT_IMAGE(PSO_PDF_EDIT_IMAGE),
        CONVERSION_PDFA(PSO_PDF_CONVERSION_PDFA),
        COMPARE(PSO_PDF_COMPARE),
        SIGNATURE(PSO_PDF_SIGNATURE);

        /**
         * The code that checkAbility sends to native code. It is final, so it stays fixed for the
         * life of each constant.
         */
        private final int id;

        Ability(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
