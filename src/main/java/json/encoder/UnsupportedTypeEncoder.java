/*
 * Acts as the last-resort encoder and always fails: encode throws EncodingException naming the
 * value's canonical class name. Any value that is not null, a number, an array, a collection, a
 * map or an enum, and has no registered encoder, therefore aborts serialization here.
 */
package json.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UnsupportedTypeEncoder implements ObjectEncoder<Object> {
    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public void encode(Object value, ObjectEncoderContext context) {
        JsonConfig.DateEncoder dateEncoder = JsonConfig.dateEncoder;
        Class<?> cls = value.getClass();
        throw new EncodingException("Couldn't find encoder for type " + cls.getCanonicalName());
    }
}
