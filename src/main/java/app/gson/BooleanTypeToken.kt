package app.gson

import com.google.gson.reflect.TypeToken

/**
 * @desc  Boolean类型转换
 */
class BooleanTypeToken : TypeToken<Boolean>()
