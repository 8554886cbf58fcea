/*
 * Connects the soft keyboard to the reader's text editing. ReaderInputConnection keeps
 * BaseInputConnection's own editable bookkeeping, and before each step it reports committed text,
 * composing text, deletions and Enter to a KeyboardInputListener, which may be null.
 */
package com.bririzo.ui.reader;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import com.bririzo.core.edit.KeyboardInputListener;

/**
 * Keyboard plumbing of the reader's text editing.
 */
public class EditOverlayHelper {

    /**
     * Input connection that hands typed, composed and deleted text to a KeyboardInputListener.
     */
    public static class ReaderInputConnection extends BaseInputConnection {

        private final KeyboardInputListener listener;

        public ReaderInputConnection(View targetView, boolean fullEditor, KeyboardInputListener listener) {
            super(targetView, fullEditor);
            this.listener = listener;
        }

        /**
         * Forgets the text the IME was told about, so the next input starts afresh.
         */
        public void refresh() {
            // This empties the editable that getTextBeforeCursor reads, so the context passed with
            // the next commit starts empty.
            getEditable().clear();
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // The text is read before super.commitText appends the new text, so it holds up to
            // 1024 characters typed earlier, not the committed text itself.
            CharSequence before = getTextBeforeCursor(1024, 0);
            if (listener != null) {
                listener.onKeyboardTextInput(text, before);
            }
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            if (listener != null) {
                listener.onKeyboardComposingText(text);
            }
            return super.setComposingText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // One delete is reported however many characters the IME asks to remove; forward-only
            // deletes (beforeLength 0) are not reported.
            if (listener != null && beforeLength > 0) {
                listener.onKeyboardDelete();
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Delete and Enter key-downs are consumed here and never reach super; their key-ups
            // and all other keys take the default path.
            if (event.getAction() == KeyEvent.ACTION_DOWN && listener != null) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DEL:
                        listener.onKeyboardDelete();
                        return true;
                    case KeyEvent.KEYCODE_ENTER:
                        listener.onKeyboardSection();
                        return true;
                    default:
                        break;
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
