/*
 * Contract for an ink drawing session: finish it, cancel it, undo or redo strokes, and switch
 * between drawing and erasing or between normal and pen-stroke effects.
 */
package com.briribex.kmpdfreader.proxy.attach;

public interface IInkDrawCallback {

	void finish();

	void cancel();

	void undo();

	void redo();

    enum Mode {
		DRAW,
        ERASE
	}

	void setMode(Mode mode);

	enum Effect {
        NORMAL,
        PENSTROKE
	}

	void setEffect(Effect effect);
}
