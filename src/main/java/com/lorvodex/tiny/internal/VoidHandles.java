package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

public class VoidHandles {

    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {89, -82, 84, -84, 95, -93}, key = {58, -49}))
    public static ReflectHandle<Void> voidHandle = null;

    static {
        // Decodes the descriptor string and passes it to the registry together with this class.
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] mask = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.seed.mix(encoded, mask);
        for (int i = 0; i < 30; i++) {
            decoded[i] ^= 0x6a;
        }
        ClassRegistry.loadClass(VoidHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
