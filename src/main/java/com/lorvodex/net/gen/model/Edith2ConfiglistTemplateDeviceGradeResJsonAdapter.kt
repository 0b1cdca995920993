/*
 * JSON adapter for the device grade response, holding name options and a nullable BigDecimal
 * adapter, with no cached constructor.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

import tg.JsonAdapter
import tg.Options
import tg.Moshi

class Edith2ConfiglistTemplateDeviceGradeResJsonAdapter(moshi: Moshi) :
        JsonAdapter<Edith2ConfiglistTemplateDeviceGradeRes>()
{
    private lateinit var options: Options
    private lateinit var bigDecimalAdapter: JsonAdapter<BigDecimal?>

    /**
     * Capacity 60 is the exact output length: 21 + 38 + 1 characters.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistTemplateDeviceGradeRes").append(')') }
}
