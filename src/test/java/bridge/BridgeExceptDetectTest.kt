package bridge

import backend.Backend
import com.facebook.react.bridge.Promise
import com.google.gson.JsonObject
import com.lorvodex.xhsreactnative.ui.openCampusRnPage
import com.soltarex.chat.awaitTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import storage.KvStore

/**
 * With the bridge detection config on, an RN page's module method that JS calls more often than the
 * limit in one period is reported; one called within the limit is not. The detector reads its config
 * once, when first used, so this class runs in a class loader of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["bridge"])
class BridgeExceptDetectTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun serverHoldsTheDetectConfig() {
            Backend.start()
            Backend.table("system_configs").add(JsonObject().apply {
                addProperty("key", "rn_bridge_except_detect_config")
                addProperty("value", """{"enable_detect":1,"enable_module_detect":1,"module_invoke_freq_threshold":3,"detect_period_millis":300}""")
            })
        }

        @JvmStatic
        @AfterClass
        fun dropTheConfig() {
            Backend.table("system_configs").clear()
            KvStore.forName("config_product_mmkv").clearAll()
            KvStore.forName("config_version_mmkv").clearAll()
        }
    }

    @Test
    fun moduleCallsPastTheLimitInOnePeriodAreReported() {
        awaitTrue("the start's config fetch") { KvStore.forName("config_product_mmkv").getString("rn_bridge_except_detect_config", "")!!.isNotEmpty() }
        val instance = openCampusRnPage().catalystInstance
        val promise = object : Promise {
            override fun resolve(value: Any?) {}
            override fun reject(code: String?, message: String?, throwable: Throwable?) {}
        }

        repeat(4) { instance.callNativeModule("ReactJSBridge", "getItem", "draft", promise) }
        instance.callNativeModule("ReactJSBridge", "removeItem", "draft", promise)

        val reports = { ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("hybrid_bridge_except_detect") } }
        awaitTrue("the report") { reports().any { "bridge_api_name=getItem" in it } }
        assertFalse(reports().any { "bridge_api_name=removeItem" in it })
    }
}
