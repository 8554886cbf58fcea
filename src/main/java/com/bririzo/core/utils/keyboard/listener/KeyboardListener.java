/*
 * Single-method interface; each change reports the keyboard height and a service value.
 */
package com.bririzo.core.utils.keyboard.listener;

/** Told when the soft keyboard's height changes. */
public interface KeyboardListener {
    void onKeyBoardHeightChange(int keyboardHeight, int service);
}
