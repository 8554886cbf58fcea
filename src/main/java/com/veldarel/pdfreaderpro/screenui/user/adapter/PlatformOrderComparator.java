/*
 * Comparator used by the platform adapter to sort names by their index in a fixed order list.
 */
package com.veldarel.pdfreaderpro.screenui.user.adapter;

import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

/** Orders platform names by their position in the given list. */
public final class PlatformOrderComparator<T> implements Comparator<T> {
    final List<String> platformOrder;

    public PlatformOrderComparator(List<String> list) {
        this.platformOrder = list;
    }

    @Override
    public final int compare(T t, T t2) {
        String str = (String) t;
        // Each compared value is cast to String, and a name absent from the list gets index -1, so
        // it sorts before every listed name.
        int indexOf = this.platformOrder.indexOf(str);
        String str2 = (String) t2;
        return ComparisonsKt.compareValues(Integer.valueOf(indexOf), Integer.valueOf(this.platformOrder.indexOf(str2)));
    }
}
