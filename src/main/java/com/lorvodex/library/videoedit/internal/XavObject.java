/*
 * Base object that pairs a native handle with a per-instance map of Java attachments. User data
 * calls forward string key/value pairs to native code only while the handle is non-zero; otherwise
 * they do nothing or return null or false. Attachments stay on the Java side and work whether or
 * not a handle is set.
 */
package com.lorvodex.library.videoedit.internal;

import java.io.Serializable;
import java.util.HashMap;

public class XavObject implements Serializable {
    private static final long serialVersionUID = -1512691031065283560L;
    /**
     * 0 means no native object; setInternalObject() assigns the handle, and nothing here releases
     * it.
     */
    protected long m_internalObject = 0L;
    /**
     * This map is a field of a Serializable class and is serialized too, so attached values must
     * themselves be Serializable for serialization to succeed.
     */
    private HashMap<String, Object> m_attachmentMap = new HashMap<String, Object>();

    private native void nativeClearUserData(long internalObject);

    private native String nativeGetUserData(long internalObject, String key);

    private static native void nativePrintInfo(long internalObject);

    private native boolean nativeRemoveUserData(long internalObject, String key);

    private native void nativeSetUserData(long internalObject, String key, String value);

    public void clearUserData() {
        if (!invalidObject()) {
            nativeClearUserData(this.m_internalObject);
        }
    }

    /**
     * Returns null for a missing key; a null key is also accepted, since HashMap allows it.
     */
    public Object getAttachment(String key) {
        Object obj = null;
        try {
            return this.m_attachmentMap.get(key);
        } catch (Exception e) {
            return obj;
        }
    }

    public long getInternalObject() {
        return this.m_internalObject;
    }

    public String getUserData(String key) {
        if (invalidObject()) {
            return null;
        }
        return nativeGetUserData(this.m_internalObject, key);
    }

    public boolean invalidObject() {
        return this.m_internalObject == 0;
    }

    public void printInfo() {
        if (!invalidObject()) {
            nativePrintInfo(this.m_internalObject);
        }
    }

    public void removeAttachment(String key) {
        try {
            this.m_attachmentMap.remove(key);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false both when there is no native object and when native removal reports failure.
     */
    public boolean removeUserData(String key) {
        if (invalidObject()) {
            return false;
        }
        return nativeRemoveUserData(this.m_internalObject, key);
    }

    public void setAttachment(String key, Object value) {
        try {
            this.m_attachmentMap.put(key, value);
        } catch (Exception e) {
        }
    }

    public void setInternalObject(long internalObject) {
        this.m_internalObject = internalObject;
    }

    public void setUserData(String key, String value) {
        if (!invalidObject()) {
            nativeSetUserData(this.m_internalObject, key, value);
        }
    }
}
