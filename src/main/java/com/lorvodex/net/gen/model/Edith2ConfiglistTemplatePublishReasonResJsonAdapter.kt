/*
 * JSON adapter for the publish reason template response, holding name options, an adapter for the
 * nullable reason map array and a volatile cached constructor.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.JsonAdapter
import tg.Options
import tg.Moshi

class Edith2ConfiglistTemplatePublishReasonResJsonAdapter(moshi: Moshi) :
        JsonAdapter<Edith2ConfiglistTemplatePublishReasonRes>()
{
    private lateinit var options: Options
    private lateinit var nullableArrayOfEdith2MediaReasonMapAdapter: JsonAdapter<Array<Edith2MediaReasonMap>?>
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistTemplatePublishReasonRes>? = null

    /**
     * Capacity 62 matches the output length: 21 + 40 + 1 characters.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistTemplatePublishReasonRes").append(')') }
}
