/*
 * Streams values as JSON through android.util.JsonWriter and is itself the object and value
 * context that registered encoders call back into. encodeValue dispatches on the runtime type in a
 * fixed order: null, numbers, then byte arrays as Base64. Other arrays and collections become JSON
 * arrays and string-keyed maps become objects, followed by registered object encoders, registered
 * value encoders, enum names, and finally the fallback. encodeNamedValue writes a field name
 * before a value and applies the null-skipping rule.
 */
package json.encoder;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    /**
     * Checked by ensureActive before most writes; once false, those writes throw
     * IllegalStateException.
     */
    public boolean open = true;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    /**
     * When true, named fields whose value is null are left out entirely, name included, instead of
     * being written as null.
     */
    public final boolean ignoreNullValues;
    public final JsonWriter jsonWriter;

    public JsonValueWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, UnsupportedTypeEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, long number) throws IOException {
        // Writes the name and then a long value directly, skipping the type dispatch and null
        // handling of the Object overload.
        String name = field.getName();
        ensureActive();
        this.jsonWriter.name(name);
        ensureActive();
        this.jsonWriter.value(number);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        // Delegates to encodeNamedValue, so a null field follows ignoreNullValues and a non-null
        // one goes through full type dispatch.
        return encodeNamedValue(value, field.getName());
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        ensureActive();
        this.jsonWriter.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        ensureActive();
        this.jsonWriter.value(z);
        return this;
    }

    public final JsonValueWriter encodeValue(Object value) throws IOException {
        // A top-level or array-element null is always written as JSON null, whatever
        // ignoreNullValues says, because that flag is only consulted for named fields.
        if (value == null) {
            this.jsonWriter.nullValue();
            return this;
        } else if (value instanceof Number) {
            this.jsonWriter.value((Number) value);
            return this;
        } else {
            if (value.getClass().isArray()) {
                if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    ensureActive();
                    // A byte array becomes one Base64 string rather than an array; flag 2 is
                    // Base64.NO_WRAP, so no line breaks are added, and the bytes 1, 2, 3 become
                    // "AQID".
                    this.jsonWriter.value(Base64.encodeToString(bytes, 2));
                } else {
                    this.jsonWriter.beginArray();
                    if (value instanceof int[]) {
                        int[] ints = (int[]) value;
                        int length = ints.length;
                        int i = 0;
                        while (i < length) {
                            // int elements are widened to long for JsonWriter.value(long).
                            this.jsonWriter.value((long) ints[i]);
                            i++;
                        }
                    } else if (value instanceof long[]) {
                        long[] longs = (long[]) value;
                        int length2 = longs.length;
                        int i2 = 0;
                        while (i2 < length2) {
                            long number = longs[i2];
                            ensureActive();
                            this.jsonWriter.value(number);
                            i2++;
                        }
                    } else if (value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        int length3 = doubles.length;
                        int i3 = 0;
                        while (i3 < length3) {
                            this.jsonWriter.value(doubles[i3]);
                            i3++;
                        }
                    } else if (value instanceof boolean[]) {
                        boolean[] booleans = (boolean[]) value;
                        int length4 = booleans.length;
                        int i4 = 0;
                        while (i4 < length4) {
                            this.jsonWriter.value(booleans[i4]);
                            i4++;
                        }
                    } else if (value instanceof Number[]) {
                        Number[] numbers = (Number[]) value;
                        int length5 = numbers.length;
                        int i5 = 0;
                        while (i5 < length5) {
                            encodeValue(numbers[i5]);
                            i5++;
                        }
                    } else {
                        Object[] objects = (Object[]) value;
                        int length6 = objects.length;
                        int i6 = 0;
                        while (i6 < length6) {
                            encodeValue(objects[i6]);
                            i6++;
                        }
                    }
                    this.jsonWriter.endArray();
                }
                return this;
            } else if (value instanceof Collection) {
                // Any Collection, lists and sets alike, becomes a JSON array in its iteration
                // order.
                this.jsonWriter.beginArray();
                for (Object element : (Collection) value) {
                    encodeValue(element);
                }
                this.jsonWriter.endArray();
                return this;
            } else if (value instanceof Map) {
                this.jsonWriter.beginObject();
                // Each entry is written as a named field; a non-String key fails the cast and is
                // rethrown as EncodingException naming the key and its class, after any earlier
                // entries have already been written.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        encodeNamedValue(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                    }
                }
                this.jsonWriter.endObject();
                return this;
            } else {
                // Lookup uses the exact runtime class, so subclasses of a registered class do not
                // match; the object encoder is wrapped in begin and end object calls and only has
                // to emit fields.
                ObjectEncoder objectEncoder = this.objectEncoders.get(value.getClass());
                if (objectEncoder != null) {
                    this.jsonWriter.beginObject();
                    objectEncoder.encode(value, this);
                    this.jsonWriter.endObject();
                    return this;
                }
                // A value encoder writes one bare value and gets no surrounding object.
                ValueEncoder valueEncoder = this.valueEncoders.get(value.getClass());
                if (valueEncoder != null) {
                    valueEncoder.encode(value, this);
                    return this;
                } else if (value instanceof Enum) {
                    String name = ((Enum) value).name();
                    ensureActive();
                    this.jsonWriter.value(name);
                    return this;
                } else {
                    // The fallback is framed as an object too; with UnsupportedTypeEncoder it
                    // throws after the object has already been begun on the writer.
                    this.jsonWriter.beginObject();
                    this.fallbackEncoder.encode(value, this);
                    this.jsonWriter.endObject();
                    return this;
                }
            }
        }
    }

    public final JsonValueWriter encodeNamedValue(Object value, String name) throws IOException {
        // With ignoreNullValues false, the name is written first and a null value becomes JSON
        // null; with it true, a null value writes nothing at all.
        if (!this.ignoreNullValues) {
            ensureActive();
            this.jsonWriter.name(name);
            if (value == null) {
                this.jsonWriter.nullValue();
                return this;
            }
        } else if (value == null) {
            return this;
        } else {
            ensureActive();
            this.jsonWriter.name(name);
        }
        // A non-null value reaches full dispatch only after its name is written, since JsonWriter
        // expects a name before each value inside an object.
        return encodeValue(value);
    }

    public final void ensureActive() throws IOException {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
