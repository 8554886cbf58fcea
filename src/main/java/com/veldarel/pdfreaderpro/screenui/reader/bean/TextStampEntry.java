/*
 * Pairs a text stamp configuration with a time and sorts entries by that time in descending order,
 * newest first, without subtraction overflow.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean;

import androidx.annotation.NonNull;

public class TextStampEntry implements Comparable<TextStampEntry> {
    public TextStampConfig config;
    public long time;

    public TextStampEntry(TextStampConfig config, long time) {
        this.config = config;
        this.time = time;
    }

    @Override
    public int compareTo(@NonNull TextStampEntry o) {
        return time > o.time ? -1 : (time < o.time ? 1 : 0);
    }
}
