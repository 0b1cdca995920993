/*
 * JSON adapter for this result list, keeping name options, adapters for the results array and for
 * the Boolean, Int and String fields, and a volatile cached constructor.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor

import tg.JsonAdapter
import tg.Options
import tg.Moshi

class Edith2ConfiglistText2mg2abResJsonAdapter(moshi: Moshi) :
        JsonAdapter<Edith2ConfiglistText2mg2abRes>()
{
    private lateinit var options: Options
    private lateinit var nullableArrayOfEdith2ConfiglistText2ImgTypeResultsAdapter:
            JsonAdapter<Array<Edith2ConfiglistText2ImgTypeResults>?>
    private lateinit var nullableBooleanAdapter: JsonAdapter<Boolean?>
    private lateinit var nullableIntAdapter: JsonAdapter<Int?>
    /**
     * Shared by both String fields, resultExtraInfo and recommendTitle.
     */
    private lateinit var nullableStringAdapter: JsonAdapter<String?>
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistText2mg2abRes>? = null

    /**
     * Capacity 51 is exact: 21 + 29 + 1 characters.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistText2mg2abRes").append(')') }
}
