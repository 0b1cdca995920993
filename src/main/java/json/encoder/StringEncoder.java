/*
 * Writes a String as a single JSON string value through the context, with JsonWriter handling
 * quoting and escaping; JsonConfig registers the shared INSTANCE for String.class.
 */
package json.encoder;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public void encode(Object value, Object context) throws IOException {
        String str = (String) value;
        ValueEncoderContext valueContext = (ValueEncoderContext) context;
        JsonConfig.DateEncoder dateEncoder = JsonConfig.dateEncoder;
        valueContext.add(str);
    }
}
