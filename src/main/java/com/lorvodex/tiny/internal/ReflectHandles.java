package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

public class ReflectHandles {
    // Decodes a class name and hands it to the loader together with this class.
    static {
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] key = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.decoder.decode(encoded, key);
        for (int i = 0; i < 28; i++) {
            decoded[i] ^= 0x3d;
        }
        ReflectLoader.loadClass(ReflectHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public ReflectHandles() {
    }

    @ReflectTarget(
            name = @NameSpec(
                    bytes = {17, 28, 24, 16},
                    keys = {98, 117}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<Integer> intHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {-53, -48, -58, -53, -55, -42, -58, -52},
                    keys = {-88, -65}
            ),
            args = {@NameSpec(
                    bytes = {-112, 116, -116, 116, -44, 121, -101, 123, -99, 59, -75, 119, -112, 112, -103, 97},
                    keys = {-6, 21}
            )},
            cached = true
    )
    public static FieldAccessor<Boolean> boolHandle;
}
