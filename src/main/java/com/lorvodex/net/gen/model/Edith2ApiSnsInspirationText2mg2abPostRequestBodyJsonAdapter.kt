/*
 * Converts the text request body between JSON and the Kotlin class. All six parameters have
 * defaults, so fromJson clears one bit in mask0 for each field it reads, whatever the value. It
 * uses the plain constructor only when all six were read, and the cached reflective defaults
 * constructor otherwise. toJson writes every name in declaration order through the same adapters.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class Edith2ApiSnsInspirationText2mg2abPostRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ApiSnsInspirationText2mg2abPostRequestBody>() {

    /**
     * The branch numbers in fromJson are positions in this list, so reordering it changes which
     * local each value goes into.
     */
    private var options: JsonReader.Options = JsonReader.Options.of("typeId", "text", "lastTypeConfigId", "priority", "styleJson", "scene")

    /**
     * One adapter serves both typeId and lastTypeConfigId, since both are nullable BigDecimal
     * values.
     */
    private var nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "typeId")

    private var nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    private var nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priority")

    @Volatile
    private var constructorRef: Constructor<Edith2ApiSnsInspirationText2mg2abPostRequestBody>? = null

    /**
     * The capacity of 70 matches the text: 21 for the prefix, 48 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(70) { append("GeneratedJsonAdapter(Edith2ApiSnsInspirationText2mg2abPostRequestBody)") }

    override fun fromJson(reader: JsonReader): Edith2ApiSnsInspirationText2mg2abPostRequestBody {
        var typeId: BigDecimal? = null
        var text: String? = null
        var lastTypeConfigId: BigDecimal? = null
        var priority: Int? = null
        var styleJson: String? = null
        var scene: String? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    typeId = nullableBigDecimalAdapter.fromJson(reader)
                    // Bit 0 is typeId's parameter position. Each later branch clears the bit
                    // matching its own position, from bit 1 for text up to bit 5 for scene.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    lastTypeConfigId = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    styleJson = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    scene = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown names return -1; skipping the name and its value lets the loop go on
                    // with the next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are all cleared, so every field was present. Example: JSON
        // holding only text leaves mask0 at 0xfffffffd, so the reflective path fills the other
        // five fields from their defaults.
        if (mask0 == 0xffffffc0.toInt()) {
            return Edith2ApiSnsInspirationText2mg2abPostRequestBody(typeId, text, lastTypeConfigId, priority, styleJson, scene)
        }
        val localConstructor = constructorRef ?: Edith2ApiSnsInspirationText2mg2abPostRequestBody::class.java.getDeclaredConstructor(
            BigDecimal::class.java,
            String::class.java,
            BigDecimal::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // mask0 still has a bit set for each absent field, and the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(typeId, text, lastTypeConfigId, priority, styleJson, scene, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Edith2ApiSnsInspirationText2mg2abPostRequestBody?) {
        // Throws instead of writing null; wrap the adapter with nullSafe() to accept null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("typeId")
        nullableBigDecimalAdapter.toJson(writer, value_.typeId)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("lastTypeConfigId")
        nullableBigDecimalAdapter.toJson(writer, value_.lastTypeConfigId)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)
        writer.name("styleJson")
        nullableStringAdapter.toJson(writer, value_.styleJson)
        writer.name("scene")
        nullableStringAdapter.toJson(writer, value_.scene)
        writer.endObject()
    }
}
