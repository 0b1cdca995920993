package app.solmevan

import com.google.gson.annotations.SerializedName

/**
 * The settings of network quality estimation: request tracing, the HTTP probe and the weights of a
 * score asked for by hand (DNS and ping together).
 */
class NqeConfig {
    @SerializedName("interceptorConfig")
    var interceptorConfig: InterceptorConfig = InterceptorConfig()

    @SerializedName("httpDetectorConfig")
    var httpDetectorConfig: ProbeConfig = ProbeConfig()

    @SerializedName("manualNQEScoreWeight")
    var manualNQEScoreWeight: NqeScoreWeight = NqeScoreWeight()
}
