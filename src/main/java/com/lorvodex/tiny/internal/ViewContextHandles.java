package com.lorvodex.tiny.internal;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.nio.charset.StandardCharsets;

public class ViewContextHandles {

    @HandleBinding(enabled = true, parameters = @EncodedText(data = {-13, 57, -18}, key = {-102, 87}), member = @EncodedText(data = {-46, 30, -38, 19, -30, 30, -47, 0, -10, 14, -3, 19}, key = {-76, 119}))
    public static ReflectHandle<View> viewHandle = null;
    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {62, -78, 45, -124, 58, -91, 54, -69, 53, -114}, key = {89, -41}))
    public static ReflectHandle<Integer> integerHandle = null;
    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {51, 60, 32, 26, 59, 55, 32, 60, 44, 45}, key = {84, 89}))
    public static ReflectHandle<Context> contextHandle = null;
    @HandleBinding(enabled = true, parameters = @EncodedText(data = {-119, -93, -116, -65, -121, -92, -116, -29, -98, -92, -115, -70, -58, -101, -127, -88, -97, -23, -89, -93, -93, -88, -111, -127, -127, -66, -100, -88, -122, -88, -102}, key = {-24, -51}), member = @EncodedText(data = {47, 58, 40, 16, 50, 20, 57, 38, 16, 54, 47, 43, 57, 49, 57, 45}, key = {92, 95}))
    public static ReflectHandle<Void> voidAction = null;
    @HandleBinding(enabled = true, parameters = {}, member = @EncodedText(data = {94, -70, 77, -115, 92, -84, 86, -86, 75, -68, 92, -84}, key = {57, -33}))
    public static ReflectHandle<Resources> resourcesHandle = null;
    @HandleBinding(enabled = true, parameters = @EncodedText(data = {-125, 12, -122, 16, -115, 11, -122, 76, -108, 11, -121, 21, -52, 52, -117, 7, -107, 70, -83, 12, -74, 13, -105, 1, -118, 46, -117, 17, -106, 7, -116, 7, -112}, key = {-30, 98}), member = @EncodedText(data = {-99, -104, -102, -78, -128, -87, -127, -120, -115, -107, -94, -108, -99, -119, -117, -109, -117, -113}, key = {-18, -3}))
    public static ReflectHandle<Void> voidCallback = null;
    @HandleBinding(enabled = true, parameters = @EncodedText(data = {52, -45, 49, -49, 58, -44, 49, -109, 35, -44, 48, -54, 123, -21, 60, -40, 34, -103, 26, -45, 22, -47, 60, -34, 62, -15, 60, -50, 33, -40, 59, -40, 39}, key = {85, -67}), member = @EncodedText(data = {-106, 20, -111, 62, -117, 50, -119, 24, -122, 26, -87, 24, -106, 5, -128, 31, -128, 3}, key = {-27, 113}))
    public static ReflectHandle<Void> voidListener = null;

    static {
        // Decodes the descriptor string and passes it to the registry together with this class.
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] mask = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.seed.mix(encoded, mask);
        decoded[9] ^= 0xffffffba;
        int b7 = decoded[7] & 0xff;
        decoded[7] = (byte) (b7 >>> 4 | b7 << 4);
        decoded[16] -= 39;
        decoded[5] -= 64;
        int b6 = decoded[6] & 0xff;
        decoded[6] = (byte) (b6 >>> 2 | b6 << 6);
        int b2 = decoded[2] & 0xff;
        decoded[2] = (byte) (b2 >>> 1 | b2 << 7);
        decoded[10] ^= 0xffffffba;
        decoded[11] -= 39;
        decoded[14] += 70;
        decoded[0] += 104;
        int b12 = decoded[12] & 0xff;
        decoded[12] = (byte) (b12 >>> 1 | b12 << 7);
        decoded[15] ^= 0x68;
        decoded[4] ^= 0x40;
        decoded[13] ^= 0x68;
        decoded[8] -= 64;
        decoded[1] ^= 0xffffffd9;
        int b3 = decoded[3] & 0xff;
        decoded[3] = (byte) (b3 >>> 7 | b3 << 1);
        ClassRegistry.loadClass(ViewContextHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public static Context asContext(Object instance) throws Throwable {
        return contextHandle.invokeOrThrow(instance);
    }
}
