package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;
import java.util.Set;

public class PrimitiveHandles {

    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {61, -52, 46, -4, 59, -37, 60, -54, 52}, key = {90, -87}))
    public static ReflectHandle<Integer> intHandleA = null;
    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {67, -16, 80, -39, 69, -10}, key = {36, -107}))
    public static ReflectHandle<Integer> intHandleB = null;
    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {88, 46, 75, 10, 91, 47, 86, 63, 86, 36, 81, 42, 83, 27, 83, 38, 81, 56}, key = {63, 75}))
    public static ReflectHandle<Set> setHandle = null;
    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {84, -128, 71, -90, 67, -116, 87}, key = {51, -27}))
    public static ReflectHandle<Integer> intHandleD = null;
    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {35, 42, 48, 12, 45, 43}, key = {68, 79}))
    public static ReflectHandle<Integer> intHandleE = null;
    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {41, -22, 58, -62, 33, -19, 39, -29, 43, -63, 43, -5, 57, -32, 60, -28, 1, -1, 43, -3, 47, -5, 33, -3}, key = {78, -113}))
    public static ReflectHandle<String> stringHandle = null;

    static {
        // Decodes the descriptor string and passes it to the registry together with this class.
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] mask = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.seed.mix(encoded, mask);
        for (int i = 0; i < 37; i++) {
            decoded[i] ^= 0x5f;
        }
        ClassRegistry.loadClass(PrimitiveHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public static Set asSet(Object instance) throws Throwable {
        return setHandle.invokeOrThrow(instance);
    }

    public static int asIntE(Object instance) throws Throwable {
        return intHandleE.invokeOrThrow(instance).intValue();
    }

    public static int asIntD(Object instance) throws Throwable {
        return intHandleD.invokeOrThrow(instance).intValue();
    }

    public static int asIntB(Object instance) throws Throwable {
        return intHandleB.invokeOrThrow(instance).intValue();
    }

    public static String asString(Object instance) throws Throwable {
        return stringHandle.invokeOrThrow(instance);
    }

    public static int asIntA(Object instance) throws Throwable {
        return intHandleA.invokeOrThrow(instance).intValue();
    }
}
