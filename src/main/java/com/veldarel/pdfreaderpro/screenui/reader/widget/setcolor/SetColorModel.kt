/*
 * Holds two colour streams, one per picker widget, both starting from the reader's saved
 * background colour. postValue lets callers post from any thread; observers receive values on the
 * main thread, and only the latest of rapid posts.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences

class SetColorModel : ViewModel() {
    val setColor by lazy {
        MutableLiveData(ReaderPreferences.instance.getBgColor())
    }
    val slideColor by lazy {
        MutableLiveData(ReaderPreferences.instance.getBgColor())
    }

    fun postSetColor(color: Int) {
        setColor.postValue(color)
    }

    fun postSlideColor(color: Int) {
        slideColor.postValue(color)
    }
}
