/*
 * onTextInput passes the text after and before the change, and onComposingText passes text the
 * input method is still composing.
 */
package com.bririzo.ui.edit;

/**
 * Receives the keyboard input of the reader while page content is edited.
 */
public interface CPDFEditPageRenderKeyboardInputListener {

    void onDelete();

    void onSection();

    void onUp();

    void onDown();

    void onLeft();

    void onRight();

    void onTextInput(CharSequence afterInput, CharSequence beforeInput);

    void onComposingText(CharSequence text);
}
