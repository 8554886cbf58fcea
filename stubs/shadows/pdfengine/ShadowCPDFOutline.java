package pdfengine;

import com.bririzo.core.document.CPDFDestination;
import com.bririzo.core.document.CPDFOutline;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Natives of CPDFOutline over the PDF outline (bookmarks tree) of the document. */
@Implements(CPDFOutline.class)
public class ShadowCPDFOutline {

    /** An outline node of a document. */
    static final class Node {
        final Engine.Doc doc;
        final PDOutlineNode node;

        Node(Engine.Doc doc, PDOutlineNode node) {
            this.doc = doc;
            this.node = node;
        }
    }

    private static Node of(long ptr) {
        Object o = Engine.get(ptr);
        return o instanceof Node ? (Node) o : null;
    }

    /** The SDK node for a PDF node, with its whole subtree (children added as the engine does). */
    static CPDFOutline wrap(long docPtr, Engine.Doc doc, PDOutlineNode node) {
        CPDFOutline outline = ReflectionHelpers.callConstructor(CPDFOutline.class,
                ClassParameter.from(long.class, docPtr),
                ClassParameter.from(long.class, Engine.put(new Node(doc, node))));
        for (PDOutlineItem child : node.children()) {
            ReflectionHelpers.callInstanceMethod(outline, "addChild",
                    ClassParameter.from(CPDFOutline.class, wrap(docPtr, doc, child)));
        }
        return outline;
    }

    @Implementation
    protected String nativeGetTitle(long outlinePtr) {
        Node n = of(outlinePtr);
        return n != null && n.node instanceof PDOutlineItem ? ((PDOutlineItem) n.node).getTitle() : null;
    }

    @Implementation
    protected boolean nativeSetTitle(long outlinePtr, String title) {
        Node n = of(outlinePtr);
        if (n == null || !(n.node instanceof PDOutlineItem)) {
            return false;
        }
        ((PDOutlineItem) n.node).setTitle(title);
        n.doc.dirty = true;
        return true;
    }

