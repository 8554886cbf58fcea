/*
 * Subclasses get their module name through the constructor. CPDFAnnotAttribute assigns the shared
 * fetcher afterwards, so onload and onstore only work once that has happened.
 */
package com.bririzo.ui.attribute;

/**
 * Base of the per-type annotation defaults: the module they are stored under and the store.
 */
public abstract class CPDFAnnotAttrBase implements IAttributeCallback {

    protected final String moduleName;
    /**
     * Not final: null until CPDFAnnotAttribute assigns the shared fetcher.
     */
    protected AttributeDataFetcher attributeDataFetcher;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    CPDFAnnotAttrBase(String moduleName) {
        this.moduleName = moduleName;
    }
}
