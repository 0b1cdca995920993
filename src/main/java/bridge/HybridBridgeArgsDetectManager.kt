/*
 * Validates the arguments passed to a bridge API and the values it returns, each against a schema
 * looked up by api name in one of two concurrent maps. detectBridgeParams checks the host prefix,
 * the minimum app version, the serialized size and the required keys before handing the property
 * schemas to checkParamsType. detectBridgeReturnParams checks only the required keys and the
 * types. checkParamsType walks nested property schemas recursively. Every check returns a Triple
 * of success flag, message and ErrorCode, and stops at the first failure.
 */
package bridge

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvodex.rn.bridge.bridgedetect.HybridBridgeArgsData
import com.lorvodex.rn.bridge.bridgedetect.HybridBridgeArgsProperty
import com.lorvodex.rn.bridge.bridgedetect.JSBService
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.AppInfoUtils

import com.lorvodex.spi.service.ServiceLoader

import config3.ConfigHolder

import app.log.AppLogger
import app.log.BusinessType

import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

internal object HybridBridgeArgsDetectManager {
    /**
     * Supplies the byte limit that checkParamSize compares the serialized params against.
     */
    private val exceptDetectConfig =
        ConfigHolder.instance.getNonNullValueJustOnce("rn_bridge_except_detect_config", object : TypeToken<ExceptDetectConfig>() {}.type, ExceptDetectConfig())
    private val argsDataMap: ConcurrentHashMap<String, HybridBridgeArgsData> = ConcurrentHashMap()
    private val returnArgsDataMap: ConcurrentHashMap<String, HybridBridgeArgsData> = ConcurrentHashMap()
    /**
     * Because of !!, initializing this object throws if the loader returns no JSBService.
     */
    private val jsbService: JSBService = ServiceLoader.with(JSBService::class.java).getService()!!

    /**
     * 检测参数是否合法
     */
    fun detectBridgeParams(api : String, params: HashMap<String, Any?>, isReturn: Boolean = false): Triple<Boolean, String?, ErrorCode> {
        // isReturn picks the return-value schema map instead of the argument map. It defaults to
        // false here.
        val hybridBridgeArgsData = if (isReturn) {
            returnArgsDataMap[api]
        } else {
            argsDataMap[api]
        }
        val jsbcName = "detectBridgeParams"
        if (hybridBridgeArgsData == null) {
            return Triple(false, "$jsbcName detect the api params is not found in $api", ErrorCode.ERROR_CODE_INVALID_PARAM_TYPE)
        } else if (!hybridBridgeArgsData.host.startsWith("RN")) {
            return Triple(false, "this bridge was not supported in RN with  $api", ErrorCode.ERROR_CODE_INVALID_PARAM_TYPE)
        } else {
            val currentAppVer = AppInfoUtils.getAppVersion()
            // An empty supportAppVersion skips the version gate. For example, current "7.1"
            // against a required "7.2" compares as -1 and is rejected.
            if (hybridBridgeArgsData.supportAppVersion.isNotEmpty()) {
                val supportAppVersion = hybridBridgeArgsData.supportAppVersion
                if (compareAppVersion(currentAppVer, supportAppVersion) < 0) {
                    return Triple(
                        false,
                        "$jsbcName detect the app version is not supported in $api, current version is $currentAppVer",
                        ErrorCode.ERROR_CODE_INVALID_PARAM_TYPE
                    )
                }
            }
            // The size check runs before the required-key checks, so an oversized call reports
            // ERROR_CODE_INVALID_PARAM_SIZE even if keys are also missing.
            if (checkParamSize(params).not()) {
                return Triple(false, "$jsbcName detect the params size is too large in $api", ErrorCode.ERROR_CODE_INVALID_PARAM_SIZE)
            }

            val required = hybridBridgeArgsData.args?.required
            if (required != null) {
                for (param in required) {
                    if (!params.containsKey(param)) {
                        // must contains param
                        return Triple(false, "$jsbcName detect lack of required params=$param in $api", ErrorCode.ERROR_CODE_INVALID_PARAM_TYPE)
                    }
                }
            }

            // isReturn is passed as false whatever the caller chose, so type messages use the
            // detectBridgeParams prefix.
            return checkParamsType(hybridBridgeArgsData.args?.properties, api, params, isReturn = false)
        }
    }

    /**
     * Check whether the params returned by a bridge are valid
     */
    fun detectBridgeReturnParams(api : String, params: HashMap<String, Any?>, isReturn: Boolean = true): Triple<Boolean, String?, ErrorCode> {
        // Unlike detectBridgeParams, this path skips the host, app-version and size checks, and it
        // validates against returnParams rather than args.
        val hybridBridgeArgsData = if (isReturn) {
            returnArgsDataMap[api]
        } else {
            argsDataMap[api]
        }
        val jsbcName = "detectBridgeReturnParams"
        if (hybridBridgeArgsData == null) {
            return Triple(false,  "$jsbcName detect the api params is not found in $api", ErrorCode.ERROR_CODE_INVALID_PARAM_TYPE)
        } else {
            val required = hybridBridgeArgsData.returnParams?.required
            if (required != null) {
                for (param in required) {
                    if (!params.containsKey(param)) {
                        // must contains param
                        return Triple(false, "$jsbcName detect lack of required params=$param in $api", ErrorCode.ERROR_CODE_INVALID_PARAM_TYPE)
                    }
                }
            }
            return checkParamsType(hybridBridgeArgsData.returnParams?.properties, api, params, isReturn = true)
        }
    }
    
