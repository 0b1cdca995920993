/*
 * Holds the SSR routes, read once from config key android_rn_ssr_route on first use, defaulting to
 * an empty list.
 */
package app.ssr

import com.google.gson.reflect.TypeToken
import config3.ConfigHolder

object SsrRouteConfig {
    /** 可使用 SSR 的路由列表，读取自配置项 android_rn_ssr_route，缺省为空列表 */
    val ssrRoutes: List<String> = ConfigHolder.instance.getValue<List<String>>(
        "android_rn_ssr_route",
        object : TypeToken<ArrayList<String>>() {}.type, ArrayList<String>()
    )
}
