/*
 * One callback per navigation key. onKeyboardTextInput receives the typed text and the text before
 * the cursor, while onKeyboardComposingText gets only the text.
 */
package com.bririzo.core.edit;

/**
 * Keys and text the soft keyboard sends to the reader while page content is edited.
 */
public interface KeyboardInputListener {

    void onKeyboardDelete();

    void onKeyboardSection();

    void onKeyboardUp();

    void onKeyboardDown();

    void onKeyboardLeft();

    void onKeyboardRight();

    void onKeyboardTextInput(CharSequence text, CharSequence textBeforeCursor);

    void onKeyboardComposingText(CharSequence text);
}
