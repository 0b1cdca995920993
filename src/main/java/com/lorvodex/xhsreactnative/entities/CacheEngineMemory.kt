package com.lorvodex.xhsreactnative.entities

/**
 * The remote setting "andr_cache_engine_free_memory_size": whether a spare RN engine may be warmed
 * up only with enough free memory, and how much must be free (VM budget in GB, device memory in
 * MB). Off by default.
 */
data class CacheEngineMemory(
    val enable: Boolean = false,
    val shouldFreeVmSizeGB: Long = 0L,
    val shouldFreeDeviceMemoryMB: Long = 0L
)
