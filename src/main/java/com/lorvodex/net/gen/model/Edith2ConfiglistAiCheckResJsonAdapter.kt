/*
 * Extends a_2 for Edith2ConfiglistAiCheckRes using two option names and separate nullable Int and
 * String adapters, one adapter for each field.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.a_2
import tg.b_2
import tg.c_2

class Edith2ConfiglistAiCheckResJsonAdapter(
    moshi: c_2,
) : a_2<Edith2ConfiglistAiCheckRes>() {
    private val options: b_2 = b_2.a(
        "checkStatus",
        "aiJson"
    )

    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistAiCheckRes>? = null

    /**
     * Reading either lateinit adapter before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nullableIntAdapter: a_2<Int?>

    private lateinit var nullableStringAdapter: a_2<String?>

    /**
     * 48 is 21 prefix characters, plus 26 for the name, plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistAiCheckRes").append(')')
    }
}
