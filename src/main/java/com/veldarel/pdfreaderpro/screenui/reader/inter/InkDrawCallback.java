/*
 * Reader callback that switches ink drawing on or off and reports a changed ink effect.
 */
package com.veldarel.pdfreaderpro.screenui.reader.inter;

import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback;

public interface InkDrawCallback extends ReaderCallback {
    void setInkDrawEnabled(boolean enabled);

    void onInkEffectChanged(IInkDrawCallback.Effect effect);
}
