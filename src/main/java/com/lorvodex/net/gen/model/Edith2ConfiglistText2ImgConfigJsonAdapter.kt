/*
 * JSON adapter for the text-to-image config, keeping name options, array adapters for style
 * configs and topics, and a volatile cached constructor.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal

import tg.JsonAdapter
import tg.Options
import tg.Moshi

/**
 * 文生图配置
 *
 */
class Edith2ConfiglistText2ImgConfigJsonAdapter(moshi: Moshi) :
        JsonAdapter<Edith2ConfiglistText2ImgConfig>()
{
    private lateinit var options: Options
    /**
     * One adapter serves both BigDecimal prefetch count fields.
     */
    private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal?>
    private lateinit var nullableArrayOfEdith2ConfiglistStyleConfigsAdapter:
            JsonAdapter<Array<Edith2ConfiglistStyleConfigs>?>
    private lateinit var nullableArrayOfEdith2ConfiglistTopicAdapter: JsonAdapter<Array<Edith2ConfiglistTopic>?>
    /**
     * Volatile, so a constructor cached by one thread is visible to others. It stays null until
     * set.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistText2ImgConfig>? = null

    /**
     * Capacity 52 is exact: 21 + 30 + 1 characters.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistText2ImgConfig").append(')') }
}
