/*
 * Declares the native side of a transition effect held through the inherited m_internalObject
 * handle, with no Java logic of its own. Parameters are read and written by string key in typed
 * pairs (bool, int stored as long, float, string). A separate group of Zeus calls reads and sets
 * node properties and loads an effect from a directory.
 */
package com.lorvodex.library.videoedit;

import com.lorvodex.library.videoedit.internal.XavObject;

/**
 * 转场特效
 */
public class XavEditTransition extends XavObject {

    /**
     * Declares no fields here and is an inner (non-static) class, so creating one needs an
     * enclosing XavEditTransition; it is passed to nativeZeusGetFloatPropertyValue as the result
     * holder.
     */
    public final class RetValue {
    }

    private native long nativeGetDuration(long m_internalObject);

    private native boolean nativeSetDuration(long m_internalObject, long duration);

    private native boolean nativeSetParamBoolValue(long m_internalObject, String key, boolean value);

    private native boolean nativeGetParamBoolValue(long m_internalObject, String key);

    /**
     * Integer parameters travel as long in both the setter and nativeGetParamIntValue.
     */
    private native boolean nativeSetParamIntValue(long m_internalObject, String key, long value);

    private native boolean nativeIsTransitionKeepMode(long m_internalObject);

    private native long nativeGetParamIntValue(long m_internalObject, String key);

    private native boolean nativeSetParamFloatValue(long m_internalObject, String key, float value);

    private native float nativeGetParamFloatValue(long m_internalObject, String key);

    private native boolean nativeSetParamStringValue(long m_internalObject, String key, String value, boolean needConvert);

    private native String nativeGetParamStringValue(long m_internalObject, String key);

    private native String nativeGetTransFxId(long m_internalObject);

    private native String nativeZeusGetPrefabID(long m_internalObject);

    private native boolean nativeZeusGetFloatPropertyValue(long m_internalObject, String node, String prop, RetValue ret);

    private native boolean nativeZeusSetStringPropertyValue(long m_internalObject, String node, String prop, String pointStr);

    private native boolean nativeZeusLoadEffect(long m_internalObject, String dirPath);

}
