/*
 * Stand-in for TxtReaderLib (not served by the registry): one chapter of the loaded text, as the
 * reader screen reads it (title, index, a() = where it starts as a fraction of the text,
 * c() = its first paragraph).
 */
package com.bifan.txtreaderlib.interfaces;

public interface IChapter {
    String getTitle();

    int getIndex();

    float a();

    int c();
}
