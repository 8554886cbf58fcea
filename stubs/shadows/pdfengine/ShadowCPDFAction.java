package pdfengine;

import com.bririzo.core.document.CPDFDestination;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.document.action.CPDFAction;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of CPDFAction over an action dictionary. */
@Implements(CPDFAction.class)
public class ShadowCPDFAction {

    private static Actions.Act of(long ptr) {
        Object o = Engine.get(ptr);
        return o instanceof Actions.Act ? (Actions.Act) o : null;
    }

    @Implementation
    protected long nativeInit() {
        COSDictionary dict = new COSDictionary();
        dict.setItem(COSName.TYPE, COSName.getPDFName("Action"));
        return Engine.put(new Actions.Act(null, dict));
    }

    @Implementation
    protected boolean nativeClose(long ptr) {
        return Engine.remove(ptr) != null;
    }

    @Implementation
    protected int nativeGetType(long ptr) {
        Actions.Act a = of(ptr);
        String s = a == null ? null : a.dict.getNameAsString(COSName.S);
        for (int i = 1; s != null && i < Actions.NAMES.length; i++) {
            if (s.equals(Actions.NAMES[i])) {
                return i;
            }
        }
        return 0;
    }

    @Implementation
    protected boolean nativeSetType(long ptr, int type) {
        Actions.Act a = of(ptr);
        if (a == null || type <= 0 || type >= Actions.NAMES.length) {
            return false;
        }
        a.dict.setName(COSName.S, Actions.NAMES[type]);
        return true;
    }

    @Implementation
    protected String nativeGetUriPath(long ptr) {
        Actions.Act a = of(ptr);
        return a == null ? null : a.dict.getString(COSName.URI);
    }

    @Implementation
    protected boolean nativeSetUriPath(long ptr, String uri) {
        Actions.Act a = of(ptr);
        if (a == null) {
            return false;
        }
        a.dict.setString(COSName.URI, uri);
        return true;
    }

    @Implementation
    protected CPDFDestination nativeGetDestination(long ptr, CPDFDocument document) {
        Actions.Act a = of(ptr);
        Engine.Doc doc = document == null ? null : Engine.doc(document.getDocPtr());
        return a == null ? null : Actions.read(doc != null ? doc : a.doc, a.dict.getDictionaryObject(COSName.D));
    }

    @Implementation
    protected boolean nativeSetDestination(long ptr, CPDFDocument document, int index, float x,
            float y, float zoom) {
        Actions.Act a = of(ptr);
        Engine.Doc doc = document == null ? null : Engine.doc(document.getDocPtr());
        if (a == null || doc == null || index < 0 || index >= doc.pd.getNumberOfPages()) {
            return false;
        }
        a.doc = doc;
        a.dict.setItem(COSName.D, Actions.destination(doc, index, x, y, zoom));
        return true;
    }
}
