package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class ListHandles {
    // Decodes a class name and hands it to the loader together with this class.
    static {
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] key = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.decoder.decode(encoded, key);
        for (int i = 0; i < 34; i++) {
            decoded[i] ^= 0x5b;
        }
        ReflectLoader.loadClass(ListHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public ListHandles() {
    }

    @ReflectTarget(
            name = @NameSpec(
                    bytes = {83, 12, 64, 40, 88, 5, 119, 12, 88, 5, 125, 7, 82, 6},
                    keys = {52, 105}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<List> listHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {105, -60, 106, -44, 126, -46, 111, -30, 126, -51, 119, -24, 117, -57, 116, -12, 107, -59, 122, -43, 126},
                    keys = {27, -95}
            ),
            args = {@NameSpec(
                    bytes = {67, -99, 95, -99, 7, -119, 93, -107, 69, -46, 74, -109, 71, -97, 92, -114, 91, -103, 71, -120, 7, -71, 81, -103, 74, -119, 93, -109, 91},
                    keys = {41, -4}
            ), @NameSpec(
                    bytes = {122, -37, 127, -57, 116, -36, 127, -101, 111, -48, 119, -48, 107, -35, 116, -37, 98, -101, 79, -48, 119, -48, 107, -35, 116, -37, 98, -8, 122, -37, 122, -46, 126, -57, 63, -10, 126, -39, 119, -4, 117, -45, 116, -10, 122, -39, 119, -41, 122, -42, 112},
                    keys = {27, -75}
            )},
            cached = true
    )
    public static FieldAccessor<Void> parseHandle;
}
