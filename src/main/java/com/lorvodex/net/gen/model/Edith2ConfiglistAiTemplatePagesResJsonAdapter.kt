/*
 * Extends a_2 for Edith2ConfiglistAiTemplatePagesRes. It keeps four option names in property
 * order, a volatile constructor slot, and three nullable adapters: one for the template array, one
 * shared by categoryId and version, and one for hasNext.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal

import tg.a_2
import tg.b_2
import tg.c_2

class Edith2ConfiglistAiTemplatePagesResJsonAdapter(
    moshi: c_2,
) : a_2<Edith2ConfiglistAiTemplatePagesRes>() {
    private val options: b_2 = b_2.a(
        "hasNext",
        "aiTemplates",
        "categoryId",
        "version"
    )

    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistAiTemplatePagesRes>? = null

    /**
     * The element type is fixed to Edith2ConfiglistAiTemplates, so this adapter's type must change
     * if the property's element type does.
     */
    private lateinit var nullableArrayOfEdith2ConfiglistAiTemplatesAdapter: a_2<Array<Edith2ConfiglistAiTemplates>?>

    private lateinit var nullableBigDecimalAdapter: a_2<BigDecimal?>

    private lateinit var nullableBooleanAdapter: a_2<Boolean?>

    /**
     * 56 is 21 prefix characters, plus 34 for the name, plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistAiTemplatePagesRes").append(')')
    }
}
