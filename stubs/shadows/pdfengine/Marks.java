package pdfengine;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;

/** Engine data kept in the document catalog: bookmarks and watermarks. */
final class Marks {
    private Marks() {
    }

    static final COSName BOOKMARKS = COSName.getPDFName("Bookmarks");
    static final COSName WATERMARKS = COSName.getPDFName("Watermarks");
    static final COSName PAGE = COSName.getPDFName("Page");
    static final COSName DATE = COSName.getPDFName("Date");

    /** The catalog array under key (made when create is set). */
    static COSArray list(Engine.Doc doc, COSName key, boolean create) {
        COSDictionary catalog = doc.pd.getDocumentCatalog().getCOSObject();
        COSArray array = catalog.getCOSArray(key);
        if (array == null && create) {
            array = new COSArray();
            catalog.setItem(key, array);
        }
        return array;
    }

    /** A bookmark entry: its dictionary in its document. */
    static final class Bookmark {
        final Engine.Doc doc;
        final COSDictionary dict;

        Bookmark(Engine.Doc doc, COSDictionary dict) {
            this.doc = doc;
            this.dict = dict;
        }

        int pageIndex() {
            COSDictionary page = dict.getCOSDictionary(PAGE);
            if (page == null) {
                return -1;
            }
            for (int i = 0; i < doc.pd.getNumberOfPages(); i++) {
                if (doc.pd.getPage(i).getCOSObject() == page) {
                    return i;
                }
            }
            return -1;
        }
    }
}
