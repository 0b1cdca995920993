/*
 * Extends a_2 for Edith2ConfiglistAiAsyncCancelRes with a one-name option list, a constructor slot
 * and one nullable String adapter for that field.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.a_2
import tg.b_2
import tg.c_2

class Edith2ConfiglistAiAsyncCancelResJsonAdapter(
    moshi: c_2,
) : a_2<Edith2ConfiglistAiAsyncCancelRes>() {
    private val options: b_2 = b_2.a(
        "requestId"
    )

    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistAiAsyncCancelRes>? = null

    private lateinit var nullableStringAdapter: a_2<String?>

    /**
     * 54 is 21 prefix characters, plus 32 for the name, plus 1 for the parenthesis, so the builder
     * never grows.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistAiAsyncCancelRes").append(')')
    }
}
