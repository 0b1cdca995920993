package reactnative

import com.google.gson.reflect.TypeToken

/**
 * Gson type of the instance helper's Boolean switches (rn_height_width_reverse).
 */
class BooleanTypeToken : TypeToken<Boolean>()
