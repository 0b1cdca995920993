/*
 * JSON adapter for the moment template response, holding name options, an adapter for the nullable
 * demos array and a volatile cached constructor.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.JsonAdapter
import tg.Options
import tg.Moshi

class Edith2ConfiglistTemplateMomentResJsonAdapter(moshi: Moshi) :
        JsonAdapter<Edith2ConfiglistTemplateMomentRes>()
{
    private lateinit var options: Options
    private lateinit var nullableArrayOfEdith2ConfiglistDemosAdapter: JsonAdapter<Array<Edith2ConfiglistDemos>?>
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistTemplateMomentRes>? = null

    /**
     * Capacity 55 matches the output: a 21-character prefix, a 33-character type name and a
     * closing paren.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistTemplateMomentRes").append(')') }
}
