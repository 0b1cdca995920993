package app.track

import com.google.gson.reflect.TypeToken

/**
 * The type of the RN first-screen (LCP) debug switch that the LCP monitor reads from the config
 * center.
 */
class LcpShowDebugTypeToken : TypeToken<Int>()
