/*
 * Holds the registry used to turn objects into JSON. It has per-class object encoders that write a
 * nested object, per-class value encoders that write a single value, a fallback that rejects
 * unregistered types, and a flag for dropping null fields. The constructor preloads value encoders
 * for String, Boolean and Date, and each registration removes the class from the other map.
 * Registering through this class therefore keeps a class in at most one map.
 */
package json.encoder;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class JsonConfig implements EncoderConfig {

    public static final DateEncoder dateEncoder = new DateEncoder();
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final UnsupportedTypeEncoder fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;
    public boolean ignoreNullValues = false;

    public static final class DateEncoder implements ValueEncoder {
        public static final SimpleDateFormat isoFormatter;

        static {
            // Dates are formatted in UTC with millisecond precision and a literal Z suffix, so
            // epoch 0 becomes 1970-01-01T00:00:00.000Z; the time zone is set inside the static
            // block, before any encode call can use the formatter.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            isoFormatter = simpleDateFormat;
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Object value, Object context) throws IOException {
            ((ValueEncoderContext) context).add(isoFormatter.format((Date) value));
        }
    }

    public JsonConfig() {
        this.valueEncoders.put(String.class, StringEncoder.INSTANCE);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public final EncoderConfig registerEncoder(Class cls, ObjectEncoder objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        // Registering an object encoder drops any value encoder for the same class, so that class
        // is written as a nested object from then on.
        this.valueEncoders.remove(cls);
        return this;
    }
}
