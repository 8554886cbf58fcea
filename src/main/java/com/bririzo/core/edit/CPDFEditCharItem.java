/*
 * A character position in edited text paired with two points. Equality and hashing use only place,
 * so items at the same place match whatever their points.
 */
package com.bririzo.core.edit;

import android.graphics.PointF;

import java.util.Objects;

public class CPDFEditCharItem {
    public CPDFEditCharPlace place;
    public PointF lowPoint;
    public PointF highPoint;

    /**
     * Leaves both points null, which clone cannot copy.
     */
    public CPDFEditCharItem(CPDFEditCharPlace place) {
        this.place = place;
    }

    public CPDFEditCharItem(CPDFEditCharPlace place, PointF low, PointF high) {
        this.place = place;
        this.lowPoint = low;
        this.highPoint = high;
    }

    @Override
    public CPDFEditCharItem clone() {
        // Copies the points into new PointF objects and clones place, so the copy shares no
        // mutable state with this item. Both points must be non-null, or PointF.set throws
        // NullPointerException.
        PointF lowCloned = new PointF();
        lowCloned.set(lowPoint);
        PointF highCloned = new PointF();
        highCloned.set(highPoint);
        return new CPDFEditCharItem(place.clone(), lowCloned, highCloned);
    }

    public PointF getHighPoint() {
        return this.highPoint;
    }

    public PointF getLowPoint() {
        return this.lowPoint;
    }

    public CPDFEditCharPlace getPlace() {
        return this.place;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CPDFEditCharItem that = (CPDFEditCharItem) o;
        return place.equals(that.place);
    }

    @Override
    public int hashCode() {
        return Objects.hash(place);
    }

    @Override
    public String toString() {
        return "CPDFEditCharItem{" +
                "place=" + place +
                ", lowPoint=" + lowPoint +
                ", highPoint=" + highPoint +
                '}';
    }
}
