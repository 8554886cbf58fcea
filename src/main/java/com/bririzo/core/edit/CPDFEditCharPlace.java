/*
 * Mutable position with public fields. Its value semantics come from equals and hashCode over all
 * four indices, and clone gives an independent object. Changing a field of an instance used as a
 * hash key changes its hash.
 */
package com.bririzo.core.edit;

/** Position of a character in an edit text area: paragraph, section, line, char. */
public class CPDFEditCharPlace implements Cloneable {
    public int para_index;
    public int section_index;
    public int line_index;
    public int char_index;

    public CPDFEditCharPlace(int para_index, int section_index, int line_index, int char_index) {
        this.para_index = para_index;
        this.section_index = section_index;
        this.line_index = line_index;
        this.char_index = char_index;
    }

    @Override
    public CPDFEditCharPlace clone() {
        // Builds a new object rather than calling super.clone, so no CloneNotSupportedException
        // can arise and the return type is narrowed.
        return new CPDFEditCharPlace(para_index, section_index, line_index, char_index);
    }

    @Override
    public boolean equals(Object o) {
        // Also rejects null, since null is not an instance of any class.
        if (!(o instanceof CPDFEditCharPlace)) {
            return false;
        }
        CPDFEditCharPlace other = (CPDFEditCharPlace) o;
        return para_index == other.para_index && section_index == other.section_index && line_index == other.line_index
                && char_index == other.char_index;
    }

    @Override
    public int hashCode() {
        // Example: (1, 0, 2, 3) gives ((31 + 0) * 31 + 2) * 31 + 3 = 963 * 31 + 3 = 29856.
        return ((para_index * 31 + section_index) * 31 + line_index) * 31 + char_index;
    }
}
