package com.lorvodex.android.page.monitor

/**
 * The "all_white_screen_node_check_config" settings of the white-screen monitor: whether the view
 * count check runs, how often (ms), how many checks in a row must find too few views, and how many
 * views a rendered page shows at least.
 */
data class WhiteNodeCheckConfig(
    val nodeCheckEnable: Boolean = false,
    val nodeCheckInterval: Int = 1000,
    val nodeCheckMinimumOccursLimit: Int = 3,
    val nodeCheckMinimumNodeLimit: Int = 1
)
