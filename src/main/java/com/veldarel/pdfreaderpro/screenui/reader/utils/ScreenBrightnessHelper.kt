/*
 * Reads the system screen brightness and applies brightness to a single Activity's window through
 * its layout params. applyBrightness uses the requested value, or the system value from
 * getScreenBrightness when the reader's brightness lock is on; -1 there means automatic mode or a
 * failed read.
 */
package com.veldarel.pdfreaderpro.screenui.reader.utils

import android.app.Activity
import android.provider.Settings
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderSettings

object ScreenBrightnessHelper {


	/**
	 * 判断是否开启了自动亮度调节
	 */
	private fun isAutoBrightness(activity: Activity): Boolean {
		var automicBrightness = false
		try {
			// This is true only in automatic mode, and a missing setting leaves it false.
			automicBrightness = Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
		} catch (e: Settings.SettingNotFoundException) {
			e.printStackTrace()
		}
		return automicBrightness
	}


	/**
	 * 设置亮度
	 */
	@JvmStatic
	fun applyBrightness(screenBrightness: Float,activity: Activity) {
		val window = activity.window
		val lp = window?.attributes
		if (lp != null) {
			// When locked, the requested value is ignored, and a -1 result hands brightness back
			// to the system.
			if (ReaderSettings.isBrightnessLock()) {
				lp.screenBrightness = getScreenBrightness(activity)
				window.attributes = lp
			} else {
				lp.screenBrightness = screenBrightness
				window.attributes = lp
			}
		}
	}



	/**
	 * 获取屏幕亮度
	 * 1.返回-1 启用了自动调节或读取失败
	 * 2.否则返回系统的亮度值 /255  -》 得到和系统一样的亮度值
	 */
	fun getScreenBrightness(activity: Activity): Float {
		if (isAutoBrightness(activity)) {
			return -1f
		}
		var nowBrightnessValue = -1f
		try {
			nowBrightnessValue = Settings.System.getInt(activity.contentResolver,
					Settings.System.SCREEN_BRIGHTNESS).toFloat()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		if (nowBrightnessValue != -1f) {
			// Readings of zero or below become 51 before scaling, e.g. 0 gives 51/255 = 0.2, and
			// 255 gives 1.0.
			if (nowBrightnessValue <= 0) {
				nowBrightnessValue = 51f
			}
			nowBrightnessValue /= 255f
		}
		return nowBrightnessValue
	}


	/**
	 * 使用WindowManager.LayoutParams.screenBrightness设置亮度
	 * 实现在当前Activity的亮度调节
	 */
	fun setScreenBrightness(screenBrightness: Float,activity: Activity) {
		val window = activity.window
		val lp = window?.attributes
		if (lp != null) {
			lp.screenBrightness = screenBrightness
			// The attributes must be reassigned for the window to apply the change.
			window.attributes = lp
		}
	}

}
