/*
 * Empty marker type that reader callbacks such as ink drawing and photo picking extend.
 */
package com.veldarel.pdfreaderpro.screenui.reader.inter;

public interface ReaderCallback {
}
