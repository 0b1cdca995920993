/*
 * Extends a_2 for Edith2ConfiglistAiAsyncCommitRes with a one-name option list, a constructor slot
 * and one nullable String adapter for its field.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.a_2
import tg.b_2
import tg.c_2

class Edith2ConfiglistAiAsyncCommitResJsonAdapter(
    moshi: c_2,
) : a_2<Edith2ConfiglistAiAsyncCommitRes>() {
    /**
     * This name must match the property asyncRequestId exactly.
     */
    private val options: b_2 = b_2.a(
        "asyncRequestId"
    )

    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistAiAsyncCommitRes>? = null

    private lateinit var nullableStringAdapter: a_2<String?>

    /**
     * 54 is 21 prefix characters, plus 32 for the name, plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistAiAsyncCommitRes").append(')')
    }
}
