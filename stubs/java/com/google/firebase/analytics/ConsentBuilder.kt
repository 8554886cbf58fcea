/* Stand-in for Firebase Analytics ktx's ConsentBuilder (Firebase is not served). */
package com.google.firebase.analytics

class ConsentBuilder {
    private val map = LinkedHashMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()

    fun setAnalyticsStorage(status: FirebaseAnalytics.ConsentStatus) { map[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = status }
    fun setAdStorage(status: FirebaseAnalytics.ConsentStatus) { map[FirebaseAnalytics.ConsentType.AD_STORAGE] = status }
    fun setAdUserData(status: FirebaseAnalytics.ConsentStatus) { map[FirebaseAnalytics.ConsentType.AD_USER_DATA] = status }
    fun setAdPersonalization(status: FirebaseAnalytics.ConsentStatus) { map[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = status }

    fun asMap(): Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> = map
}
