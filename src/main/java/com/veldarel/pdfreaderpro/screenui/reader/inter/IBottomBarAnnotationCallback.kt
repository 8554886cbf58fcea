/*
 * Declares the calls the bottom annotation bar makes to its host, keyed by AnnotationMode. Select,
 * change and exit follow a tool through its time on the bar, while onSyncAttrs stands apart and
 * carries no mode.
 */
package com.veldarel.pdfreaderpro.screenui.reader.inter

/**
 * What the reader's bottom annotation bar reports to its host: a tool picked, switched or left.
 */
interface IBottomBarAnnotationCallback {

    /** The bar's tools; None while no tool is active. */
    enum class AnnotationMode {
        None,
        Note,
        Highlight,
        Underline,
        Strikethrough,
        WavyUnderLine,
        Ink,
        Shape,
        FreeText,
        Signature,
        Stamp,
        Voice,
        CustomStamp,
        Link
    }

    /** A tool was picked while none was active. */
    fun onAnnotationModeSelected(mode: AnnotationMode?)

    /** Another tool was picked while one was active. */
    fun onAnnotationModeChanged(mode: AnnotationMode?)

    /** The active tool was left. */
    fun onAnnotationExit()

    /** The host reads the reader's annotation attributes back into its settings. */
    fun onSyncAttrs()
}
