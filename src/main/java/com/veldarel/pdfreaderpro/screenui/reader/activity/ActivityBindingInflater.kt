/*
 * Supplies the reader activity's view binding by inflating ActivityPdfReadersBinding from
 * whichever LayoutInflater is passed in.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.view.LayoutInflater
import com.veldarel.pdfreaderpro.databinding.ActivityPdfReadersBinding

internal class ActivityBindingInflater : (LayoutInflater) -> ActivityPdfReadersBinding {
    override fun invoke(layoutInflater: LayoutInflater): ActivityPdfReadersBinding {
        return ActivityPdfReadersBinding.inflate(layoutInflater)
    }
}
