package prerequest

import com.google.gson.reflect.TypeToken

/**
 * The type of the pre-request timeout (milliseconds) that PreRequestManager reads from the config
 * center.
 */
class LongTypeToken : TypeToken<Long>()
