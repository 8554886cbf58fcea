package unnamed

import com.bririzo.ui.proxy.attach.CPDFBaseAnnotAttachHelper

/**
 * The reader's attach helper for ink annotations. Ink strokes are drawn and saved by the reader
 * view's ink draw helper (CPDFInkDrawHelper), so the page itself takes no ink touches.
 */
class InkAnnotAttachHelper : CPDFBaseAnnotAttachHelper()
