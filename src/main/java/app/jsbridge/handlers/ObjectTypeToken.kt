package app.jsbridge.handlers

import com.google.gson.reflect.TypeToken

/**
 * Gson 的 Object 类型标记
 */
class ObjectTypeToken : TypeToken<Any>()
