/*
 * Describes one rewardable tool entry and stores per-pay-style reward history in
 * SharedPreferencesSava. Each style gets three keys: first open time, last open time and open
 * count. The getters return 0 when nothing is stored, and each setter writes only its own key.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob.reward

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava

data class ToolsRewardItem(
    var state: LockState = LockState.None,
    @StringRes val itemStrId: Int = -1,
    //图标
    @DrawableRes val imageId: Int = -1,
    val payStyle: PayStyle = PayStyle.None,
) {
    companion object {
        /**
         * A style named X gives the key "FirstOpenRewardTime_X"; all three key builders add the
         * style name the same way.
         */
        private fun keyFirstOpenRewardTime(style: PayStyle) = "FirstOpenRewardTime_${style.name}"
        private fun keyLastOpenRewardTime(style: PayStyle) = "LastOpenRewardTime_${style.name}"
        private fun keyOpenRewardCounts(style: PayStyle) = "OpenRewardCounts_${style.name}"

        /**
         * A result of 0 means no time has been stored for this style.
         */
        fun getFirstOpenTime(payStyle: PayStyle): Long {
            return SharedPreferencesSava.instance.getLong(
                key = keyFirstOpenRewardTime(payStyle),
                defaultValue = 0L
            )
        }

        fun getLastOpenTime(payStyle: PayStyle): Long {
            return SharedPreferencesSava.instance.getLong(
                key = keyLastOpenRewardTime(payStyle),
                defaultValue = 0L
            )
        }

        fun getOpenRewardCount(payStyle: PayStyle): Int {
            return SharedPreferencesSava.instance.getInt(
                key = keyOpenRewardCounts(payStyle),
                defaultValue = 0
            )
        }

        fun setFirstOpenTime(payStyle: PayStyle, time: Long) {
            SharedPreferencesSava.instance.putLong(
                key = keyFirstOpenRewardTime(payStyle),
                value = time
            )
        }

        fun setLastOpenTime(payStyle: PayStyle, time: Long) {
            SharedPreferencesSava.instance.putLong(key = keyLastOpenRewardTime(payStyle), value = time)
        }

        /**
         * This overwrites the stored value, so to increment it a caller reads it with
         * getOpenRewardCount, adds one and writes the result back.
         */
        fun setOpenRewardCount(payStyle: PayStyle, count: Int) {
            SharedPreferencesSava.instance.putInt(
                key = keyOpenRewardCounts(payStyle),
                value = count
            )
        }
    }
}
