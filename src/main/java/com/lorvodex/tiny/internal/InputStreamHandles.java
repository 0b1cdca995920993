package com.lorvodex.tiny.internal;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class InputStreamHandles {

    @HandleBinding(enabled = true, parameters = @EncodedText(data = {-90, 39, -70, 39, -30, 42, -83, 40, -85, 104, -97, 50, -66, 47, -94, 33}, key = {-52, 70}), member = @EncodedText(data = {-115, -108, -121, -118}, key = {-30, -28}))
    public static ReflectHandle<InputStream> inputStreamHandle = null;

    static {
        // Decodes the descriptor string and passes it to the registry together with this class.
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] mask = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.seed.mix(encoded, mask);
        for (int i = 0; i < 32; i++) {
            decoded[i] ^= 0x39;
        }
        ClassRegistry.loadClass(InputStreamHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
