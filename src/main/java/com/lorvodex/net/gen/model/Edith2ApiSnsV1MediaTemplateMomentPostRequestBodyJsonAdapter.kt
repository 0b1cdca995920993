/*
 * Converts the moment template request body between JSON and the Kotlin class, mapping the
 * property fileId to the JSON name file_id. fromJson accepts only a non-null string: a null value
 * throws unexpectedNull, and an object without file_id throws missingProperty. Other names are
 * skipped, and toJson writes just the one property.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Edith2ApiSnsV1MediaTemplateMomentPostRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ApiSnsV1MediaTemplateMomentPostRequestBody>() {

    /**
     * The JSON name is snake_case, unlike the property fileId; the error calls pass both names.
     */
    private var options: JsonReader.Options = JsonReader.Options.of("file_id")

    private var stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fileId")

    /**
     * The capacity of 70 is 21 for the prefix, 48 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(70) { append("GeneratedJsonAdapter(Edith2ApiSnsV1MediaTemplateMomentPostRequestBody)") }

    override fun fromJson(reader: JsonReader): Edith2ApiSnsV1MediaTemplateMomentPostRequestBody {
        var fileId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty string is not null, so it passes this check.
                0 -> fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId", "file_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Edith2ApiSnsV1MediaTemplateMomentPostRequestBody(
            fileId ?: throw Util.missingProperty("fileId", "file_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Edith2ApiSnsV1MediaTemplateMomentPostRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_id")
        stringAdapter.toJson(writer, value_.fileId)
        writer.endObject()
    }
}
