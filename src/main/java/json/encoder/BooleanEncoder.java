/*
 * Writes a Boolean as a bare JSON true or false by unboxing it into the context's boolean add
 * method; JsonConfig registers the shared INSTANCE for Boolean.class.
 */
package json.encoder;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public void encode(Object value, Object context) throws IOException {
        Boolean bool = (Boolean) value;
        ValueEncoderContext valueContext = (ValueEncoderContext) context;
        JsonConfig.DateEncoder dateEncoder = JsonConfig.dateEncoder;
        valueContext.add(bool.booleanValue());
    }
}
