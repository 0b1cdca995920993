package com.lorvodex.tiny.internal;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

// Reflective accessors; member names and parameter types are stored encoded.
public class SystemAccessors {

    /**
     * Each annotation names one member of the target class. AccessorBinder decodes the name and
     * parameter types when the class loads and stores the result in this field. An empty
     * parameterTypes list selects the overload that takes no arguments. isMethod = true makes the
     * binding a method rather than a field.
     */
    @ReflectMember(name = @EncodedString(data = {14, 12, 29, 57, 8, 10, 2, 8, 14, 12, 36, 8, 7, 8, 14, 12, 27}, key = {105, 105}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<PackageManager> getPackageManager;

    /**
     * The parameter types are matched in the order listed. Callers of invokeOrThrow must pass
     * arguments in that same order, or the lookup or the call fails.
     */
    @ReflectMember(name = @EncodedString(data = {80, -82, 66, -88, 87, -101, 64, -82, 74, -84, 74, -82, 90}, key = {35, -38}),
            parameterTypes = {
                    @EncodedString(data = {-121, 103, -126, 123, -119, 96, -126, 39, -123, 102, -120, 125, -125, 103, -110, 39, -81, 103, -110, 108, -120, 125}, key = {-26, 9}),
                    @EncodedString(data = {-13, 69, -10, 89, -3, 66, -10, 5, -3, 88, -68, 105, -25, 69, -10, 71, -9}, key = {-110, 43})},
            isMethod = true)
    public static FieldAccessor<Void> firstVoidMethod;

    /**
     * registerReceiverFor uses this accessor, passing the receiver first and the filter second.
     * That order must match the two parameter types listed here.
     */
    @ReflectMember(name = @EncodedString(data = {-84, 13, -71, 1, -83, 28, -69, 26, -116, 13, -67, 13, -73, 30, -69, 26}, key = {-34, 104}),
            parameterTypes = {
                    @EncodedString(data = {-48, 81, -43, 77, -34, 86, -43, 17, -46, 80, -33, 75, -44, 81, -59, 17, -13, 77, -34, 94, -43, 92, -48, 76, -59, 109, -44, 92, -44, 86, -57, 90, -61}, key = {-79, 63}),
                    @EncodedString(data = {-34, 60, -37, 32, -48, 59, -37, 124, -36, 61, -47, 38, -38, 60, -53, 124, -10, 60, -53, 55, -47, 38, -7, 59, -45, 38, -38, 32}, key = {-65, 82})},
            isMethod = true)
    public static FieldAccessor<Intent> registerReceiver;

    @ReflectMember(name = @EncodedString(data = {-90, 34, -75, 19, -87, 34, -84, 34}, key = {-63, 71}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<Resources.Theme> theme;

    @ReflectMember(name = @EncodedString(data = {-48, 123, -62, 125, -41, 78, -64, 123, -54, 121, -54, 123, -38}, key = {-93, 15}),
            parameterTypes = {
                    @EncodedString(data = {-57, -17, -62, -13, -55, -24, -62, -81, -59, -18, -56, -11, -61, -17, -46, -81, -17, -17, -46, -28, -56, -11}, key = {-90, -127})},
            isMethod = true)
    public static FieldAccessor<Void> secondVoidMethod;

    @ReflectMember(name = @EncodedString(data = {55, 117, 36, 85, 40, 100, 53, 98, 62, 113, 60, 83, 49, 115, 56, 117, 20, 121, 34, 99}, key = {80, 16}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<File[]> firstFileArray;

    @ReflectMember(name = @EncodedString(data = {22, -89, 5, -127, 30, -90, 20, -127, 16, -95, 25, -89, 53, -85, 3}, key = {113, -62}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<File> firstFile;

    @ReflectMember(name = @EncodedString(data = {-122, 109, -107, 90, -124, 123, -114, 125, -109, 107, -124, 123}, key = {-31, 8}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<Resources> resources;

    @ReflectMember(name = @EncodedString(data = {-67, -101, -82, -80, -75, -68, -69, -99, -79, -117, -86, -72, -77, -110, -65, -115, -98, -105, -88}, key = {-38, -2}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<File> secondFile;

    /**
     * This overload takes four parameters, so invokeOrThrow on this accessor needs four arguments
     * after the target, in the listed order.
     */
    @ReflectMember(name = @EncodedString(data = {-118, -123, -111, -122, -116, -119, -74, -109, -100, -117, -128, -125, -92, -109, -111, -107, -116, -123, -112, -109, -128, -108}, key = {-27, -25}),
            parameterTypes = {
                    @EncodedString(data = {-96, 22, -91, 10, -82, 17, -91, 86, -76, 12, -88, 20, -17, 57, -75, 12, -77, 17, -93, 13, -75, 29, -110, 29, -75}, key = {-63, 120}),
                    @EncodedString(data = {-122, -122}, key = {-35, -49}),
                    @EncodedString(data = {58, 54, 39}, key = {83, 88}),
                    @EncodedString(data = {100, -76, 121}, key = {13, -38})},
            isMethod = true)
    public static FieldAccessor<TypedArray> firstTypedArray;

    @ReflectMember(name = @EncodedString(data = {102, 54, 117, 0, 117, 33, 104, 61, 102}, key = {1, 83}),
            parameterTypes = {
                    @EncodedString(data = {16, -6, 13}, key = {121, -108}),
                    @EncodedString(data = {-66, -77, -113, -98, -109, -98, -53, -109, -124, -111, -126, -47, -86, -99, -113, -102, -122, -117, -34}, key = {-27, -1})},
            isMethod = true)
    public static FieldAccessor<String> firstString;

    @ReflectMember(name = @EncodedString(data = {-127, -108, -110, -76, -98, -123, -125, -125, -120, -112, -118, -73, -113, -99, -125, -126, -94, -104, -108, -126}, key = {-26, -15}),
            parameterTypes = {
                    @EncodedString(data = {-17, -103, -13, -103, -85, -108, -28, -106, -30, -42, -42, -116, -9, -111, -21, -97}, key = {-123, -8})},
            isMethod = true)
    public static FieldAccessor<File[]> secondFileArray;

    @ReflectMember(name = @EncodedString(data = {116, 69, 103, 99, 127, 65, 96, 83, 95, 79, 114, 68, 118, 82}, key = {19, 32}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<ClassLoader> classLoader;

    @ReflectMember(name = @EncodedString(data = {-108, -75, -121, -107, -117, -92, -106, -94, -99, -79, -97, -106, -102, -68, -106, -93, -73, -71, -127}, key = {-13, -48}),
            parameterTypes = {
                    @EncodedString(data = {30, 31, 2, 31, 90, 18, 21, 16, 19, 80, 39, 10, 6, 23, 26, 25}, key = {116, 126})},
            isMethod = true)
    public static FieldAccessor<File> thirdFile;

    @ReflectMember(name = @EncodedString(data = {122, 101, 105, 79, 127, 98, 89, 105, 111, 115}, key = {29, 0}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<File[]> thirdFileArray;

    @ReflectMember(name = @EncodedString(data = {76, 111, 95, 78, 89, 107, 92, 107, 73, 102, 78}, key = {43, 10}),
            parameterTypes = {
                    @EncodedString(data = {-56, 56, -43}, key = {-95, 86})},
            isMethod = true)
    public static FieldAccessor<Drawable> drawable;

    @ReflectMember(name = @EncodedString(data = {-10, -119, -27, -68, -16, -113, -6, -115, -10, -119, -61, -119, -30, -125, -28, -98, -14, -119, -63, -115, -27, -124}, key = {-111, -20}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<String> secondString;

    @ReflectMember(name = @EncodedString(data = {-72, -125, -85, -89, -84, -107, -70, -110, -84}, key = {-33, -26}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<AssetManager> getAssets;

    @ReflectMember(name = @EncodedString(data = {-108, 63, -121, 21, -125, 10, -110, 57, -104, 59, -108, 63, -67, 59, -98, 63}, key = {-13, 90}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<String> thirdString;

    @ReflectMember(name = @EncodedString(data = {70, 117, 85, 86, 72, 124, 68, 99, 101, 121, 83}, key = {33, 16}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<File> fourthFile;

    @ReflectMember(name = @EncodedString(data = {49, -116, 34, -90, 52, -117, 18, -128, 36}, key = {86, -23}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<File> fifthFile;

    @ReflectMember(name = @EncodedString(data = {-19, 27, -2, 59, -14, 10, -17, 12, -28, 31, -26, 51, -17, 26, -29, 31, -50, 23, -8, 13}, key = {-118, 126}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<File[]> fourthFileArray;

    @ReflectMember(name = @EncodedString(data = {-76, -72, -89, -98, -68, -79, -68, -81}, key = {-45, -35}),
            parameterTypes = {
                    @EncodedString(data = {61, -113, 32}, key = {84, -31})},
            isMethod = true)
    public static FieldAccessor<Integer> firstInteger;

    @ReflectMember(name = @EncodedString(data = {96, -117, 115, -70, 98, -106, 115}, key = {7, -18}),
            parameterTypes = {
                    @EncodedString(data = {19, 39, 14}, key = {122, 73})},
            isMethod = true)
    public static FieldAccessor<CharSequence> charSequence;

    @ReflectMember(name = @EncodedString(data = {80, -74, 86, -67, 88, -114, 86, -84, 94, -73, 64, -83, 90, -79, 93}, key = {51, -34}),
            parameterTypes = {
                    @EncodedString(data = {74, -4, 86, -4, 14, -15, 65, -13, 71, -77, 115, -23, 82, -12, 78, -6}, key = {32, -99}),
                    @EncodedString(data = {-19, -65, -16}, key = {-124, -47}),
                    @EncodedString(data = {82, 117, 79}, key = {59, 27})},
            isMethod = true)
    public static FieldAccessor<Integer> secondInteger;

    /**
     * getSystemServiceByName calls this accessor with one argument, the name, which matches the
     * single parameter type listed.
     */
    @ReflectMember(name = @EncodedString(data = {119, -24, 100, -34, 105, -2, 100, -24, 125, -34, 117, -1, 102, -28, 115, -24}, key = {16, -115}),
            parameterTypes = {
                    @EncodedString(data = {-43, 91, -55, 91, -111, 86, -34, 84, -40, 20, -20, 78, -51, 83, -47, 93}, key = {-65, 58})},
            isMethod = true)
    public static FieldAccessor<Object> getSystemService;

    @ReflectMember(name = @EncodedString(data = {-59, 31, -42, 41, -42, 8, -53, 20, -59}, key = {-94, 122}),
            parameterTypes = {
                    @EncodedString(data = {-83, -126, -80}, key = {-60, -20})},
            isMethod = true)
    public static FieldAccessor<String> fourthString;

    @ReflectMember(name = @EncodedString(data = {-45, -29, -39, -17, -7, -29, -58, -2}, key = {-75, -118}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<String[]> stringArray;

    @ReflectMember(name = @EncodedString(data = {-116, -96, -97, -124, -97, -79, -103, -84, -119, -80, -97, -84, -124, -85, -65, -92, -116}, key = {-21, -59}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<String> fifthString;

    @ReflectMember(name = @EncodedString(data = {80, -17, 90, -15, 121, -10, 83, -6, 118, -15, 79, -22, 75}, key = {63, -97}),
            parameterTypes = {
                    @EncodedString(data = {52, -58, 40, -58, 112, -53, 63, -55, 57, -119, 13, -45, 44, -50, 48, -64}, key = {94, -89})},
            isMethod = true)
    public static FieldAccessor<FileInputStream> fileInputStream;

    @ReflectMember(name = @EncodedString(data = {-1, -32, -9, -32, -17, -32, -35, -20, -9, -32}, key = {-101, -123}),
            parameterTypes = {
                    @EncodedString(data = {-43, -112, -55, -112, -111, -99, -34, -97, -40, -33, -20, -123, -51, -104, -47, -106}, key = {-65, -15})},
            isMethod = true)
    public static FieldAccessor<Boolean> booleanResult;

    @ReflectMember(name = @EncodedString(data = {42, 77, 57, 107, 44, 75, 37, 77, 9, 65, 63}, key = {77, 40}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<File> sixthFile;

    @ReflectMember(name = @EncodedString(data = {108, -74, 119, -75, 106, -70, 80, -96, 122, -72, 102, -80, 66, -96, 119, -90, 106, -74, 118, -96, 102, -89}, key = {3, -44}),
            parameterTypes = {
                    @EncodedString(data = {68, 111, 65, 115, 74, 104, 65, 47, 80, 117, 76, 109, 11, 64, 81, 117, 87, 104, 71, 116, 81, 100, 118, 100, 81}, key = {37, 1}),
                    @EncodedString(data = {99, 98}, key = {56, 43})},
            isMethod = true)
    public static FieldAccessor<TypedArray> secondTypedArray;

    @ReflectMember(name = @EncodedString(data = {-64, -109, -45, -77, -33, -126, -62, -124, -55, -105, -53, -75, -58, -107, -49, -109, -29, -97, -43}, key = {-89, -10}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<File> seventhFile;

    @ReflectMember(name = @EncodedString(data = {123, 90, 102, 91, 74, 77, 103, 94, 108, 92, 105, 76, 124}, key = {8, 63}),
            parameterTypes = {
                    @EncodedString(data = {-64, 115, -59, 111, -50, 116, -59, 51, -62, 114, -49, 105, -60, 115, -43, 51, -24, 115, -43, 120, -49, 105}, key = {-95, 29}),
                    @EncodedString(data = {1, 87, 29, 87, 69, 90, 10, 88, 12, 24, 56, 66, 25, 95, 5, 81}, key = {107, 54})},
            isMethod = true)
    public static FieldAccessor<Void> thirdVoidMethod;

    @ReflectMember(name = @EncodedString(data = {124, 9, 111, 45, 107, 28, 119, 5, 120, 13, 111, 5, 116, 2, 88, 3, 117, 24, 126, 20, 111}, key = {27, 108}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<Context> context;

    /**
     * getDirectory passes the name and then the mode, matching the order of the two parameter
     * types listed.
     */
    @ReflectMember(name = @EncodedString(data = {-2, 80, -19, 113, -16, 71}, key = {-103, 53}),
            parameterTypes = {
                    @EncodedString(data = {62, -1, 34, -1, 122, -14, 53, -16, 51, -80, 7, -22, 38, -9, 58, -7}, key = {84, -98}),
                    @EncodedString(data = {-76, 87, -87}, key = {-35, 57})},
            isMethod = true)
    public static FieldAccessor<File> getDir;

    @ReflectMember(name = @EncodedString(data = {-11, -83, -25, -85, -14, -104, -27, -83, -17, -81, -17, -83, -17, -68, -11}, key = {-122, -39}),
            parameterTypes = {
                    @EncodedString(data = {89, 62, 99, 28, 102, 0, 109, 27, 102, 92, 97, 29, 108, 6, 103, 28, 118, 92, 75, 28, 118, 23, 108, 6, 57}, key = {2, 114}),
                    @EncodedString(data = {-37, -56, -34, -44, -43, -49, -34, -120, -43, -43, -108, -28, -49, -56, -34, -54, -33}, key = {-70, -90})},
            isMethod = true)
    public static FieldAccessor<Void> fourthVoidMethod;

    @ReflectMember(name = @EncodedString(data = {107, -47, 120, -28, 109, -41, 103, -43, 107, -47, 66, -43, 97, -47}, key = {12, -76}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<String> applicationName;

    @ReflectMember(name = @EncodedString(data = {-19, 107, -2, 72, -29, 98, -17, 93, -2, 124, -17, 111, -25, 94, -21, 122, -30}, key = {-118, 14}),
            parameterTypes = {
                    @EncodedString(data = {3, -78, 31, -78, 71, -65, 8, -67, 14, -3, 58, -89, 27, -70, 7, -76}, key = {105, -45})},
            isMethod = true)
    public static FieldAccessor<File> eighthFile;

    @ReflectMember(name = @EncodedString(data = {-110, -6, -128, -4, -107, -49, -126, -6, -120, -8, -120, -6, -120, -21, -110}, key = {-31, -114}),
            parameterTypes = {
                    @EncodedString(data = {106, 55, 80, 21, 85, 9, 94, 18, 85, 85, 82, 20, 95, 15, 84, 21, 69, 85, 120, 21, 69, 30, 95, 15, 10}, key = {49, 123})},
            isMethod = true)
    public static FieldAccessor<Void> fifthVoidMethod;

    @ReflectMember(name = @EncodedString(data = {1, -32, 18, -43, 7, -26, 13, -28, 1, -32, 37, -22, 2, -32, 54, -28, 18, -19}, key = {102, -123}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<String> sixthString;

    @ReflectMember(name = @EncodedString(data = {75, -86, 65, -76, 98, -77, 72, -65, 107, -81, 80, -86, 81, -82}, key = {36, -38}),
            parameterTypes = {
                    @EncodedString(data = {81, -112, 77, -112, 21, -99, 90, -97, 92, -33, 104, -123, 73, -104, 85, -106}, key = {59, -15}),
                    @EncodedString(data = {-52, -109, -47}, key = {-91, -3})},
            isMethod = true)
    public static FieldAccessor<FileOutputStream> fileOutputStream;

    @ReflectMember(name = @EncodedString(data = {108, 18, 127, 52, 100, 25, 127, 18, 101, 3, 89, 18, 120, 24, 103, 1, 110, 5}, key = {11, 119}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<ContentResolver> getContentResolver;

    @ReflectMember(name = @EncodedString(data = {55, 25, 36, 49, 49, 21, 62, 48, 63, 19, 32, 25, 34}, key = {80, 124}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<Looper> looper;

    @ReflectMember(name = @EncodedString(data = {80, 105, 75, 106, 86, 101, 108, 127, 70, 103, 90, 111, 126, 127, 75, 121, 86, 105, 74, 127, 90, 120}, key = {63, 11}),
            parameterTypes = {
                    @EncodedString(data = {122, -88, 103}, key = {19, -58}),
                    @EncodedString(data = {33, -74}, key = {122, -1})},
            isMethod = true)
    public static FieldAccessor<TypedArray> thirdTypedArray;

    /**
     * unregisterReceiverFor calls this accessor with the receiver as its only argument.
     */
    @ReflectMember(name = @EncodedString(data = {16, -55, 23, -62, 2, -50, 22, -45, 0, -43, 55, -62, 6, -62, 12, -47, 0, -43}, key = {101, -89}),
            parameterTypes = {
                    @EncodedString(data = {55, -83, 50, -79, 57, -86, 50, -19, 53, -84, 56, -73, 51, -83, 34, -19, 20, -79, 57, -94, 50, -96, 55, -80, 34, -111, 51, -96, 51, -86, 32, -90, 36}, key = {86, -61})},
            isMethod = true)
    public static FieldAccessor<Void> unregisterReceiver;

    @ReflectMember(name = @EncodedString(data = {41, -88, 50, -85, 47, -92, 21, -66, 63, -90, 35, -82, 7, -66, 50, -72, 47, -88, 51, -66, 35, -71}, key = {70, -54}),
            parameterTypes = {
                    @EncodedString(data = {33, 28}, key = {122, 85})},
            isMethod = true)
    public static FieldAccessor<TypedArray> fourthTypedArray;

    @ReflectMember(name = @EncodedString(data = {117, -5, 102, -33, 98, -18, 126, -9, 113, -1, 102, -9, 125, -16, 91, -16, 116, -15}, key = {18, -98}),
            parameterTypes = {}, isMethod = true)
    public static FieldAccessor<ApplicationInfo> applicationInfo;

    @ReflectMember(name = @EncodedString(data = {117, 126, 102, 72, 122, 122, 96, 126, 118, 75, 96, 126, 116, 126, 96, 126, 124, 120, 119, 104}, key = {18, 27}),
            parameterTypes = {
                    @EncodedString(data = {-31, 43, -3, 43, -91, 38, -22, 36, -20, 100, -40, 62, -7, 35, -27, 45}, key = {-117, 74}),
                    @EncodedString(data = {-84, -5, -79}, key = {-59, -107})},
            isMethod = true)
    public static FieldAccessor<SharedPreferences> sharedPreferences;

    // Decodes the target class name and binds the accessors above to it.
    static {
        byte[] data = "\u00ea\u00a9\u00ef\u00b5\u00e4\u00ae\u00ef\u00e9\u00e8\u00a8\u00e5\u00b3\u00ee\u00a9\u00ff\u00e9\u00c8\u00a8\u00e5\u00b3\u00ee\u00bf\u00ff"
                .getBytes(StandardCharsets.ISO_8859_1);
        // All keys in this class are two bytes long, including the one used here.
        byte[] key = "\u00a3\u00ef".getBytes(StandardCharsets.ISO_8859_1);
        // The class name has to be decoded before bind runs. Until bind completes, every accessor
        // field above is still unset.
        byte[] decoded = ByteCipher.DEFAULT.decrypt(data, key);
        // The bound 23 is fixed to the length of data. If data changes length, this number must
        // change with it, or the loop either misses bytes or runs past the end of decoded.
        for (int i = 0; i < 23; i++) {
            // The second pass XORs every byte with 0x28 after decrypt. Dropping or reordering it
            // changes the class name handed to bind.
            decoded[i] ^= 0x28;
        }
        // This runs once, during class initialisation. If bind throws, the class fails with
        // ExceptionInInitializerError, and any later use of SystemAccessors fails with
        // NoClassDefFoundError.
        AccessorBinder.bind(SystemAccessors.class, new String(decoded, StandardCharsets.UTF_8));
    }

    /**
     * The first argument is the receiver of the reflective call and is not type-checked here. The
     * result is untyped, so callers must cast it.
     */
    public static Object getSystemServiceByName(Object mContext, String name) {
        try {
            return getSystemService.invokeOrThrow(mContext, name);
        } catch (Throwable th) {
            // Any throwable from the call, checked or not, reaches the caller unchanged and
            // undeclared. It is not wrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Unlike the wrappers that use sneakyThrow, this method declares Throwable, so callers must
     * handle or declare it. Arguments go to invokeOrThrow in the order receiver, then filter.
     */
    public static Intent registerReceiverFor(Object mContext, BroadcastReceiver receiver, IntentFilter intentFilter) throws Throwable {
        return registerReceiver.invokeOrThrow(mContext, receiver, intentFilter);
    }

    /**
     * Like registerReceiverFor, this declares Throwable and passes failures straight through.
     */
    public static void unregisterReceiverFor(Object mContext, BroadcastReceiver receiver) throws Throwable {
        unregisterReceiver.invokeOrThrow(mContext, receiver);
    }

    /**
     * The target here is whatever object getAssets was bound on, not necessarily a Context.
     * Failures propagate undeclared through sneakyThrow.
     */
    public static AssetManager getAssetsOf(Object mResource) {
        try {
            return getAssets.invokeOrThrow(mResource);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * This has the same name as the static field getPackageManager. Java keeps the method and the
     * field apart by usage, so invokeOrThrow here refers to the field.
     */
    public static PackageManager getPackageManager(Object mContext) {
        try {
            return getPackageManager.invokeOrThrow(mContext);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The mode is boxed to Integer for the reflective call. Failures are thrown as-is, not
     * wrapped.
     */
    public static File getDirectory(Object thiz, String name, int mode) throws Throwable {
        return getDir.invokeOrThrow(thiz, name, mode);
    }

    /**
     * This also shares its name with the field it calls, and it declares Throwable instead of
     * hiding it.
     */
    public static ContentResolver getContentResolver(Object mContext) throws Throwable {
        return getContentResolver.invokeOrThrow(mContext);
    }

    /**
     * Failures propagate undeclared through sneakyThrow, so callers can receive checked exceptions
     * they did not catch.
     */
    public static String getApplicationName(Object mContext) {
        try {
            return applicationName.invokeOrThrow(mContext);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Under erasure this cast is unchecked and has no runtime effect, so the original
        // throwable is rethrown as-is. The method never returns. The RuntimeException return type
        // only lets callers write "throw sneakyThrow(th)", which tells the compiler the path ends
        // there.
        throw (T) thrown;
    }
}
