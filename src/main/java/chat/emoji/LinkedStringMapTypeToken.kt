package chat.emoji

import com.google.gson.reflect.TypeToken

import java.util.LinkedHashMap

/**
 * TypeToken 子类，为了保留 gson 序列化、反序列化时，的序列顺序
 */
class LinkedStringMapTypeToken : TypeToken<LinkedHashMap<String, String>>()
