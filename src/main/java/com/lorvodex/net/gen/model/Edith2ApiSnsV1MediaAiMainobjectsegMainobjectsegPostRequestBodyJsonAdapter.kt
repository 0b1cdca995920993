/*
 * Converts the main-object request body between JSON and the Kotlin class. Its one field has a
 * default, so fromJson records whether requests appeared by clearing bit 0 of mask0. If it
 * appeared, the plain constructor runs. If it did not, the cached defaults constructor is found by
 * reflection and called with the mask. toJson always writes the requests name.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Edith2ApiSnsV1MediaAiMainobjectsegMainobjectsegPostRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ApiSnsV1MediaAiMainobjectsegMainobjectsegPostRequestBody>() {

    /**
     * requests is the only known name, so selectName returns 0 for it and -1 for anything else.
     */
    private var options: JsonReader.Options = JsonReader.Options.of("requests")

    private var nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsAdapter: JsonAdapter<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests?> =
        moshi.adapter(ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests::class.java, emptySet(), "requests")

    @Volatile
    private var constructorRef: Constructor<Edith2ApiSnsV1MediaAiMainobjectsegMainobjectsegPostRequestBody>? = null

    /**
     * The capacity of 84 is 21 for the prefix, 62 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(84) { append("GeneratedJsonAdapter(Edith2ApiSnsV1MediaAiMainobjectsegMainobjectsegPostRequestBody)") }

    override fun fromJson(reader: JsonReader): Edith2ApiSnsV1MediaAiMainobjectsegMainobjectsegPostRequestBody {
        var requests: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requests = nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // kept as a read value rather than treated as absent.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown names and their values are skipped so parsing goes on with the next
                    // property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal to 0xfffffffe only when requests appeared. Example: for an empty object, mask0
        // stays -1, so the reflective path runs and requests takes its default.
        if (mask0 == 0xfffffffe.toInt()) {
            return Edith2ApiSnsV1MediaAiMainobjectsegMainobjectsegPostRequestBody(requests)
        }
        val localConstructor = constructorRef ?: Edith2ApiSnsV1MediaAiMainobjectsegMainobjectsegPostRequestBody::class.java.getDeclaredConstructor(
            ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The mask has bit 0 set here, which selects the default for requests; the null fills the
        // marker parameter.
        return localConstructor.newInstance(requests, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Edith2ApiSnsV1MediaAiMainobjectsegMainobjectsegPostRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requests")
        nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsAdapter.toJson(writer, value_.requests)
        writer.endObject()
    }
}
