/*
 * Mirrors a document's native outline as a Java tree. Each node holds its native and document
 * handles, a parent link, a level one above its parent's, and an ordered child list. Title,
 * destination and action are read from native on first request and then cached. Setters write to
 * native and cache the value only on success. insertChildAtIndex creates the native child and
 * inserts it at the same position in childList. removeFromParent detaches the node in native,
 * drops it from its parent's list, then releases it together with its subtree.
 */
package com.briribex.kmpdfkit.document;

import android.text.TextUtils;

import com.briribex.kmpdfkit.document.action.KMPDFAction;

import java.util.ArrayList;

public class KMPDFOutline {

    private String title;
    private KMPDFDestination destination;
    private KMPDFAction action;
    private KMPDFOutline parent;
    /**
     * A node created without a parent stays at level 0; addChild and insertChildAtIndex give each
     * child its parent's level + 1.
     */
    private int level = 0;
    /**
     * Java-only data: it is never passed to native code, and setTag stores any value, including
     * null.
     */
    private String tag = "";

    private ArrayList<KMPDFOutline> childList = new ArrayList<>();

    private long outlinePtr;
    private long documentPtr;

    /**
     * Private, so nodes returned by nativeInsertChildAtIndex are constructed on the native side.
     */
    private KMPDFOutline(long docPtr, long outlinePtr) {
        this.documentPtr = docPtr;
        this.outlinePtr = outlinePtr;
    }

    private void addChild(KMPDFOutline outline) {
        if (null != outline) {
            outline.level = this.level + 1;
            outline.parent = this;
            childList.add(outline);
        }
    }

    public KMPDFAction getAction() {
        if (null == action) {
            if (outlinePtr != 0 && documentPtr != 0) {
                action = nativeGetAction(documentPtr, outlinePtr);
            }
        }
        return action;
    }

    public KMPDFOutline getChildAt(int index) {
        // An out-of-range index returns null instead of throwing; with 3 children, both 3 and -1
        // give null.
        if (index < 0 || index >= childList.size()) {
            return null;
        } else {
            return childList.get(index);
        }
    }

    public KMPDFOutline[] getChildList() {
        // Returns a new array, so changing the array leaves childList alone, though the nodes in
        // it are shared.
        KMPDFOutline[] list = new KMPDFOutline[childList.size()];

        return childList.toArray(list);
    }

    public KMPDFDestination getDestination() {
        if (null == destination) {
            if (outlinePtr != 0 && documentPtr != 0) {
                destination = nativeGetDestination(documentPtr, outlinePtr);
            }
        }
        return destination;
    }

    public int getLevel() {
        return level;
    }

    public KMPDFOutline getParent() {
        return parent;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            if (outlinePtr != 0) {
                title = nativeGetTitle(outlinePtr);
            }
        }
        return title;
    }

    public KMPDFOutline insertChildAtIndex(int index) {
        if (outlinePtr != 0 && documentPtr != 0) {
            // index must lie in 0..size of childList, because the same index is used for the Java
            // list insert after the native insert.
            KMPDFOutline newOutline = nativeInsertChildAtIndex(documentPtr, outlinePtr, index);
            if (null != newOutline) {
                newOutline.level = this.level + 1;
                newOutline.parent = this;
                childList.add(index, newOutline);
            }
            return newOutline;
        }
        return null;
    }

    boolean release() {
        // Native release comes first; only on success are the fields cleared, the cached action
        // closed and each child released recursively. A failing child stops the loop with false
        // and leaves childList uncleared.
        if (nativeRelease(outlinePtr)) {
            documentPtr = 0;
            outlinePtr = 0;
            title = null;
            destination = null;
            if (null != this.action) {
                this.action.close();
                this.action = null;
            }
            parent = null;
            for (KMPDFOutline outline: childList) {
                if (!outline.release()) {
                    return false;
                }
            }
            childList.clear();
            return true;
        }
        return false;
    }

    public boolean removeFromParent() {
        if (outlinePtr != 0 && documentPtr != 0 && nativeRemoveFromParent(documentPtr, outlinePtr)) {
            if (null != parent) {
                // Uses equals, which is identity here because KMPDFOutline does not override it.
                parent.childList.remove(this);
            }
            // The result of release is not checked, so a true return reports only the native
            // removal.
            release();
            return true;
        }
        return false;
    }

    public boolean setAction(KMPDFAction action) {
        if (outlinePtr != 0 && documentPtr != 0 && nativeSetAction(documentPtr, outlinePtr, action)) {
            this.action = action;
            return true;
        }
        return false;
    }

    public boolean setDestination(KMPDFDestination destination) {
        if (outlinePtr != 0 && documentPtr != 0 && nativeSetDestination(documentPtr, outlinePtr, destination)) {
            this.destination = destination;
            return true;
        }
        return false;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean setTitle(String title) {
        if (outlinePtr != 0 && nativeSetTitle(outlinePtr, title)) {
            this.title = title;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "KMPDFOutline{" +
                "level=" + level +
                ", title='" + title + '\'' +
                ", destination=" + (destination == null ? null : destination.toString()) +
                '}';
    }

    private native KMPDFAction nativeGetAction(long docPtr, long outlinePtr);

    private native KMPDFDestination nativeGetDestination(long docPtr, long outlinePtr);

    private native String nativeGetTitle(long outlinePtr);

    private native KMPDFOutline nativeInsertChildAtIndex(long docPtr, long outlinePtr, int index);

    private native boolean nativeRelease(long outlinePtr);

    private native boolean nativeRemoveFromParent(long docPtr, long outlinePtr);

    private native boolean nativeSetAction(long docPtr, long outlinePtr, KMPDFAction action);

    private native boolean nativeSetDestination(long docPtr, long outlinePtr, KMPDFDestination destination);

    private native boolean nativeSetTitle(long outlinePtr, String title);
}
