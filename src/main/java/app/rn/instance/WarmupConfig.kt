/*
 * Holds warm-up settings that are computed once, when the object is first accessed: fixed
 * bundle-name lists, entry names taken from the app delegate, and two remote config values read
 * through ConfigHolder.
 */
package app.rn.instance

import app.bootstrap.AppContainer
import com.google.gson.reflect.TypeToken
import config3.ConfigHolder

object WarmupConfig {

    @JvmField
    val lancerAppNames: ArrayList<String> = arrayListOf("lancer", "lancer-slim")

    @JvmField
    val hammerAppList: ArrayList<String> = arrayListOf("hammer-app")

    @JvmField
    val hammerAppBackupList: ArrayList<String> = arrayListOf("hammer-app")

    /**
     * Unchecked cast. A null delegate or null entries gives an empty list instead.
     */
    @JvmField
    val configuredNames: List<String> = (AppContainer.Companion.getInstance().appDelegate?.entries as List<String>?) ?: emptyList()

    // 默认值为 120 * 1000
    @JvmField
    val instanceDestroyTimeoutMs: Long = ConfigHolder.instance
        .getNonNullValueJustOnce("andr_instance_destroy_timeout", object : TypeToken<Int>() {}.type, 120) * 1000L

    /**
     * The default passed in is an empty list, so the whitelist is never null.
     */
    @JvmField
    val businessWarmUpWhitelist: ArrayList<String> = ConfigHolder.instance.getNonNullValueJustOnce(
        "andr_business_warm_up_whitelist",
        object : TypeToken<ArrayList<String>>() {}.type,
        arrayListOf()
    )
}
