/*
 * Models the seven AIGC label fields and converts them to and from JSON with Gson, using the
 * SerializedName keys as JSON names. There are two layouts: plain (toJson/fromJson), used for the
 * video metadata map and the compile config, and wrapped under one fixed key
 * (toJsonWithAIGCKey/fromJsonWithAIGCKey), used for image EXIF and XMP. A reader must use the pair
 * that matches the writer. Service provider ids are built by plain string concatenation.
 */
package com.lorvodex.library.videoedit.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import logging.LogPrinter

/**
 * AIGC内容标签数据模型
 * 包含AIGC内容标识相关的所有字段
 */
data class XavAIGCMetadata(
    /**
     * AIGC内容标签
     */
    @SerializedName("Label")
    val label: String,

    /**
     * AIGC生成服务提供方名称
     */
    @SerializedName("ContentProducer")
    val contentProducer: String,

    /**
     * AIGC生成服务提供方为该内容生成的唯一编码
     */
    @SerializedName("ProduceID")
    val produceId: String,

    /**
     * AIGC生成服务提供方预留字段
     */
    @SerializedName("ReservedCode1")
    val reservedCode1: String,

    /**
     * AIGC内容传播服务提供方名称
     */
    @SerializedName("ContentPropagator")
    val contentPropagator: String,

    /**
     * AIGC内容传播服务提供方为该内容传播生成的唯一编码
     */
    @SerializedName("PropagateID")
    val propagateId: String,

    /**
     * AIGC内容传播服务提供方预留字段
     */
    @SerializedName("ReservedCode2")
    val reservedCode2: String
) {
    companion object {
        /**
         * 从JSON字符串创建AIGC元数据
         */
        fun fromJson(json: String): XavAIGCMetadata? {
            // Any parse exception is logged and turned into null, so callers cannot tell malformed
            // JSON from missing metadata.
            return try {
                Gson().fromJson(json, XavAIGCMetadata::class.java)
            } catch (e: Exception) {
                LogPrinter.error("", "Failed to parse JSON", e)
                null
            }
        }

        /**
         * 从以固定键包裹的JSON字符串创建AIGC元数据
         */
        fun fromJsonWithAIGCKey(json: String): XavAIGCMetadata? {
            return try {
                val gson = Gson()
                val jsonObject = gson.fromJson(json, JsonObject::class.java)
                // getAsJsonObject returns null when the key is absent, which gives null below. It
                // throws ClassCastException when the member is not an object, which the catch
                // turns into null.
                val aigcJsonObject = jsonObject.getAsJsonObject("")
                if (aigcJsonObject != null) {
                    gson.fromJson(aigcJsonObject, XavAIGCMetadata::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                LogPrinter.error("", "Failed to parse JSON with AIGC key", e)
                null
            }
        }

        /**
         * 构建aigc服务提供商标识
         * @param idVersion ID版本
         * @param uniqueCode 唯一识别码
         * @param expandCode 扩展码
         * @return 构建后的服务提供商标识字符串
         */
        fun buildAIGCServiceProviderId(
            idVersion: String,
            uniqueCode: String,
            expandCode: String
        ): String {
            // Joins the parts with the literal "11" after the version and does no padding or
            // validation; for example ("01", "AB", "00001") gives "0111AB00001".
            return idVersion + "11" + uniqueCode + expandCode
        }

        /**
         * 本应用的服务提供商标识
         */
        fun getXHSServiceProviderId(): String {
            return buildAIGCServiceProviderId("00", "", "00000")
        }
    }

    /**
     * 转换为JSON字符串
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }

    /**
     * 转换为以固定键包裹的JSON字符串
     */
    fun toJsonWithAIGCKey(): String {
        val jsonObject = JsonObject()
        // Nests the whole field tree under one fixed key, which is the layout fromJsonWithAIGCKey
        // unwraps.
        jsonObject.add("", Gson().toJsonTree(this))
        return Gson().toJson(jsonObject)
    }
}
