package com.lorvodex.rn.bridge.bridgedetect

/**
 * One bridge api's schema as HybridBridgeArgsDetectManager checks it: the host it is offered to
 * ("RN..."), the lowest app version that supports it, and the schemas of its arguments and of what
 * it returns.
 */
data class HybridBridgeArgsData(
    val host: String = "",
    val supportAppVersion: String = "",
    val args: Params? = null,
    val returnParams: Params? = null,
) {
    /** The keys that must be present and each key's property rule. */
    data class Params(
        val required: List<String>? = null,
        val properties: Map<String, HybridBridgeArgsProperty>? = null,
    )
}
