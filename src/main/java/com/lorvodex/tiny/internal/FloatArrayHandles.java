package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

public class FloatArrayHandles {

    @HandleBinding(enabled = true, parameters = @EncodedText(data = {-127, -31, -80, -52, -84, -52, -12, -63, -69, -61, -67, -125, -107, -49, -80, -56, -71, -39, -31}, key = {-38, -83}), member = @EncodedText(data = {14, 60, 15, 39}, key = {125, 83}))
    public static LazyValue<Void> voidTaskA = null;
    @HandleBinding(enabled = true, parameters = {@EncodedText(data = {47, -55}, key = {116, -117}), @EncodedText(data = {54, -32, 32, -4}, key = {84, -103})}, member = @EncodedText(data = {-107, 124, -97, 121}, key = {-13, 21}))
    public static LazyValue<Void> voidTaskB = null;
    @HandleBinding(enabled = true, parameters = {@EncodedText(data = {-103, -79, -88, -100, -76, -100, -20, -111, -93, -109, -91, -45, -115, -97, -88, -104, -95, -119, -7}, key = {-62, -3}), @EncodedText(data = {30, 72, 2, 72, 90, 92, 0, 64, 24, 7, 55, 70, 25, 89, 21, 91, 21, 93, 27, 91}, key = {116, 41})}, member = @EncodedText(data = {10, 24, 11, 3}, key = {121, 119}))
    public static LazyValue<Void> voidTaskC = null;
    @HandleBinding(enabled = true, parameters = {@EncodedText(data = {-64, 107}, key = {-101, 45}), @EncodedText(data = {27, -51, 6}, key = {114, -93})}, member = @EncodedText(data = {103, 48, 116, 38, 75, 57}, key = {4, 95}))
    public static LazyValue<float[]> floatArrayHandle = null;
    @HandleBinding(enabled = true, parameters = {@EncodedText(data = {-4, 87}, key = {-89, 21}), @EncodedText(data = {-58, -109}, key = {-99, -47})}, member = @EncodedText(data = {84, 121, 68, 105, 93, 123}, key = {49, 8}))
    public static LazyValue<Boolean> booleanHandle = null;

    static {
        // Decodes the descriptor string and passes it to the registry together with this class.
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] mask = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.seed.mix(encoded, mask);
        decoded[9] += 112;
        int b7 = decoded[7] & 0xff;
        decoded[7] = (byte) (b7 >>> 5 | b7 << 3);
        decoded[3] ^= 0x38;
        decoded[1] ^= 0xffffffb5;
        int b4 = decoded[4] & 0xff;
        decoded[4] = (byte) (b4 >>> 1 | b4 << 7);
        int b13 = decoded[13] & 0xff;
        decoded[13] = (byte) (b13 >>> 3 | b13 << 5);
        decoded[0] += 56;
        decoded[10] ^= 0xffffffb6;
        decoded[2] -= 75;
        decoded[8] += 74;
        decoded[6] ^= 0xffffff90;
        decoded[12] += 74;
        decoded[14] -= 75;
        decoded[11] ^= 0xffffff90;
        int b15 = decoded[15] & 0xff;
        decoded[15] = (byte) (b15 >>> 6 | b15 << 2);
        decoded[5] ^= 0x38;
        ClassRegistry.loadClass(FloatArrayHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public static float[] processFloats(float[] value, int arg) throws Throwable {
        return floatArrayHandle.invokeOrThrow(value, arg);
    }
}
