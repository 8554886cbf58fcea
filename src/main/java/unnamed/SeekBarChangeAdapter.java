/*
 * Implements all three SeekBar callbacks as empty, so a subclass overrides only the ones it needs.
 */
package unnamed;

import android.widget.SeekBar;

/** A SeekBar listener whose callbacks do nothing until overridden. */
public abstract class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
