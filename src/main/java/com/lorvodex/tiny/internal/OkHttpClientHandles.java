package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;

public class OkHttpClientHandles {

    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {-5, -15, -16, -24, -3}, key = {-103, -124}))
    public static ReflectHandle<OkHttpClient> okHttpClientHandle = null;

    static {
        // Decodes the descriptor string and passes it to the registry together with this class.
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] mask = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.seed.mix(encoded, mask);
        for (int i = 0; i < 28; i++) {
            decoded[i] ^= 0x3b;
        }
        ClassRegistry.loadClass(OkHttpClientHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
