/*
 * Carries seven independent yes/no permissions for a document (printing, high-quality printing,
 * copying, changes, assembly, commenting and form entry) as plain mutable flags with getters,
 * setters and a one-line text dump. The constructor is private, so code outside this class cannot
 * create instances with new, and every flag is fixed only by that constructor or by the setters
 * afterwards.
 */
package com.bririzo.core.document;

public class CPDFDocumentPermissionInfo {
    /**
     * Each flag is independent: nothing here ties high-quality printing to printing, so both can
     * hold any combination.
     */
    private boolean allowsPrinting;
    private boolean allowsHighQualityPrinting;
    private boolean allowsCopying;
    private boolean allowsDocumentChanges;
    private boolean allowsDocumentAssembly;
    private boolean allowsCommenting;
    private boolean allowsFormFieldEntry;

    /**
     * All seven parameters are booleans, so a swapped argument still compiles; the order here
     * matches the field order and the order printed by toString.
     */
    private CPDFDocumentPermissionInfo(boolean allowsPrinting, boolean allowsHighQualityPrinting, boolean allowsCopying, boolean allowsDocumentChanges, boolean allowsDocumentAssembly, boolean allowsCommenting, boolean allowsFormFieldEntry) {
        this.allowsPrinting = allowsPrinting;
        this.allowsHighQualityPrinting = allowsHighQualityPrinting;
        this.allowsCopying = allowsCopying;
        this.allowsDocumentChanges = allowsDocumentChanges;
        this.allowsDocumentAssembly = allowsDocumentAssembly;
        this.allowsCommenting = allowsCommenting;
        this.allowsFormFieldEntry = allowsFormFieldEntry;
    }

    public boolean isAllowsCommenting() {
        return allowsCommenting;
    }

    public boolean isAllowsCopying() {
        return allowsCopying;
    }

    public boolean isAllowsDocumentAssembly() {
        return allowsDocumentAssembly;
    }

    public boolean isAllowsDocumentChanges() {
        return allowsDocumentChanges;
    }

    public boolean isAllowsFormFieldEntry() {
        return allowsFormFieldEntry;
    }

    public boolean isAllowsHighQualityPrinting() {
        return allowsHighQualityPrinting;
    }

    public boolean isAllowsPrinting() {
        return allowsPrinting;
    }

    /**
     * Setters only assign the field and call nothing else, so they take effect on this object
     * alone.
     */
    public void setAllowsCommenting(boolean allowsCommenting) {
        this.allowsCommenting = allowsCommenting;
    }

    public void setAllowsCopying(boolean allowsCopying) {
        this.allowsCopying = allowsCopying;
    }

    public void setAllowsDocumentAssembly(boolean allowsDocumentAssembly) {
        this.allowsDocumentAssembly = allowsDocumentAssembly;
    }

    public void setAllowsDocumentChanges(boolean allowsDocumentChanges) {
        this.allowsDocumentChanges = allowsDocumentChanges;
    }

    public void setAllowsFormFieldEntry(boolean allowsFormFieldEntry) {
        this.allowsFormFieldEntry = allowsFormFieldEntry;
    }

    public void setAllowsHighQualityPrinting(boolean allowsHighQualityPrinting) {
        this.allowsHighQualityPrinting = allowsHighQualityPrinting;
    }

    public void setAllowsPrinting(boolean allowsPrinting) {
        this.allowsPrinting = allowsPrinting;
    }

    @Override
    public String toString() {
        // The label text differs from the class name, so searching logs for the class name will
        // not match this output.
        return "TDocumentPermissionInfo{" +
                "allowsPrinting=" + allowsPrinting +
                ", allowsHighQualityPrinting=" + allowsHighQualityPrinting +
                ", allowsCopying=" + allowsCopying +
                ", allowsDocumentChanges=" + allowsDocumentChanges +
                ", allowsDocumentAssembly=" + allowsDocumentAssembly +
                ", allowsCommenting=" + allowsCommenting +
                ", allowsFormFieldEntry=" + allowsFormFieldEntry +
                '}';
    }
}
