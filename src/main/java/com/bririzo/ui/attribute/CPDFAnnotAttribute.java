/*
 * Creates one default holder per annotation type, all under the same module name, then hands each
 * the same fetcher. onload and onstore fan out to every holder in array order. Since every holder
 * writes into one SharedPreferences file, each relies on its own key prefix, such as "freetext_"
 * or "circle", to keep its values apart.
 */
package com.bririzo.ui.attribute;

import android.content.Context;

/**
 * The defaults of every annotation type the reader creates, loaded from and stored to one module.
 */
public class CPDFAnnotAttribute implements IAttributeCallback {

    private final CPDFHighlightAttr highlightAttr;
    private final CPDFUnderlineAttr underlineAttr;
    private final CPDFStrikeoutAttr strikeoutAttr;
    private final CPDFSquigglyAttr squigglyAttr;
    private final CPDFInkAttr inkAttr;
    private final CPDFSquareAttr squareAttr;
    private final CPDFCircleAttr circleAttr;
    private final CPDFLineAttr lineAttr;
    private final CPDFFreetextAttr freetextAttr;
    private final CPDFStampAttr stampAttr;
    /**
     * The order here is the load and store order. A type missing from this array gets no fetcher
     * and is never loaded or stored.
     */
    private final CPDFAnnotAttrBase[] all;

    public CPDFAnnotAttribute(Context context, String moduleName) {
        highlightAttr = new CPDFHighlightAttr(moduleName);
        underlineAttr = new CPDFUnderlineAttr(moduleName);
        strikeoutAttr = new CPDFStrikeoutAttr(moduleName);
        squigglyAttr = new CPDFSquigglyAttr(moduleName);
        inkAttr = new CPDFInkAttr(moduleName);
        squareAttr = new CPDFSquareAttr(moduleName);
        circleAttr = new CPDFCircleAttr(moduleName);
        lineAttr = new CPDFLineAttr(moduleName);
        freetextAttr = new CPDFFreetextAttr(moduleName);
        stampAttr = new CPDFStampAttr(moduleName);
        all = new CPDFAnnotAttrBase[]{highlightAttr, underlineAttr, strikeoutAttr, squigglyAttr, inkAttr,
                squareAttr, circleAttr, lineAttr, freetextAttr, stampAttr};
        // Assigned after construction because the base constructor takes only the module name; a
        // single instance means one cached preferences file for all types.
        AttributeDataFetcher fetcher = new AttributeDataFetcher(context);
        for (CPDFAnnotAttrBase attr : all) {
            attr.attributeDataFetcher = fetcher;
        }
    }

    public CPDFHighlightAttr getHighlightAttr() {
        return highlightAttr;
    }

    public CPDFUnderlineAttr getUnderlineAttr() {
        return underlineAttr;
    }

    public CPDFStrikeoutAttr getStrikeoutAttr() {
        return strikeoutAttr;
    }

    public CPDFSquigglyAttr getSquigglyAttr() {
        return squigglyAttr;
    }

    public CPDFInkAttr getInkAttr() {
        return inkAttr;
    }

    public CPDFSquareAttr getSquareAttr() {
        return squareAttr;
    }

    public CPDFCircleAttr getCircleAttr() {
        return circleAttr;
    }

    public CPDFLineAttr getLineAttr() {
        return lineAttr;
    }

    public CPDFFreetextAttr getFreetextAttr() {
        return freetextAttr;
    }

    public CPDFStampAttr getStampAttr() {
        return stampAttr;
    }

    @Override
    public void onload() {
        // Call once this constructor is done: every holder then reads its keys, and absent keys
        // fall back to its defaults.
        for (CPDFAnnotAttrBase attr : all) {
            attr.onload();
        }
    }

    @Override
    public void onstore() {
        for (CPDFAnnotAttrBase attr : all) {
            attr.onstore();
        }
    }
}
