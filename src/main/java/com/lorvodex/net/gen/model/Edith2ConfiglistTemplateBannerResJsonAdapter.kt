/*
 * JSON adapter for the banner template response, holding name options, an adapter for the nullable
 * banner array and a volatile cached constructor.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.JsonAdapter
import tg.Options
import tg.Moshi

class Edith2ConfiglistTemplateBannerResJsonAdapter(moshi: Moshi) :
        JsonAdapter<Edith2ConfiglistTemplateBannerRes>()
{
    private lateinit var options: Options
    private lateinit var nullableArrayOfEdith2ConfiglistBannerDtoAdapter: JsonAdapter<Array<Edith2ConfiglistBannerDto>?>
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistTemplateBannerRes>? = null

    /**
     * Capacity 55 fits the result exactly: a 21-character prefix, a 33-character type name and one
     * closing paren.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistTemplateBannerRes").append(')') }
}
