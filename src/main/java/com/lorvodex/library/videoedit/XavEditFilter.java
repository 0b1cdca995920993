/*
 * Wraps a native filter whose handle is the m_internalObject inherited from XavObject.
 * createFilter returns a Java object built on the native side. destroy frees the handle and zeroes
 * it, and setParamStringValue forwards to the native setter only while the handle is live. The
 * remaining natives cover typed parameter access, effect in and out points, keyframes, and a set
 * of Zeus calls keyed by element or prefab id strings. Several Zeus natives are static and take no
 * handle.
 */
package com.lorvodex.library.videoedit;

import com.lorvodex.library.videoedit.callback.IXavZeusUpperInfoListener;
import com.lorvodex.library.videoedit.internal.XavObject;

public class XavEditFilter extends XavObject {
    /**
     * Static and returns the wrapper object directly, so the native side creates the Java instance
     * as well as the native filter.
     */
    private native static XavEditFilter nativeCreateFilter(String filterType);

    /** A filter of the given type (for example "fx_v_lut_3d"), built by the native engine. */
    public static XavEditFilter createFilter(String filterType) {
        return nativeCreateFilter(filterType);
    }

    /** Frees the native filter; a second call does nothing. */
    public void destroy() {
        if (invalidObject()) {
            return;
        }
        // The handle is cleared only after the native free, which still needs it.
        nativeDestroy(m_internalObject);
        m_internalObject = 0;
    }

    /** Sets a string parameter of the native filter; false when there is no native filter. */
    public boolean setParamStringValue(String paramName, String value, boolean copyString) {
        if (invalidObject()) {
            return false;
        }
        // copyString is forwarded unchanged.
        return nativeSetParamStringValue(m_internalObject, paramName, value, copyString);
    }
    private native void nativeDestroy(long filterHandle);
    /**
     * The typed getters and setters each take the filter handle and a parameter name. Int values
     * travel as long.
     */
    private native long nativeGetParamIntValue(long filterHandle, String paramName);
    private native float nativeGetParamFloatValue(long filterHandle, String paramName);
    private native boolean nativeGetParamBoolValue(long filterHandle, String paramName);
    private native String nativeGetParamStringValue(long filterHandle, String paramName);
    private native boolean nativeSetParamIntValue(long filterHandle, String paramName, long value);
    private native boolean nativeSetParamFloatValue(long filterHandle, String paramName, float value);
    private native boolean nativeSetParamBoolValue(long filterHandle, String paramName, boolean value);
    private native boolean nativeSetParamStringValue(long filterHandle, String paramName, String value,boolean copyString);
    private native void nativeSetTrackEffectRenderBeforeBackground(long filterHandle, boolean needBeforeBackground);
    private native boolean nativeIsTrackEffectRenderBeforeBackground(long filterHandle);
    /**
     * The effect in and out points are a pair of long positions, each with its own getter and
     * setter.
     */
    private native long nativeGetEffectIn(long filterHandle);
    private native boolean nativeSetEffectIn(long filterHandle, long effectIn);
    private native long nativeGetEffectOut(long filterHandle);
    private native boolean nativeSetEffectOut(long filterHandle, long effectOut);
    private native String nativeGetFilterId(long filterHandle);
    /**
     * Adds one float keyframe for a named parameter at a time position. nativeClearKeyFrames
     * removes them all at once.
     */
    private native boolean nativeAddKeyFrame(long filterHandle,String paramName,long timePos,float value);
    private native boolean nativeClearKeyFrames(long filterHandle);
    
    /**
     * The Zeus instance calls take the filter handle plus an element or prefab id string. Most of
     * them report success as a boolean.
     */
    private native  boolean nativeZeusApplyAnimationWithIndex(long nativeObj, String elementID, int index, String key, int loopTimes);
    private native boolean nativeZeusResetAnimationToOrigin(long nativeObj, String elementID);
    private native boolean nativeZeusDeleteAnimation(long nativeObj, String elementID);
    private native boolean nativeZeusApplyAnimation(long nativeObj, String elementID, String key, int loopTimes);
    private native boolean nativeZeusDeleteAnimationAtIndex(long nativeObj, String elementID, int index);
    private native boolean nativeZeusContinueAnimation(long use, String elementID);
    private native boolean nativeZeusSetStartTime(long nativeObj, String elementID, int startTime);
    private native boolean nativeZeusSetLastTime(long nativeObj, String elementID, int lastTime);
    private native boolean nativeZeusSetPropertyValueWithIndex(long nativeObj, String elementID, int index, String key, String value);
    private native boolean nativeZeusSetAnimationProperty(long nativeObj, String elementID, String key, float value, int loopTimes);
    /**
     * Float lookups return a boolean and also receive a RetValue object.
     */
    private native boolean nativeZeusGetFloatPropertyValue(long nativeObj, String elementID, String key, RetValue retValue);
    private native String nativeZeusLoadEmptyEffect(long nativeObj, String prefabID);
    private native boolean nativeZeusDeletePrefab(long nativeObj, String prefabID);
    private native boolean nativeZeusViewerSetPrefabLayer(long nativeObj, String prefabID, int layer);
    private native boolean nativeZeusGetPropertyValueWithIndex( long nativeObj, String elementID, int index, String key, RetValue retValue);
    private native boolean nativeZeusGetPrefabID( long nativeObj );
    /**
     * The static Zeus natives set values that take no filter handle: the Lua path, the upper-info
     * listener, AB test key values, the high-frequency id, the maximum text size and the default
     * font path.
     */
    private native static void nativeZeusSetLuaPath(String path);
    private native static void nativeZeusSetUpperInfoListener(IXavZeusUpperInfoListener listener);
    private native boolean nativeZeusSetStringPropertyValue(long nativeObj, String prefabID, String key, String value);
    /**
     * The text, sprite and effect loaders take a width and height and return a String.
     */
    private  native String nativeZeusLoadText(long nativeObj, String text, String fontKey, String prefabID, int width, int height);
    private native static void nativeZeusSetABTestKeyValue(String key, int value);
    private  native String nativeZeusLoadSprite(long nativeObj, String ImgPath, String encryptKey, String prefabID, int width, int height);
    private native String nativeZeusLoadEffect(long nativeObj, String effectId, String videoPath, int width, int height);
    /**
     * Static, and needs no filter to produce a prefab UUID string.
     */
    private native static String nativeZeusGeneratePrefabUUID();
    private native static void nativeZeusSetHighFrequencyID( String highFrequencyID);
    /**
     * The only public native here. It returns an int index instead of a boolean.
     */
    public native int nativeZeusApplyAnimationAndReturnIndex(long nativeObj, String elementID, String key);
    private native static void nativeZeusSetMaxTextSize(int maxTextSize);
    private native static void nativeZeusSetDefaultFontPath(String path);
    /**
     * RetValue is a non-static inner class, so each instance needs an enclosing XavEditFilter.
     */
    public final class RetValue {
    }

}
