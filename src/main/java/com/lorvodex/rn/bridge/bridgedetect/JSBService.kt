package com.lorvodex.rn.bridge.bridgedetect

/**
 * The bridge schema service that HybridBridgeArgsDetectManager requires to be registered
 * (the in-house SPI, META-INF/services).
 */
interface JSBService
