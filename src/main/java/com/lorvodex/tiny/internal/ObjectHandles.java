package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

public class ObjectHandles {

    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {-21, 23, -8}, key = {-116, 114}))
    public static ReflectHandle<Object> objectHandle = null;

    static {
        // Decodes the descriptor string and passes it to the registry together with this class.
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] mask = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.seed.mix(encoded, mask);
        for (int i = 0; i < 23; i++) {
            decoded[i] ^= 0x52;
        }
        ClassRegistry.loadClass(ObjectHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public static Object call(Object instance) {
        try {
            return objectHandle.invokeOrThrow(instance);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
