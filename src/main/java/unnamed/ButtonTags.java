/*
 * Holds constant tracking tags, each a four-element String array of kind, screen area, action and
 * full name. Most tags are public static arrays read directly. The EditPDF subscribe tag and the
 * ComparisonTableNew tags are private and are reached through getters on the single INSTANCE.
 * Every value is a literal, and TOP_TBR_EDIT_PDF is the only entry that reuses another entry's
 * array.
 */
package unnamed;

/**
 * Tracking tags for UI events.
 */
public final class ButtonTags {

    /**
     * This is the only instance, because the constructor is private. The four getters are instance
     * methods, so callers reach the private tags as ButtonTags.INSTANCE.getX().
     */
    public static final ButtonTags INSTANCE = new ButtonTags();
    /**
     * Each tag keeps one layout: index 0 is the kind, 1 the screen area, 2 the action and 3 the
     * full name. For most tags the full name is the first three joined with underscores, e.g. Btn
     * + PageEdit + Extract gives Btn_PageEdit_Extract.
     */
    public static final String[] pageEditExtract = {"Btn", "PageEdit", "Extract", "Btn_PageEdit_Extract"};
    public static final String[] sidebarSecurity = {"Btn", "Sidebar", "Security", "Btn_Sidebar_Security"};
    public static final String[] sidebarPdf2Jpg = {"Btn", "Sidebar", "PDF2JPG", "Btn_Sidebar_PDF2JPG"};
    public static final String[] sidebarThemes = {"Btn", "Sidebar", "Themes", "Btn_Sidebar_Themes"};
    public static final String[] sidebarPrint = {"Btn", "Sidebar", "Print", "Btn_Sidebar_Print"};
    public static final String[] sidebarUpgrade = {"Btn", "Sidebar", "Upgrade", "Btn_Sidebar_Upgrade"};
    public static final String[] comparisonTableSubscribe = {"Btn", "ComparisonTable", "Subscribe", "Btn_ComparisonTable_Subscribe"};
    public static final String[] pdfViewerLink = {"Btn", "PDFViewer", "Link", "Btn_PDFViewer_Link"};
    public static final String[] pdfViewerImages = {"Btn", "PDFViewer", "Images", "Btn_PDFViewer_Images"};
    public static final String[] pdfViewerSig = {"Btn", "PDFViewer", "Sig", "Btn_PDFViewer_Sig"};
    public static final String[] pdfViewerCustomStamp = {"Btn", "PDFViewer", "CustomStamp", "Btn_PDFViewer_CustomStamp"};
    public static final String[] onboardingMergePdfs = {"Btn", "Onbrd", "MergePDFs", "Btn_Onbrd_MergePDFs"};
    /**
     * The action here itself contains an underscore, so index 3 cannot be split back into three
     * parts on underscores alone.
     */
    public static final String[] pdfToolsPageEditExtract = {"Btn", "PDFTools", "PageEdit_Extract", "Btn_PDFTools_PageEdit_Extract"};
    public static final String[] pdfToolsMergePdfs = {"Btn", "PDFTools", "MergePDFs", "Btn_PDFTools_MergePDFs"};
    public static final String[] pdfToolsExtract = {"Btn", "PDFTools", "Extract", "Btn_PDFTools_Extract"};
    public static final String[] pdfToolsSecurity = {"Btn", "PDFTools", "Security", "Btn_PDFTools_Security"};
    public static final String[] pdfToolsPdf2Jpg = {"Btn", "PDFTools", "PDF2JPG", "Btn_PDFTools_PDF2JPG"};
    public static final String[] pdfToolsPrint = {"Btn", "PDFTools", "Print", "Btn_PDFTools_Print"};
    public static final String[] sidebarAddWatermark = {"Btn", "Sidebar", "AddWatermark", "Btn_Sidebar_AddWatermark"};
    public static final String[] sidebarEditWatermark = {"Btn", "Sidebar", "EditWatermark", "Btn_Sidebar_EditWatermark"};
    public static final String[] pdfViewerAudios = {"Btn", "PDFViewer", "Audios", "Btn_PDFViewer_Audios"};
    /**
     * Index 2 keeps the hyphen while index 3 uses an underscore, so the two forms differ character
     * for character.
     */
    public static final String[] sidebarMultiTabViewer = {"Btn", "Sidebar", "Multi-tab_Viewer", "Btn_Sidebar_Multi_tab_Viewer"};
    /**
     * This tag does not follow the joined-name layout: index 3 is CropCorrectCK rather than a name
     * built from Btn, Settings and Scan.
     */
    public static final String[] settingsScanCropCorrect = {"Btn", "Settings", "Scan", "CropCorrectCK"};
    public static final String[] pdfToolsRewards = {"Btn", "PDFTools", "Rewards", "Btn_PDFTools_Rewards"};
    public static final String[] rewardsClickIt = {"Btn", "Rewards", "ClickIt", "Btn_Rewards_ClickIt"};
    public static final String[] rewardsAnFeatures = {"Btn", "Rewards", "AN_Features", "Btn_Rewards_AN_Features"};
    public static final String[] rewardsWatchNow = {"Btn", "Rewards", "WatchNow", "Btn_Rewards_WatchNow"};
    public static final String[] rewardsWatching = {"Btn", "Rewards", "Watching", "Btn_Rewards_Watching"};
    public static final String[] rewardsTryAgain = {"Btn", "Rewards", "TryAgain", "Btn_Rewards_TryAgain"};
    public static final String[] rewardsGetIt = {"Btn", "Rewards", "GetIt", "Btn_Rewards_GetIt"};
    /**
     * The space in PDF Doc becomes an underscore in index 3.
     */
    public static final String[] sidebarPdfDoc = {"Btn", "Sidebar", "PDF Doc", "Btn_Sidebar_PDF_Doc"};
    public static final String[] pdfViewerCm = {"Btn", "PDFViewer", "CM", "Btn_PDFViewer_CM"};
    public static final String[] pdfViewerRs = {"Btn", "PDFViewer", "RS", "Btn_PDFViewer_RS"};
    public static final String[] pdfViewerFs = {"Btn", "PDFViewer", "FS", "Btn_PDFViewer_FS"};
    public static final String[] pdfViewerSp = {"Btn", "PDFViewer", "SP", "Btn_PDFViewer_SP"};
    public static final String[] pdfViewerDm = {"Btn", "PDFViewer", "DM", "Btn_PDFViewer_DM"};
    public static final String[] pdfViewerAb = {"Btn", "PDFViewer", "AB", "Btn_PDFViewer_AB"};
    public static final String[] pdfViewerPnShown = {"Btn", "PDFViewer", "PN_Shown", "Btn_PDFViewer_PN_Shown"};
    public static final String[] sidebarWindows = {"Btn", "Sidebar", "Windows", "Btn_Sidebar_Windows"};
    /**
     * Index 3 of this tag and the next is all lower case while indices 0 and 1 stay capitalized,
     * so a case-sensitive match on the full name needs the lower-case form.
     */
    public static final String[] sidebarSignflow = {"Btn", "Sidebar", "signflow", "btn_sidebar_signflow"};
    public static final String[] sidebarPdfSdk = {"Btn", "Sidebar", "pdf_sdk", "btn_sidebar_pdf_sdk"};
    public static final String[] pdfToolsBanner = {"Btn", "PDFTools", "Banner", "Btn_PDFTools_Banner"};
    public static final String[] moreProductsLearnMore = {"Btn", "MoreProducts", "LearnMore", "Btn_MoreProducts_LearnMore"};
    /**
     * The four conversion screens each get a ComparisonTable tag and a Subscribe tag, and only
     * index 1 changes between them.
     */
    public static final String[] convertWordComparisonTable = {"Btn", "ConvertWord", "ComparisonTable", "Btn_ConvertWord_ComparisonTable"};
    public static final String[] convertExcelComparisonTable = {"Btn", "ConvertExcel", "ComparisonTable", "Btn_ConvertExcel_ComparisonTable"};
    public static final String[] convertPptComparisonTable = {"Btn", "ConvertPPT", "ComparisonTable", "Btn_ConvertPPT_ComparisonTable"};
    public static final String[] convertTxtComparisonTable = {"Btn", "ConvertTXT", "ComparisonTable", "Btn_ConvertTXT_ComparisonTable"};
    public static final String[] convertWordSubscribe = {"Btn", "ConvertWord", "Subscribe", "Btn_ConvertWord_Subscribe"};
    public static final String[] convertExcelSubscribe = {"Btn", "ConvertExcel", "Subscribe", "Btn_ConvertExcel_Subscribe"};
    public static final String[] convertPptSubscribe = {"Btn", "ConvertPPT", "Subscribe", "Btn_ConvertPPT_Subscribe"};
    public static final String[] convertTxtSubscribe = {"Btn", "ConvertTXT", "Subscribe", "Btn_ConvertTXT_Subscribe"};
    public static final String[] pdfToolsEditPdf = {"Btn", "PDFTools", "EditPDF", "Btn_PDFTools_EditPDF"};
    /**
     * TOP_TBR_EDIT_PDF points at this same array object, so both names always see the same
     * elements.
     */
    public static final String[] topToolbarEditPdf = {"Btn", "TopTbr", "EditPDF", "Btn_TopTbr_EditPDF"};
    /** The same tag under the name the reader toolbar uses. */
    public static final String[] TOP_TBR_EDIT_PDF = topToolbarEditPdf;
    public static final String[] editPdfComparisonTable = {"Btn", "EditPDF", "ComparisonTable", "Btn_EditPDF_ComparisonTable"};
    /**
     * Private, unlike the tags above, so it is read through getEditPdfSubscribe on INSTANCE.
     */
    private static final String[] editPdfSubscribe = {"Btn", "EditPDF", "Subscribe", "Btn_EditPDF_Subscribe"};
    /**
     * Starts with Exposure instead of Btn, and its indices 2 and 3 hold the same string.
     */
    private static final String[] comparisonTableNewExposure = {"Exposure", "ComparisonTableNew", "ComparisonTable_Exposure",
            "ComparisonTable_Exposure"};
    /**
     * This tag and the next share indices 0 to 2 and differ only at index 3, so only the full name
     * tells the two buy buttons apart.
     */
    private static final String[] comparisonTableNewBuyAdvancedAnnual = {"Btn", "ComparisonTableNew", "ComparisonTable_Click",
            "Btn_ComparisonTable_BuyAdvancedAnnual"};
    private static final String[] comparisonTableNewBuyAndroidSingle = {"Btn", "ComparisonTableNew", "ComparisonTable_Click",
            "Btn_ComparisonTable_BuyAndroidSingle"};

    /**
     * Private so that INSTANCE stays the only object.
     */
    private ButtonTags() {
    }

    /**
     * Returns the stored array itself, not a copy, so every call yields the same instance.
     */
    public final String[] getComparisonTableNewBuyAdvancedAnnual() {
        return comparisonTableNewBuyAdvancedAnnual;
    }

    public final String[] getComparisonTableNewBuyAndroidSingle() {
        return comparisonTableNewBuyAndroidSingle;
    }

    public final String[] getEditPdfSubscribe() {
        return editPdfSubscribe;
    }

    public final String[] getComparisonTableNewExposure() {
        return comparisonTableNewExposure;
    }
}
