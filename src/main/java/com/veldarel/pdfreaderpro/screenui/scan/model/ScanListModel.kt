/*
 * Holds the scan list's list-versus-grid flag, read lazily from preferences with true as the
 * default, and written back by setListMode.
 */
package com.veldarel.pdfreaderpro.screenui.scan.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava

class ScanListModel : ViewModel() {

    val listModeLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(
            SharedPreferencesSava.instance.getBoolean(
                "pdf_reader_pro.pref",
                "scan_file_list_is_list_mode", true
            )
        )
    }

    suspend fun setListMode(listMode: Boolean) {
        SharedPreferencesSava.instance.putBoolean(
            "pdf_reader_pro.pref",
            "scan_file_list_is_list_mode",
            listMode
        )
        // The preference is written first, then posted, so observers on any thread receive the
        // stored value.
        listModeLiveData.postValue(listMode)
    }
}
