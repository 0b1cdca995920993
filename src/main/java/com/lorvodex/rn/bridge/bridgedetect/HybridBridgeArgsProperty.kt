package com.lorvodex.rn.bridge.bridgedetect

/**
 * The rule for one bridge parameter: its JSON type ("integer", "number", "string", "boolean",
 * "object", "array", "any" or "null"), the values a string may take, and an object's required keys
 * and nested properties.
 */
data class HybridBridgeArgsProperty(
    val type: String = "",
    val enumMap: List<String>? = null,
    val required: List<String>? = null,
    val subProperties: Map<String, HybridBridgeArgsProperty>? = null,
)
