/*
 * Converts the scrawl request body between JSON and the Kotlin class. fromJson reads the object
 * once, matching each name to an index in options and keeping each value in a local. For each of
 * the three defaulted fields it reads, it clears one bit in mask0. It then calls the plain
 * constructor when all three were present, or the cached defaults constructor when any was absent.
 * toJson writes all six names in declaration order, and both directions share the Moshi adapters
 * created when the adapter is built.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Maps the request body to and from JSON. typeId must be present and non-null in the JSON;
 * imgFileId and backgroundColor, nullable in Kotlin, may be null or absent.
 */
class Edith2ApiSnsInspirationScrawl2mgPostRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ApiSnsInspirationScrawl2mgPostRequestBody>() {

    /**
     * selectName returns a position in this list, so the numbered branches in fromJson depend on
     * this exact order.
     */
    private var options: JsonReader.Options = JsonReader.Options.of("typeId", "imgFileId", "backgroundColor", "priority", "playId", "scene")

    private var intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "typeId")

    private var nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priority")

    private var stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imgFileId")

    private var nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "scene")

    @Volatile
    private var constructorRef: Constructor<Edith2ApiSnsInspirationScrawl2mgPostRequestBody>? = null

    /**
     * The capacity of 69 is the length of the text: 21 for the prefix, 47 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(69) { append("GeneratedJsonAdapter(Edith2ApiSnsInspirationScrawl2mgPostRequestBody)") }

    override fun fromJson(reader: JsonReader): Edith2ApiSnsInspirationScrawl2mgPostRequestBody {
        var typeId: Int? = null
        var imgFileId: String? = null
        var backgroundColor: String? = null
        var priority: Int? = null
        var playId: Int? = null
        var scene: String? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for typeId throws here. A typeId that never appears is caught after
                // the loop by missingProperty.
                0 -> typeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId", "typeId", reader)
                // imgFileId and backgroundColor have no default, so reading them changes no bit in
                // mask0.
                1 -> imgFileId = nullableStringAdapter.fromJson(reader)
                2 -> backgroundColor = nullableStringAdapter.fromJson(reader)
                3 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    // Bit 3 matches priority's zero-based position among the constructor
                    // parameters. Clearing it tells the defaults constructor to keep the value
                    // that was read, even if that value is null.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    playId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    scene = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // A name not in options returns -1. Skipping both the name and its whole value
                    // keeps the reader aligned on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc7 is -1 with bits 3, 4 and 5 (0x38) cleared, so all three defaulted fields were
        // read. Example: with only typeId and priority in the JSON, mask0 is 0xfffffff7, so this
        // test fails and playId and scene take their defaults through the reflective path.
        if (mask0 == 0xffffffc7.toInt()) {
            return Edith2ApiSnsInspirationScrawl2mgPostRequestBody(
                typeId ?: throw Util.missingProperty("typeId", "typeId", reader),
                imgFileId,
                backgroundColor,
                priority,
                playId,
                scene,
            )
        }
        // The defaults constructor takes the six fields, then an Int whose set bits pick default
        // values, then a marker parameter that is passed as null.
        val localConstructor = constructorRef ?: Edith2ApiSnsInspirationScrawl2mgPostRequestBody::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The required typeId is checked again because this path skips the earlier return.
        return localConstructor.newInstance(
            typeId ?: throw Util.missingProperty("typeId", "typeId", reader),
            imgFileId,
            backgroundColor,
            priority,
            playId,
            scene,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Edith2ApiSnsInspirationScrawl2mgPostRequestBody?) {
        // Throws instead of writing a JSON null; to accept null values, wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("typeId")
        intAdapter.toJson(writer, value_.typeId)
        writer.name("imgFileId")
        stringAdapter.toJson(writer, value_.imgFileId)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)
        writer.name("playId")
        nullableIntAdapter.toJson(writer, value_.playId)
        writer.name("scene")
        nullableStringAdapter.toJson(writer, value_.scene)
        writer.endObject()
    }
}
