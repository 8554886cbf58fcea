/*
 * Reader callback asking the caller to take or pick a photo from a given source type.
 */
package com.veldarel.pdfreaderpro.screenui.reader.inter;

public interface PhotoPickCallback extends ReaderCallback {
    void onTakeOrPickPhoto(int sourceType);
}
