/*
 * A single no-argument callback; nothing about the dialog is passed to it.
 */
package com.bririzo.tools.common.interfaces;

/**
 * Told when a dialog of the PDF tools UI goes away.
 */
public interface COnDialogDismissListener {
    void dismiss();
}
