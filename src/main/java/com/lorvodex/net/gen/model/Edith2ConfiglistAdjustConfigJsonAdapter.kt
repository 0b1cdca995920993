/*
 * Extends a_2 for Edith2ConfiglistAdjustConfig and holds three things: the nine property names, a
 * volatile constructor slot, and two nullable adapters. One adapter serves the five BigDecimal
 * fields and the other serves the four String fields.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal

import tg.a_2
import tg.b_2
import tg.c_2

class Edith2ConfiglistAdjustConfigJsonAdapter(
    moshi: c_2,
) : a_2<Edith2ConfiglistAdjustConfig>() {
    /**
     * The names are spelled exactly as the data class properties and appear in their declaration
     * order.
     */
    private val options: b_2 = b_2.a(
        "id",
        "name",
        "weight",
        "iconUrl",
        "resourceUrl",
        "resourceMd5",
        "tierSort",
        "minValue",
        "maxValue"
    )

    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistAdjustConfig>? = null

    private lateinit var nullableBigDecimalAdapter: a_2<BigDecimal?>

    private lateinit var nullableStringAdapter: a_2<String?>

    /**
     * A capacity of 50 is exact: the 21-character prefix, plus the 28-character class name, plus 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistAdjustConfig").append(')')
    }
}
