package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

public class IntReflectHandles {
    // Decodes a class name and hands it to the loader together with this class.
    static {
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] key = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.decoder.decode(encoded, key);
        for (int i = 0; i < 36; i++) {
            decoded[i] ^= 0x2b;
        }
        ReflectLoader.loadClass(IntReflectHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public IntReflectHandles() {
    }

    public static int readFirstInt(Object value) throws Throwable {
        return firstIntHandle.invokeOrThrow(value).intValue();
    }
    public static int readSecondInt(Object value) throws Throwable {
        return secondIntHandle.invokeOrThrow(value).intValue();
    }
    public static int readThirdInt(Object value) throws Throwable {
        return thirdIntHandle.invokeOrThrow(value).intValue();
    }

    @ReflectTarget(
            name = @NameSpec(
                    bytes = {-29, 92, -16, 117, -31, 79, -31, 85},
                    keys = {-124, 57}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<Integer> firstIntHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {66, -34, 81, -1, 71, -42},
                    keys = {37, -69}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<Integer> secondIntHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {3, 36, 16, 0, 23, 52, 40, 36, 18, 36, 8},
                    keys = {100, 65}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<Integer> thirdIntHandle;
}
