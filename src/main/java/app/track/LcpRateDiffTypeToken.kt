package app.track

import com.google.gson.reflect.TypeToken

/**
 * The type of the LCP retry's allowed rate difference that FirstScreenRetryMonitor reads from the
 * config center.
 */
class LcpRateDiffTypeToken : TypeToken<Int>()
