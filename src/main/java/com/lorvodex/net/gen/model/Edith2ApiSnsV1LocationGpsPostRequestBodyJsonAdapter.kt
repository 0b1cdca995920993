/*
 * Converts the location body to and from JSON under the name gps_list, using a Moshi array adapter
 * for the element type. fromJson requires the array, so a JSON null and an absent gps_list both
 * throw, even though the Kotlin property is nullable. An empty JSON array is not null and is
 * accepted. There are no defaulted parameters, so no mask or reflective constructor is needed.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Edith2ApiSnsV1LocationGpsPostRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ApiSnsV1LocationGpsPostRequestBody>() {

    /**
     * The JSON name is gps_list while the property is gpsList. The errors below report both names.
     */
    private var options: JsonReader.Options = JsonReader.Options.of("gps_list")

    private var arrayOfApiSnsV1LocationGpsGpsListAdapter: JsonAdapter<Array<ApiSnsV1LocationGpsGpsList>> =
        moshi.adapter(Types.arrayOf(ApiSnsV1LocationGpsGpsList::class.java), emptySet(), "gpsList")

    /**
     * The capacity of 62 is 21 for the prefix, 40 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(62) { append("GeneratedJsonAdapter(Edith2ApiSnsV1LocationGpsPostRequestBody)") }

    override fun fromJson(reader: JsonReader): Edith2ApiSnsV1LocationGpsPostRequestBody {
        var gpsList: Array<ApiSnsV1LocationGpsGpsList>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gpsList = arrayOfApiSnsV1LocationGpsGpsListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gpsList", "gps_list", reader)
                -1 -> {
                    // Any name other than gps_list is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Edith2ApiSnsV1LocationGpsPostRequestBody(
            gpsList ?: throw Util.missingProperty("gpsList", "gps_list", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Edith2ApiSnsV1LocationGpsPostRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gps_list")
        arrayOfApiSnsV1LocationGpsGpsListAdapter.toJson(writer, value_.gpsList)
        writer.endObject()
    }
}
