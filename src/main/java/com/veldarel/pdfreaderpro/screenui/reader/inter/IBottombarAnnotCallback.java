/*
 * Declares callbacks for reporting that an annotation mode was selected, changed, or exited; the
 * nested enum lists the modes, with None among them.
 */
package com.veldarel.pdfreaderpro.screenui.reader.inter;

public interface IBottombarAnnotCallback {

    enum AnnotMode {
        None,
        Highlight,
        Underline,
        Strikethrough,
        WavyUnderLine,
        Ink,
        Note,
        Shape,
        FreeText,
        Signature,
        Stamp,
        Voice,
        CustomStamp,
        Link
    }

    void onAnnotModeSelected(AnnotMode annotMode);

    void onAnnotModeChanged(AnnotMode annotMode);

    void onAnnotModeExit();

}
