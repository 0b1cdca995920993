package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class ResponseHandles {
    // Decodes a class name and hands it to the loader together with this class.
    static {
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] key = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.decoder.decode(encoded, key);
        decoded[3] += 66;
        decoded[0] += 59;
        int rot10 = decoded[10] & 0xff;
        decoded[10] = (byte) (rot10 >>> 3 | rot10 << 5);
        decoded[8] -= 54;
        decoded[11] ^= 0xffffffbe;
        decoded[1] ^= 0xffffffbe;
        decoded[13] ^= 0x17;
        decoded[14] ^= 0x3b;
        int rot9 = decoded[9] & 0xff;
        decoded[9] = (byte) (rot9 >>> 4 | rot9 << 4);
        int rot4 = decoded[4] & 0xff;
        decoded[4] = (byte) (rot4 >>> 3 | rot4 << 5);
        decoded[5] ^= 0xffffffca;
        decoded[12] -= 23;
        int rot2 = decoded[2] & 0xff;
        decoded[2] = (byte) (rot2 >>> 3 | rot2 << 5);
        decoded[6] ^= 0xffffffca;
        decoded[7] -= 23;
        decoded[15] += 59;
        ReflectLoader.loadClass(ResponseHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public ResponseHandles() {
    }

    @ReflectTarget(
            name = @NameSpec(
                    bytes = {-10, -8, -6, -25, -16},
                    keys = {-107, -108}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<Void> closeHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {-39, -14, -48, -13, -44, -27, -62},
                    keys = {-79, -105}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<Headers> headersHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {12, 31, 10, 9},
                    keys = {110, 112}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<ResponseBody> bodyHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {89, 97, 94, 107},
                    keys = {58, 14}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<Integer> codeHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {61, 92, 62, 76, 42, 74, 59},
                    keys = {79, 57}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<Request> requestHandle;
}
