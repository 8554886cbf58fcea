/*
 * Holds a mutable jump target in a document: a page index, an x and y position and a zoom factor,
 * each with a plain getter and setter. The constructor stores the values without checks, and two
 * instances are equal only when all four fields match.
 */
package com.bririzo.core.document;

import androidx.annotation.NonNull;

import java.util.Objects;

public class CPDFDestination {
    private int pageIndex;

    private float position_x;

    private float position_y;

    private float zoom;

    public CPDFDestination( int pageIndex,  float position_x,  float position_y,  float zoom) {
        this.pageIndex = pageIndex;
        this.position_x = position_x;
        this.position_y = position_y;
        this.zoom = zoom;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public float getPosition_x() {
        return position_x;
    }

    public void setPosition_x(float position_x) {
        this.position_x = position_x;
    }

    public float getPosition_y() {
        return position_y;
    }

    public void setPosition_y(float position_y) {
        this.position_y = position_y;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CPDFDestination{" +
                "pageIndex=" + pageIndex +
                ", position_x=" + position_x +
                ", position_y=" + position_y +
                ", zoom=" + zoom +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CPDFDestination that = (CPDFDestination) o;
        // Float.compare counts two NaN values as equal and treats 0.0f and -0.0f as different,
        // unlike ==.
        return pageIndex == that.pageIndex && Float.compare(that.position_x, position_x) == 0 && Float.compare(that.position_y, position_y) == 0 && Float.compare(that.zoom, zoom) == 0;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes each float, and Float.hashCode is based on the same bit pattern that
        // Float.compare matches on, so objects that are equal here always hash alike.
        return Objects.hash(pageIndex, position_x, position_y, zoom);
    }

    @NonNull
    @Override
    public CPDFDestination clone() {
        // Copies through the constructor instead of super.clone(), so the class does not need
        // Cloneable. Every field is a primitive, so the copy shares no state with the original.
        return new CPDFDestination(pageIndex,position_x,position_y,zoom);
    }
}
