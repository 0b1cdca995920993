package app.config

/** Host-to-IP mapping switches of [SkynetConfig]: off unless configured. */
data class JalreLorConfig(
    val enable: Boolean = false,
    val ipDirectEnable: Boolean = false
)
