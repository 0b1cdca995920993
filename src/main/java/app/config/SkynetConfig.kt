package app.config

/**
 * The network layer's settings, read by the client builders and the call factory
 * (RetrofitHolder.defaultConfig holds the one in use).
 */
data class SkynetConfig(
    val enableCronet: Boolean = false,
    val jalreLorConfig: JalreLorConfig = JalreLorConfig()
)
