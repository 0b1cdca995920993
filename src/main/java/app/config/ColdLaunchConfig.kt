package app.config

/** Cold-launch experiments; the Gson adapter lab selects per-call JSON parsing in ApiConverterFactory. */
data class ColdLaunchConfig(
    val callerGsonAdapterLabEnable: Boolean = false
)
