/*
 * Converts the publish-reason body between JSON and the Kotlin class, with demos as its only
 * property. An adapter for an array of ApiSnsV1MediaTemplatePublishReasonDemos reads and writes
 * the list, building each element with that type's own adapter. fromJson requires demos: null
 * throws unexpectedNull and absence throws missingProperty, even though the property is nullable
 * in Kotlin.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Edith2ApiSnsV1MediaTemplatePublishReasonPostRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ApiSnsV1MediaTemplatePublishReasonPostRequestBody>() {

    private var options: JsonReader.Options = JsonReader.Options.of("demos")

    /**
     * Types.arrayOf builds the array type, so Moshi returns an adapter that turns a JSON array
     * into a Kotlin array of this element type.
     */
    private var arrayOfApiSnsV1MediaTemplatePublishReasonDemosAdapter: JsonAdapter<Array<ApiSnsV1MediaTemplatePublishReasonDemos>> =
        moshi.adapter(Types.arrayOf(ApiSnsV1MediaTemplatePublishReasonDemos::class.java), emptySet(), "demos")

    /**
     * The capacity of 77 is 21 for the prefix, 55 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(77) { append("GeneratedJsonAdapter(Edith2ApiSnsV1MediaTemplatePublishReasonPostRequestBody)") }

    override fun fromJson(reader: JsonReader): Edith2ApiSnsV1MediaTemplatePublishReasonPostRequestBody {
        var demos: Array<ApiSnsV1MediaTemplatePublishReasonDemos>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty JSON array gives an empty array, which passes; only a JSON null is
                // rejected here.
                0 -> demos = arrayOfApiSnsV1MediaTemplatePublishReasonDemosAdapter.fromJson(reader) ?: throw Util.unexpectedNull("demos", "demos", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Edith2ApiSnsV1MediaTemplatePublishReasonPostRequestBody(
            demos ?: throw Util.missingProperty("demos", "demos", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Edith2ApiSnsV1MediaTemplatePublishReasonPostRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("demos")
        arrayOfApiSnsV1MediaTemplatePublishReasonDemosAdapter.toJson(writer, value_.demos)
        writer.endObject()
    }
}
