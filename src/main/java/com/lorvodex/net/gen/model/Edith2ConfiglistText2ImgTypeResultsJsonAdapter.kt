/*
 * JSON adapter for a text-to-image type result, keeping name options, one adapter per field type
 * and a volatile cached constructor.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal

import tg.JsonAdapter
import tg.Options
import tg.Moshi

class Edith2ConfiglistText2ImgTypeResultsJsonAdapter(moshi: Moshi) :
        JsonAdapter<Edith2ConfiglistText2ImgTypeResults>()
{
    private lateinit var options: Options
    private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal?>
    /**
     * One adapter serves all three String fields: imgUrl, attrJson and configName.
     */
    private lateinit var nullableStringAdapter: JsonAdapter<String?>
    private lateinit var nullableArrayOfEdith2DrawPackageAdapter: JsonAdapter<Array<Edith2DrawPackage>?>
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistText2ImgTypeResults>? = null

    /**
     * Capacity 57 is exact: 21 + 35 + 1 characters.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("Edith2ConfiglistText2ImgTypeResults").append(')') }
}
