package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

public class SizeHandles {
    // Decodes a class name and hands it to the loader together with this class.
    static {
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] key = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.decoder.decode(encoded, key);
        decoded[11] ^= 0xfffffff0;
        decoded[14] -= 124;
        decoded[2] += 16;
        decoded[13] -= 124;
        decoded[10] ^= 0x63;
        int rot5 = decoded[5] & 0xff;
        decoded[5] = (byte) (rot5 >>> 2 | rot5 << 6);
        decoded[7] -= 99;
        decoded[8] ^= 0x63;
        decoded[12] -= 125;
        int rot4 = decoded[4] & 0xff;
        decoded[4] = (byte) (rot4 >>> 3 | rot4 << 5);
        int rot0 = decoded[0] & 0xff;
        decoded[0] = (byte) (rot0 >>> 3 | rot0 << 5);
        decoded[6] ^= 0xffffff84;
        int rot9 = decoded[9] & 0xff;
        decoded[9] = (byte) (rot9 >>> 2 | rot9 << 6);
        decoded[15] ^= 0xffffff83;
        decoded[3] ^= 0xffffff83;
        decoded[1] += 16;
        ReflectLoader.loadClass(SizeHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public SizeHandles() {
    }

    @ReflectTarget(
            name = @NameSpec(
                    bytes = {-125, 112, -107, 97, -92, 123, -103},
                    keys = {-19, 21}
            ),
            args = {@NameSpec(
                    bytes = {95, 49, 66},
                    keys = {54, 95}
            )},
            cached = true
    )
    public static FieldAccessor<Integer> sizeHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {-39, -99, -49, -116, -2, -106, -61},
                    keys = {-73, -8}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<Integer> countHandle;
}
