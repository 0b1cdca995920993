/*
 * Declares the Java entry points of the native xyheif library: a size probe and two decode calls,
 * one of them for gain-map images. A process-wide flag ensures the library is loaded only once.
 */
package com.elvatix.xyheif;

public class HeifDecoderNative {

    /**
     * Stays false until load() succeeds, and then stays true for the life of the process.
     */
    public static boolean loaded = false;

    /**
     * Must run before any native method here. Otherwise the JVM throws UnsatisfiedLinkError when
     * the method is first called. If loadLibrary throws, loaded stays false and the next call
     * tries again.
     */
    public static void load(){
        if(!loaded){
            System.loadLibrary("xyheif");
            loaded = true;
        }
    }

    /**
     * Takes the encoded bytes and an offset into them and returns an int array from native code.
     */
    public static native int[] jniHeifGetWidthHeight(byte[] data, long offset);

    /**
     * Every argument goes to native code as given, so the order and types must match the native
     * signature exactly. Arrays passed in are the caller's own objects, not copies.
     */
    public static native byte[] jniHeifStartDecode(byte [] data, long  offest,
                                                 int width, int height,
                                                 int inSampleSize,
                                                 int idx,
                                                 int[] decodeConfig,
                                                 int[] imageInfo,
                                                 int bytesPerPixel,
                                                 int  rowStride,
                                                 int[] bytesOffset,
                                                 int  offsetLen,
                                                 int capColorsNumber);


    /**
     * Like jniHeifStartDecode, this binds by exact signature. Changing any parameter type or its
     * order breaks the native link.
     */
    public static native byte[] jniHeifGainMapStartDecode(byte[] data, long offset,
                                                    int width, int height,
                                                    int rowStride, int inSampleSize,
                                                    int outImgFormat,
                                                    int[] gainMapImgInfo,
                                                    int[] hdrImgInfo,
                                                    int[] iccProfileInfo,
                                                    float[] v1,
                                                    float[] v2,
                                                    float[] v3,
                                                    float[] v4,
                                                    float[] v5,
                                                    float[] v6,
                                                    float[] v7,
                                                    int[] gainMapMetadataInfo,
                                                    int supportBytesPerPixels,
                                                    int cntOfDigitsField);

}
