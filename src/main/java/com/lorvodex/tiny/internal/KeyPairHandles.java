package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;

public class KeyPairHandles {

    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {-45, -28, -38, -28, -58, -32, -64, -28, -1, -28, -51, -47, -43, -24, -58}, key = {-76, -127}))
    public static ReflectHandle<KeyPair> keyPairHandle = null;

    static {
        // Decodes the descriptor string and passes it to the registry together with this class.
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] mask = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.seed.mix(encoded, mask);
        for (int i = 0; i < 33; i++) {
            decoded[i] ^= 0x3b;
        }
        ClassRegistry.loadClass(KeyPairHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
