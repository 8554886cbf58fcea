/*
 * Process-wide singleton created at class load. setKeyBoardListener replaces any earlier listener,
 * so only the last one set is held.
 */
package com.bririzo.core.utils.keyboard;

import com.bririzo.core.utils.keyboard.listener.KeyboardListener;

/** Holds the one listener for soft keyboard height changes. */
public class SystemUiController {
    private static final SystemUiController INSTANCE = new SystemUiController();

    private KeyboardListener keyboardListener;

    public static SystemUiController getInstance() {
        return INSTANCE;
    }

    public void setKeyBoardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }
}
