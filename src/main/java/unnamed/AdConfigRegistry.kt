/*
 * Keeps the ad unit ids parsed from one remote-config JSON string and hands out each network's
 * Data by its Advertisers value. The many getters are aliases of get or return the whole bean.
 */
package unnamed

import com.veldarel.pdfreaderpro.utils.GsonUtil
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.Advertisers
import com.veldarel.pdfreaderpro.utils.firebase.remote.AdUnitIdBean
import com.veldarel.pdfreaderpro.utils.firebase.remote.Data

/**
 * The ad unit ids of each ad network, from the remote config's "ad_unit_ids" JSON
 * (AdUnitIdBean: admob, appLovinMax, tradPlus). Empty or unreadable JSON leaves every id empty.
 */
object AdConfigRegistry {
    /**
     * The bean is replaced whole on each update, and Volatile lets other threads see the new one
     * at once.
     */
    @Volatile
    private var bean = AdUnitIdBean()

    /** The same registry, for callers that look the ids up per network through it. */
    @JvmField
    val configs = Configs()

    /**
     * Delegates to get, so it always reflects the latest JSON.
     */
    class Configs {
        fun getByAdvertiser(advertisers: Advertisers): Data = get(advertisers)
    }

    @JvmStatic
    fun setRemoteConfigAdUnitIdJson(json: String?) {
        // Null or empty JSON, a parse error, or a null parse result all leave an empty
        // AdUnitIdBean, never null.
        bean = if (json.isNullOrEmpty()) AdUnitIdBean() else
            runCatching { GsonUtil.jsonToBean(json, AdUnitIdBean::class.java) }.getOrNull() ?: AdUnitIdBean()
    }

    @JvmStatic
    fun getConfig(): AdUnitIdBean = bean

    @JvmStatic
    fun getInstance(): AdUnitIdBean = bean

    /** The ids of one network; NONE has none. */
    @JvmStatic
    fun get(advertisers: Advertisers?): Data = when (advertisers) {
        // ADMOB, APPLOVIN and TradPlus map to their fields; NONE, null or any other value gets a
        // new empty Data.
        Advertisers.ADMOB -> bean.admob
        Advertisers.APPLOVIN -> bean.appLovinMax
        Advertisers.TradPlus -> bean.tradPlus
        else -> Data()
    }

    @JvmStatic
    fun getConfig(advertisers: Advertisers?): Data = get(advertisers)

    @JvmStatic
    fun getAdConfig(advertisers: Advertisers?): Data = get(advertisers)

    @JvmStatic
    fun getAdIdConfig(advertisers: Advertisers?): Data = get(advertisers)

    @JvmStatic
    fun getUnitConfig(advertisers: Advertisers?): Data = get(advertisers)

    @JvmStatic
    fun getAdvertiseToAdUnitId(advertisers: Advertisers?): Data = get(advertisers)
}
