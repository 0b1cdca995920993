/*
 * Converts the photo3d request body to and from JSON under the name requests. fromJson requires
 * that property: a JSON null throws unexpectedNull and an absent property throws missingProperty,
 * even though the Kotlin type allows null. The nested value is handled by the adapter Moshi
 * supplies for ApiSnsV1MediaAiPhoto3dRequests.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Edith2ApiSnsV1MediaAiPhoto3dPostRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody>() {

    private var options: JsonReader.Options = JsonReader.Options.of("requests")

    private var apiSnsV1MediaAiPhoto3dRequestsAdapter: JsonAdapter<ApiSnsV1MediaAiPhoto3dRequests> =
        moshi.adapter(ApiSnsV1MediaAiPhoto3dRequests::class.java, emptySet(), "requests")

    /**
     * The capacity of 65 is 21 for the prefix, 43 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(65) { append("GeneratedJsonAdapter(Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody)") }

    override fun fromJson(reader: JsonReader): Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody {
        var requests: ApiSnsV1MediaAiPhoto3dRequests? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Here an explicit null fails at once, while an absent property fails only after
                // the whole object has been read.
                0 -> requests = apiSnsV1MediaAiPhoto3dRequestsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requests", "requests", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody(
            requests ?: throw Util.missingProperty("requests", "requests", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Edith2ApiSnsV1MediaAiPhoto3dPostRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requests")
        apiSnsV1MediaAiPhoto3dRequestsAdapter.toJson(writer, value_.requests)
        writer.endObject()
    }
}
