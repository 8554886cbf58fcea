/*
 * Holds one entry of a recent-items list and orders entries newest first by lastModified, so
 * sorting puts the largest timestamp at the front.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean;

import androidx.annotation.NonNull;

public class RecentItem implements Comparable<RecentItem> {
    public String name;
    public boolean checked;
    public int type;
    public int index;
    public long lastModified;

    public RecentItem(String name, boolean checked, int type, int index, long time) {
        this.name = name;
        this.checked = checked;
        this.type = type;
        this.index = index;
        this.lastModified = time;
    }

    @Override
    public int compareTo(@NonNull RecentItem o) {
        // Compares explicitly rather than subtracting, which could overflow a long. For example,
        // 200 against 100 gives -1, and equal times give 0.
        return lastModified > o.lastModified ? -1 : (lastModified < o.lastModified ? 1 : 0);
    }
}
