package com.bririzo.core.document;

import android.text.TextUtils;

import com.bririzo.core.document.action.CPDFAction;

import java.util.ArrayList;

/**
 * Tree node over a native outline pointer and its document pointer. The parent, level and
 * childList are kept on the Java side, and title, destination and action are cached lazily.
 */
public class CPDFOutline {
    private long outlinePtr;
    private long documentPtr;

    /**
     * Child node object list
     */
    private ArrayList<CPDFOutline> childList;
    /**
     * The level of CPDFOutline
     */
    private int level;

    /**
     * Contains the title text of the directory
     */
    private String title;
    /**
     * Destination of directory hyperlink
     */
    private CPDFDestination destination;
    private CPDFAction action;

    /**
     * Parent node object
     */
    private CPDFOutline parent;

    /**
     * Content Tag
     */
    private String tag = "";


    /**
     * A node starts at level 0 with no parent, so it counts as a root until a parent assigns its
     * level.
     */
    private CPDFOutline(long documentPtr, long outlinePtr) {
        childList = new ArrayList<>();
        this.level = 0;
        this.documentPtr = documentPtr;
        this.outlinePtr = outlinePtr;
    }

    /**
     * native method: get the directory item hyperlink action information
     *
     * @return CPDFAction object.
     */
    private native CPDFAction nativeGetAction(long documetPtr, long outlinePtr);

    /**
     * native method: get the directory item hyperlink information
     *
     * @return CPDFDestation object.
     */
    private native CPDFDestination nativeGetDestination(long documentPtr, long outlinePtr);

    /**
     * native method: get the text value attribute
     *
     * @return contains the text content of the directory item.
     */
    private native String nativeGetTitle(long outlinePtr);

    /**
     * native method: insert a directory item nod at a specified location
     *
     * @param index: The index position of the node to be inserted.
     * @return CPDFOutline object or null.
     */
    private native CPDFOutline nativeInsertChildAtIndex(long documentPtr, long outlinePtr, int index);

    /**
     * native method: remove the specified directory entry
     *
     * @return true(If successful) or false.
     */
    private native boolean nativeRemoveFromParent(long documentPtr, long outlinePtr);

    /**
     * native method: set the text content of the directory entry
     *
     * @return true(If successful) or false.
     */
    private native boolean nativeSetTitle(long outlinePtr, String title);

    /**
     * native method: set the hyperlink action
     *
     * @return true(If successful) or false.
     */
    private native boolean nativeSetAction(long documentPtr, long outlinePtr, CPDFAction action);

    /**
     * native method: set the directory entry hyperlink to a certain position in the document.
     *
     * @return true(If successful) or false.
     */
    private native boolean nativeSetDestination(long documentPtr, long outlinePtr, CPDFDestination destination);

    private native boolean nativeRelease(long outlinePtr);


    /**
     * Add the directory find object to the directory hierarchy.
     *
     * @param child Directory nod added.
     */
    private void addChild(CPDFOutline child) {
        // A null child is ignored. Levels count down from the root: root 0, child 1, grandchild 2.
        if (child != null) {
            child.level = this.level + 1;
            child.parent = this;
            childList.add(child);
        }
    }

    private void updateLevel(int newLevel) {
        this.level = newLevel;
        for (CPDFOutline child : childList) {
            child.updateLevel(newLevel + 1);
        }
    }

    public CPDFAction getAction() {
        // Fetched once and cached. A null result is fetched again on the next call, and both
        // pointers must be non-zero.
        if (action == null && outlinePtr != 0L && documentPtr != 0L) {
            action = nativeGetAction(documentPtr, outlinePtr);
        }
        return action;
    }