    /**
     * For each schema entry, a key that is present is type-checked, with enums checked on top.
     * Then the entry's required children are checked against the value as a map, and the method
     * recurses into subProperties. Null options or null params yield success.
     */
    private fun checkParamsType(options: Map<String, HybridBridgeArgsProperty>?, api: String, params: HashMap<String, Any?>?, isReturn: Boolean = false): Triple<Boolean, String?, ErrorCode> {
        if (options != null && params != null) {
            for (entry in options) {
                val jsbcName = if (isReturn) "detectReturnBridgeParams" else "detectBridgeParams"
                if (params.containsKey(entry.key)) {
                    // "integer" accepts any Number, so 3.0 passes as well as 3.5. An unrecognised
                    // type string always counts as a mismatch.
                    val isEqual = when (entry.value.type) {
                        "integer", "number" -> params[entry.key] is Number
                        "string" -> params[entry.key] is String
                        "boolean" -> params[entry.key] is Boolean
                        "object" -> params[entry.key] is Map<*, *>
                        "array" -> params[entry.key] is List<*>
                        "any" -> true
                        "null" -> params[entry.key] == null
                        else -> false
                    }

                    // A schema that declares an enumMap on any type other than "string" always
                    // fails, even when the value's type matches.
                    if (!isEqual || entry.value.enumMap != null && entry.value.type != "string") {
                        return Triple(false, "$jsbcName detect type mismatched params=${entry.key} in $api", ErrorCode.ERROR_CODE_INVALID_PARAM_TYPE)
                    }

                    val enumMap = entry.value.enumMap
                    if (enumMap != null) {
                        // The type has already been verified as "string" here, so the cast
                        // succeeds. A value that is not in enumMap is rejected.
                        val value = params[entry.key] as String?
                        if (value == null || !enumMap.contains(value)) {
                            return Triple(false, "$jsbcName detect type mismatched, the enum list is not empty while the params is not in the enum list params=${entry.key} in $api", ErrorCode.ERROR_CODE_INVALID_PARAM_TYPE)
                        }
                    }
                }

                // nextObjParams is null when the key is absent or its value is not a HashMap.
                val nextObjParams = params[entry.key] as? HashMap<String, Any?>

                // Required children are checked even when the parent key is absent. Any entry with
                // a non-null required list then fails, because nextObjParams is null.
                val required = entry.value.required
                if (required != null) {
                    for (param in required) {
                        if (nextObjParams == null || !nextObjParams.containsKey(param)) {
                            // must contains param
                            return Triple(false, "$jsbcName detect lack of required params=$param in $api", ErrorCode.ERROR_CODE_INVALID_PARAM_TYPE)
                        }
                    }
                }

                // The recursion with a null nextObjParams returns success, so absent optional
                // objects pass. The first nested failure is returned unchanged.
                val subResult = checkParamsType(entry.value.subProperties, api, nextObjParams, isReturn)

                if (!subResult.first) {
                    return subResult
                }
            }
        }
        return Triple(true, "", ErrorCode.ERROR_CODE_NO_ERROR)
    }

    /**
     * Compare two app versions.
     */
    private fun compareAppVersion(version: String?, targetVersion: String?): Int {
        // When the current version is empty and the target is not, the result is -1. When only the
        // target is empty, the result is 1. When both are empty, the result is 0.
        if (TextUtils.isEmpty(version) && TextUtils.isEmpty(targetVersion)) {
            return 0
        }
        if (TextUtils.isEmpty(version) && !TextUtils.isEmpty(targetVersion)) {
            return -1
        }
        if (!TextUtils.isEmpty(version) && TextUtils.isEmpty(targetVersion)) {
            return 1
        }
        return compareVersionParts(version, targetVersion)
    }

    /**
     * Split version string and compare each part.
     */
    private fun compareVersionParts(version: String?, targetVersion: String?): Int {
        // Trailing empty segments are dropped, so "7.10." splits to ["7","10"].
        val oaids = version?.split("\\.".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        val os = targetVersion?.split("\\.".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

        try {
            var i = 0
            while (true) {
                // Parts are compared numerically, so "7.10" versus "7.9" gives 1. When every
                // shared part is equal, the version with more parts is greater: "7.1.0" versus
                // "7.1" gives 1.
                if (i < oaids!!.size && i < os!!.size) {
                    val ov = getIntValue(oaids, i)
                    val tv = getIntValue(os, i)

                    if (ov < tv) {
                        return -1
                    } else if (ov > tv) {
                        return 1
                    }
                } else if (oaids.size > i) {
                    return 1
                } else if (os!!.size > i) {
                    return -1
                } else {
                    return 0
                }
                i++
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // A non-numeric part such as "7.1b" falls back to a lexicographic String comparison of
            // the whole versions.
            return version!!.compareTo(targetVersion!!)
        }
        return 0
    }

    /**
     * Parse integer from array element.
     */
    @Throws(NumberFormatException::class)
    private fun getIntValue(array: Array<String>, index: Int): Int {
        return array[index].toInt()
    }

    private fun checkParamSize(params: HashMap<String, Any?>): Boolean {
        // Size is the byte count of the Gson JSON encoded as UTF-16, which adds a 2-byte
        // byte-order mark plus 2 bytes per BMP character. For example, "{}" measures 6.
        val paramSize = Gson().toJson(params).toString().toByteArray(StandardCharsets.UTF_16).size
        // Only a size strictly above the limit fails. A size equal to the limit passes.
        return if (paramSize > exceptDetectConfig.getBridgeParamsMaxSize()) {
            AppLogger.debug(BusinessType.COMMON_LOG, "HybridBridgeArgsDetectManager", "checkParamSize detect the params size is too large, size = $paramSize")
            false
        } else {
            true
        }
    }
}
