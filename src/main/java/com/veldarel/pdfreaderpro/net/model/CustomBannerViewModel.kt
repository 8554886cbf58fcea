/*
 * Holds banner and picture data for UI observers. A coroutine in the ViewModel's scope loads a
 * remote custom ad, filters its list for paid users, and posts it; picture details are posted as
 * given.
 */
package com.veldarel.pdfreaderpro.net.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldarel.pdfreaderpro.net.data.BannerDetail
import com.veldarel.pdfreaderpro.net.data.PicDetail
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.async

class CustomBannerViewModel : ViewModel() {
    val bannerLiveData = MutableLiveData<BannerDetail?>()
    val picLiveData = MutableLiveData<PicDetail?>()
    fun getCustomBannerAd() {
        viewModelScope.async {
            // A failure is swallowed, so bannerLiveData keeps its previous value.
            runCatching {
                CustomBannerRepository.getRemoteCustomAd()?.let {
                    val vip = SpUtils.instance.isAllAccessPackPaid()
                    // Unpaid users keep every ad; paid users drop only ads whose showToVipUser is
                    // false, so a null flag still shows.
                    it.adList = it.adList.filter {
                        !vip || it.showToVipUser != false
                    }.toList()
                    bannerLiveData.postValue(it)
                }
            }
        }
    }

    fun setPicDetail(picDetail: PicDetail) {
        picLiveData.postValue(picDetail)
    }
}
