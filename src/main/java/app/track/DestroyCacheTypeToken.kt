package app.track

import com.google.gson.reflect.TypeToken

/**
 * The type of the RN destroy-cache switch that ReactApmTrack reads from the config center.
 */
class DestroyCacheTypeToken : TypeToken<Boolean>()
