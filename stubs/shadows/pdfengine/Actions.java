package pdfengine;

import com.bririzo.core.document.CPDFDestination;
import com.bririzo.core.document.action.CPDFAction;
import com.bririzo.core.document.action.CPDFGoToAction;
import com.bririzo.core.document.action.CPDFUriAction;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Action dictionaries and page destinations shared by links, actions and outlines. */
final class Actions {
    private Actions() {
    }

    /** PDF action names by CPDFAction.ActionType id. */
    static final String[] NAMES = {null, "GoTo", "GoToR", "GoToE", "Launch", "Thread", "URI", "Sound",
            "Movie", "Hide", "Named", "SubmitForm", "ResetForm", "ImportData", "JavaScript",
            "SetOCGState", "Rendition", "Trans", "GoTo3DView"};

    /** [page /XYZ left top zoom] for the page of the document. */
    static COSArray destination(Engine.Doc doc, int pageIndex, float x, float y, float zoom) {
        COSArray d = new COSArray();
        d.add(doc.pd.getPage(pageIndex).getCOSObject());
        d.add(COSName.getPDFName("XYZ"));
        d.add(new COSFloat(x));
        d.add(new COSFloat(y));
        d.add(new COSFloat(zoom));
        return d;
    }

    /** The SDK destination of an explicit destination array, or null. */
    static CPDFDestination read(Engine.Doc doc, COSBase base) {
        if (!(base instanceof COSArray) || ((COSArray) base).size() < 1 || doc == null) {
            return null;
        }
        COSArray d = (COSArray) base;
        COSBase page = d.getObject(0);
        int index = -1;
        if (page instanceof COSDictionary) {
            for (int i = 0; i < doc.pd.getNumberOfPages(); i++) {
                if (doc.pd.getPage(i).getCOSObject() == page) {
                    index = i;
                }
            }
        } else if (page instanceof COSInteger) {
            index = ((COSInteger) page).intValue();
        }
        float[] v = new float[3];
        for (int i = 0; i < 3 && i + 2 < d.size(); i++) {
            COSBase n = d.getObject(i + 2);
            v[i] = n instanceof COSNumber ? ((COSNumber) n).floatValue() : 0;
        }
        return new CPDFDestination(index, v[0], v[1], v[2]);
    }

    /** The SDK action object for an action dictionary (its own handle), or null. */
    static CPDFAction wrap(Engine.Doc doc, COSDictionary action) {
        if (action == null) {
            return null;
        }
        String s = action.getNameAsString(COSName.S);
        long handle = Engine.put(new Act(doc, action));
        if ("URI".equals(s)) {
            return ReflectionHelpers.callConstructor(CPDFUriAction.class, ClassParameter.from(long.class, handle));
        } else if ("GoTo".equals(s)) {
            return ReflectionHelpers.callConstructor(CPDFGoToAction.class, ClassParameter.from(long.class, handle));
        }
        Engine.remove(handle);
        return null;
    }

    /** An action dictionary (doc is null until it is set on a document's annotation). */
    static final class Act {
        Engine.Doc doc;
        final COSDictionary dict;

        Act(Engine.Doc doc, COSDictionary dict) {
            this.doc = doc;
            this.dict = dict;
        }
    }
}
