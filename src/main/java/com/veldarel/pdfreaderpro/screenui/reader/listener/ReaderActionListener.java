/*
 * Receives a reset request and changes of text, font and size.
 */
package com.veldarel.pdfreaderpro.screenui.reader.listener;

public interface ReaderActionListener {
    void onReset();

    void onTextChanged(String text);

    void onFontSelected(String font);

    void onSizeChanged(int size);
}
