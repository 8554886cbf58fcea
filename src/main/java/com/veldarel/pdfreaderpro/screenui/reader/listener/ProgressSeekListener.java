/*
 * SeekBar listener whose three methods all do nothing, so a subclass overrides only the events it
 * needs.
 */
package com.veldarel.pdfreaderpro.screenui.reader.listener;

import android.widget.SeekBar;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
