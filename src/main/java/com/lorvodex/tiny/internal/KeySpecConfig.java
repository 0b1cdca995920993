/*
 * Holds five public static ReflectiveAccessor fields, each described by a ReflectMethod annotation
 * with an encoded method name and encoded parameter list. The static block decodes a class name
 * and passes it, with this class, to ReflectiveInitializer.loadClass; this runs once, when
 * KeySpecConfig is initialized and before any outside read of these fields. Four accessors are
 * typed to return KeyGenParameterSpec.Builder and one to return KeyGenParameterSpec.
 */
package com.lorvodex.tiny.internal;

import android.security.keystore.KeyGenParameterSpec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class KeySpecConfig {

    /**
     * All four builder accessors are marked instance = true and typed to return a Builder, so each
     * is called on a Builder and its result can be used for the next call.
     */
    @ReflectMethod(name = @EncryptedString(data = {116, -74, 115, -110, 115, -89, 98, -96, 115, -78, 115, -70, 104, -67,
            68, -69, 102, -65, 107, -74, 105, -76, 98}, key = {7, -45}),
            params = @EncryptedString(data = {91, -64}, key = {0, -126}), instance = true)
    public static ReflectiveAccessor<KeyGenParameterSpec.Builder> keySpecBuilderPrimary;

    @ReflectMethod(name = @EncryptedString(data = {-107, -75, -110, -111, -118, -73, -119, -94, -113, -92, -114, -67,
            -74, -79, -108, -79, -117, -75, -110, -75, -108, -125, -106, -75, -123}, key = {-26, -48}),
            params = @EncryptedString(data = {-53, 23, -41, 23, -113, 5, -60, 21, -44, 4, -56, 2, -40, 88, -46, 6, -60,
                    21, -113, 55, -51, 17, -50, 4, -56, 2, -55, 27, -15, 23, -45, 23, -52, 19, -43, 19, -45, 37, -47,
                    19, -62}, key = {-95, 118}), instance = true)
    public static ReflectiveAccessor<KeyGenParameterSpec.Builder> keySpecBuilderSecondary;

    @ReflectMethod(name = @EncryptedString(data = {97, -32, 102, -63, 123, -30, 119, -10, 102, -10}, key = {18, -123}),
            params = @EncryptedString(data = {68, 78, 117, 99, 105, 99, 49, 110, 126, 108, 120, 44, 76, 118, 109, 107,
                    113, 101, 36}, key = {31, 2}), instance = true)
    public static ReflectiveAccessor<KeyGenParameterSpec.Builder> keySpecBuilderTertiary;

    @ReflectMethod(name = @EncryptedString(data = {-15, -74, -10, -112, -25, -95, -10, -70, -28, -70, -31, -78, -10,
            -74, -52, -68, -10, -111, -25, -75, -19, -95, -25}, key = {-126, -45}),
            params = @EncryptedString(data = {86, -42, 74, -42, 18, -62, 72, -34, 80, -103, 120, -42, 72, -46},
                    key = {60, -73}), instance = true)
    public static ReflectiveAccessor<KeyGenParameterSpec.Builder> keySpecBuilderQuaternary;

    /**
     * params = {} describes a method that takes no arguments; unlike the others, its result is
     * typed KeyGenParameterSpec rather than a Builder.
     */
    @ReflectMethod(name = @EncryptedString(data = {92, 104, 87, 113, 90}, key = {62, 29}), params = {}, instance = true)
    public static ReflectiveAccessor<KeyGenParameterSpec> keySpecs;


    // Binds the accessors above to the target class whose name is decoded here.
    static {

        // ISO_8859_1 maps each char to exactly one byte, so the string length equals the byte
        // count handed to the decoder.
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);

        byte[] key = "".getBytes(StandardCharsets.ISO_8859_1);

        byte[] decoded = ByteDecoders.decoder.decode(encoded, key);

        // The loop touches bytes 0 to 52, so the decoder must return at least 53 bytes or this
        // throws ArrayIndexOutOfBoundsException during class initialization.
        for (int i = 0; i < 53; i++) {
            decoded[i] ^= 0x57;
        }

        Class<KeySpecConfig> clazz = KeySpecConfig.class;

        Charset charset = StandardCharsets.UTF_8;

        // The finished bytes are read as UTF-8 to form the class name.
        String name = new String(decoded, charset);

        ReflectiveInitializer.loadClass(clazz, name);
    }


}
