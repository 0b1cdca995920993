/*
 * Extends a_2 for Edith2ConfiglistAiTemplateSlots with three option names, a volatile constructor
 * slot and two nullable adapters. The String adapter covers id and description, and the Int
 * adapter covers durationMs.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.a_2
import tg.b_2
import tg.c_2

class Edith2ConfiglistAiTemplateSlotsJsonAdapter(
    moshi: c_2,
) : a_2<Edith2ConfiglistAiTemplateSlots>() {
    private val options: b_2 = b_2.a(
        "id",
        "description",
        "durationMs"
    )

    /**
     * The slot starts null.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistAiTemplateSlots>? = null

    private lateinit var nullableIntAdapter: a_2<Int?>

    private lateinit var nullableStringAdapter: a_2<String?>

    /**
     * 53 is 21 prefix characters, plus 31 for the name, plus 1 for the parenthesis, an exact fit.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistAiTemplateSlots").append(')')
    }
}
