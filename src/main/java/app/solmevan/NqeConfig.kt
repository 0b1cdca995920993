package app.solmevan

import com.google.gson.annotations.SerializedName

/** The settings of network quality estimation: request tracing and the HTTP probe. */
class NqeConfig {
    @SerializedName("interceptorConfig")
    var interceptorConfig: InterceptorConfig = InterceptorConfig()

    @SerializedName("httpDetectorConfig")
    var httpDetectorConfig: ProbeConfig = ProbeConfig()
}