    /**
     * Get the child node object.
     *
     * @param index The index of the child node object.
     * @return Child node object or empty.
     */
    public CPDFOutline getChildAt(final int index) {
        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < childList.size()) {
            return childList.get(index);
        }
        return null;
    }

    /**
     * Get the list of sub-nod objects.
     *
     * @return A list of child node objects.
     */
    public CPDFOutline[] getChildList() {
        // Returns a new array, so changing it does not change this node's children.
        CPDFOutline[] out = new CPDFOutline[childList.size()];
        return childList.toArray(out);
    }

    /**
     * Gets the target text address of the directory.
     *
     * @return Addresses of the jump destination.
     */
    public CPDFDestination getDestination() {
        if (destination == null && outlinePtr != 0L && documentPtr != 0L) {
            destination = nativeGetDestination(documentPtr, outlinePtr);
        }
        return destination;
    }

    /**
     * Gets the level value of the directory.
     *
     * @return 0 Indicates that it is the root of the directory.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Returns the parent node of this directory node.
     *
     * @return The parent nod object of the catalog. If it is the root node returns empty.
     */
    public CPDFOutline getParent() {
        return parent;
    }


    /**
     * Tag definition. Defined directory set tag.
     *
     * @return tag.
     */
    public String getTag() {
        return this.tag;
    }

    /**
     * Retrieves the directory text for this directory node.
     *
     * @return The text content of the catalogue.
     */
    public String getTitle() {
        // Needs only outlinePtr. An empty cached title, not just null, triggers a fresh native
        // read.
        if (TextUtils.isEmpty(title) && outlinePtr != 0L) {
            title = nativeGetTitle(outlinePtr);
        }
        return title;
    }


    /**
     * Insert a child node of the directory tree at the index position.
     *
     * @param insIndex The index location to insert, originating at 0.
     *                 Index 0 indicates that the child node is inserted at the top of the parent node.
     * @return The inserted sub-node Object. If an exception occurs, null is returned.
     */
    public CPDFOutline insertChildAtIndex(final int insIndex) {
        if (outlinePtr != 0L && documentPtr != 0L) {
            // insIndex must lie between 0 and the current child count. Otherwise the local list
            // add throws after the native insert has already run.
            CPDFOutline nOutline = nativeInsertChildAtIndex(documentPtr, outlinePtr, insIndex);
            if (nOutline != null) {
                //The directory level needs to be plus 1 according to the parent node.
                nOutline.level = this.level + 1;
                nOutline.parent = this;

                //Insert the child at the same index in the local list.
                this.childList.add(insIndex, nOutline);
            }
            return nOutline;
        }
        return null;
    }

    /**
     * Move the specified outline tree node under this node.
     *
     * @param outline CPDFOutline
     * @param position The position among this outline's children
     * @return true(If successful) or false.
     */
    public boolean moveOutline(CPDFOutline outline, int position) {
        if (outlinePtr == 0L || documentPtr == 0L) {
            return false;
        } else if (outline == null) {
            return false;
        } else if (position < 0) {
            return false;
        } else if (null == outline.parent) {
            return false;
        }

        // Only the Java-side lists are changed here; no native call is made. Removal comes first,
        // so under the same parent the position is counted without the node. Example: [A, B, C],
        // moving A to 2, gives [B, C, A].
        outline.parent.childList.remove(outline);
        outline.updateLevel(this.level + 1);
        outline.parent = this;
        this.childList.add(position, outline);
        return true;
    }

    /**
     * Adjust the location of this outline tree node.
     *
     * @param parent   The parent outline to move to
     * @param position The position among the parent's children
     * @return SUCCESS (true) 或 FAILURE (false)
     */
    public boolean moveTo(CPDFOutline parent, int position) {
        if (outlinePtr == 0L || documentPtr == 0L) {
            return false;
        } else if (parent == null) {
            return false;
        } else if (position < 0) {
            return false;
        } else if (null == this.parent) {
            return false;
        }

        // Removal comes before the add, so position must not exceed the new parent's child count
        // after this node is taken out, or add throws.
        this.parent.childList.remove(this);
        updateLevel(parent.level + 1);
        this.parent = parent;
        this.parent.childList.add(position, this);
        return true;
    }

    /**
     * 删除outlineptr和子对象。
     *
     * @return SUCCESS (true) 或 FAILURE (false)
     */
    public boolean release() {
        //本地资源释放
        if (!this.nativeRelease(outlinePtr)) {
            return false;
        }
        // With both pointers zeroed, the lazy getters and the setters stop calling native code for
        // this node.
        outlinePtr = 0L;
        documentPtr = 0L;
        //文本值释放
        this.title = null;
        //跳转值释放
        this.destination = null;
        if (this.action != null) {
            this.action.close();
            this.action = null;
        }
        //父节点对象释放
        this.parent = null;
        // Children are released depth-first. The first failure returns false, leaving the
        // remaining children unreleased and childList not cleared.
        for (CPDFOutline child : this.childList) {
            if (!child.release()) {
                return false;
            }
        }
        childList.clear();
        return true;
    }


    /**
     * Remove this outline node and the sub-outline objects in the directory tree.
     *
     * @return true 或 false
     */
    public boolean removeFromParent() {
        // The native removal must succeed before local state is released. On failure the node
        // stays usable.
        if (outlinePtr != 0L && documentPtr != 0L && this.nativeRemoveFromParent(documentPtr, outlinePtr)) {
            if (this.parent != null) {
                this.parent.childList.remove(this);
            }
            release();
            return true;
        }
        return false;
    }


    /**
     * Set the hyperlink action object
     * @param action CPDFAction.
     * @return SUCCESS (true) 或 FAILURE (false)
     */
    public boolean setAction(CPDFAction action) {
        // The cache is updated only after native success, so a failed set keeps the previous
        // action.
        if (outlinePtr != 0L && documentPtr != 0L && this.nativeSetAction(documentPtr, outlinePtr, action)) {
            this.action = action;
            return true;
        }
        return false;
    }

    /**
     * Set the destination address value.
     *
     * @param dest The target address to be set.
     * @return true or false.
     */
    public boolean setDestination(CPDFDestination dest) {
        if (outlinePtr != 0L && documentPtr != 0L && this.nativeSetDestination(documentPtr, outlinePtr, dest)) {
            destination = dest;
            return true;
        }
        return false;
    }

    /**
     * Set the tag value. The tag value is not saved to the PDF document.
     *
     * @param tag Set the new tag value.
     */
    public void setTag(final String tag) {
        // Stays in memory only. It defaults to an empty string, not null.
        this.tag = tag;
    }

    /**
     * Set the title text of the directory.
     *
     * @param title The directory title text to be set.
     * @return true（If successful) or false.
     */
    public boolean setTitle(final String title) {
        // Unlike the action and destination setters, this needs only outlinePtr.
        if (outlinePtr != 0L && this.nativeSetTitle(outlinePtr, title)) {
            this.title = title;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints only cached fields and triggers no native read, so title and destination may show
        // null if they were never fetched.
        return "TPDFOutline{" +
                "level=" + level +
                ", title='" + title + '\'' +
                ", destination=" + (destination == null ? null : destination.toString()) +
                '}';
    }
}