    @Implementation
    protected CPDFDestination nativeGetDestination(long documentPtr, long outlinePtr) {
        Node n = of(outlinePtr);
        if (n == null || !(n.node instanceof PDOutlineItem)) {
            return null;
        }
        PDOutlineItem item = (PDOutlineItem) n.node;
        try {
            PDDestination destination = item.getDestination();
            PDAction action = item.getAction();
            if (destination == null && action instanceof PDActionGoTo) {
                destination = ((PDActionGoTo) action).getDestination();
            }
            if (!(destination instanceof PDPageDestination)) {
                return null;
            }
            PDPageDestination pageDestination = (PDPageDestination) destination;
            PDPage page = pageDestination.getPage();
            int index = page != null ? n.doc.pd.getPages().indexOf(page) : pageDestination.getPageNumber();
            float x = 0;
            float y = 0;
            float zoom = 0;
            if (destination instanceof PDPageXYZDestination) {
                PDPageXYZDestination xyz = (PDPageXYZDestination) destination;
                x = Math.max(0, xyz.getLeft());
                y = Math.max(0, xyz.getTop());
                zoom = xyz.getZoom();
            }
            return new CPDFDestination(index, x, y, zoom);
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected boolean nativeSetDestination(long documentPtr, long outlinePtr, CPDFDestination destination) {
        Node n = of(outlinePtr);
        if (n == null || !(n.node instanceof PDOutlineItem) || destination == null
                || destination.getPageIndex() < 0 || destination.getPageIndex() >= n.doc.pd.getNumberOfPages()) {
            return false;
        }
        PDPageXYZDestination xyz = new PDPageXYZDestination();
        xyz.setPage(n.doc.pd.getPage(destination.getPageIndex()));
        xyz.setLeft((int) destination.getPosition_x());
        xyz.setTop((int) destination.getPosition_y());
        xyz.setZoom(destination.getZoom());
        ((PDOutlineItem) n.node).setDestination(xyz);
        n.doc.dirty = true;
        return true;
    }

    @Implementation
    protected CPDFOutline nativeInsertChildAtIndex(long documentPtr, long outlinePtr, int index) {
        Node n = of(outlinePtr);
        if (n == null || index < 0) {
            return null;
        }
        PDOutlineItem item = new PDOutlineItem();
        PDOutlineItem before = null;
        int i = 0;
        for (PDOutlineItem child : n.node.children()) {
            if (i++ == index) {
                before = child;
                break;
            }
        }
        if (before != null) {
            before.insertSiblingBefore(item);
        } else {
            n.node.addLast(item);
        }
        n.doc.dirty = true;
        return wrap(documentPtr, n.doc, item);
    }

    @Implementation
    protected boolean nativeRelease(long outlinePtr) {
        return Engine.remove(outlinePtr) != null;
    }

    @Implementation
    protected com.bririzo.core.document.action.CPDFAction nativeGetAction(long documentPtr, long outlinePtr) {
        Node n = of(outlinePtr);
        if (n == null || !(n.node instanceof PDOutlineItem)) {
            return null;
        }
        return Actions.wrap(n.doc, n.node.getCOSObject().getCOSDictionary(org.apache.pdfbox.cos.COSName.A));
    }

    @Implementation
    protected boolean nativeSetAction(long documentPtr, long outlinePtr,
            com.bririzo.core.document.action.CPDFAction action) {
        Node n = of(outlinePtr);
        Object a = action == null ? null : Engine.get(action.actionPtr);
        if (n == null || !(n.node instanceof PDOutlineItem) || !(a instanceof Actions.Act)) {
            return false;
        }
        n.node.getCOSObject().removeItem(org.apache.pdfbox.cos.COSName.DEST);
        n.node.getCOSObject().setItem(org.apache.pdfbox.cos.COSName.A, ((Actions.Act) a).dict);
        n.doc.dirty = true;
        return true;
    }

    /** Unlinks the item from its siblings and parent (PDF outline links: Prev, Next, First, Last, Count). */
    @Implementation
    protected boolean nativeRemoveFromParent(long documentPtr, long outlinePtr) {
        Node n = of(outlinePtr);
        if (n == null || !(n.node instanceof PDOutlineItem)) {
            return false;
        }
        org.apache.pdfbox.cos.COSDictionary item = n.node.getCOSObject();
        org.apache.pdfbox.cos.COSName prevKey = org.apache.pdfbox.cos.COSName.PREV;
        org.apache.pdfbox.cos.COSName nextKey = org.apache.pdfbox.cos.COSName.NEXT;
        org.apache.pdfbox.cos.COSDictionary parent = item.getCOSDictionary(org.apache.pdfbox.cos.COSName.PARENT);
        org.apache.pdfbox.cos.COSDictionary prev = item.getCOSDictionary(prevKey);
        org.apache.pdfbox.cos.COSDictionary next = item.getCOSDictionary(nextKey);
        if (prev != null) {
            prev.setItem(nextKey, next);
        } else if (parent != null) {
            parent.setItem(org.apache.pdfbox.cos.COSName.FIRST, next);
        }
        if (next != null) {
            next.setItem(prevKey, prev);
        } else if (parent != null) {
            parent.setItem(org.apache.pdfbox.cos.COSName.LAST, prev);
        }
        if (parent != null) {
            int count = Math.abs(parent.getInt(org.apache.pdfbox.cos.COSName.COUNT, 1)) - 1;
            if (count <= 0) {
                parent.removeItem(org.apache.pdfbox.cos.COSName.COUNT);
            } else {
                parent.setInt(org.apache.pdfbox.cos.COSName.COUNT, count);
            }
        }
        item.removeItem(prevKey);
        item.removeItem(nextKey);
        item.removeItem(org.apache.pdfbox.cos.COSName.PARENT);
        n.doc.dirty = true;
        return true;
    }
}
