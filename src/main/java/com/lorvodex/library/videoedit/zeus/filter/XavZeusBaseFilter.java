package com.lorvodex.library.videoedit.zeus.filter;

import com.lorvodex.library.videoedit.zeus.XavZeusPlugin;
import com.lorvodex.library.videoedit.zeus.utils.XavZeusUtils;
import com.zeus.zeusengine.ZeusViewer;

import logging.LogPrinter;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Wraps a ZeusViewer and a native object handle. An m_internalObject of 0 means there is no native
 * object, and most viewer calls then return early through invalidFilter().
 */
public class XavZeusBaseFilter {
    private static final String TAG = "XavZeusBaseFilter";
    /**
     * the java entity
     */
    protected long m_internalObject = 0;

    /**
     * the viewer object
     */
    protected ZeusViewer m_viewer = null;

    /**
     * the thread safe
     */
    protected Lock m_lock = new ReentrantLock();

    /**
     * the attachment
     */
    protected HashMap<String, Object> m_attachmentMap = new HashMap<String, Object>();

    /**
     * the construct method
     */
    public XavZeusBaseFilter() {
        // The viewer is created on engine instance 1, the instance that active() initializes
        // first.
        m_viewer = new ZeusViewer();
        // create the viewer
        m_viewer.zsCreateViewer(1, 0, 0);
    }

    /**
     * Copies only the viewer and the attachments. m_internalObject stays 0, so the copy fails
     * invalidFilter() until setInternalObject gets a non-zero handle. A null source viewer leaves
     * m_viewer null.
     */
    public XavZeusBaseFilter(XavZeusBaseFilter other) {

        if (other.m_viewer == null)
            LogPrinter.log(TAG, "XavZeusBaseFilter: other viewer is null");
        else
            this.m_viewer = other.m_viewer.zsCopyViewer();

        if (this.m_viewer == null) {
            LogPrinter.log(TAG, "XavZeusBaseFilter: copy viewer is null");
        }

        // HashMap.clone is shallow, so keys and values are shared with the source filter.
        this.m_attachmentMap = (HashMap<String, Object>) other.cloneAttachmentMap();
    }

    @Override
    public XavZeusBaseFilter clone() {
        XavZeusBaseFilter filter = new XavZeusBaseFilter(this);
        return filter;
    }

    /**
     * log the zeus debug
     *
     * @param message
     */
    public void LogZeus(String message) {
        // check
        if (message.isEmpty()) {
            message = "";
        }

        nativeLogZeus(message);
    }

    public Object cloneAttachmentMap() {
        try {
            return m_attachmentMap.clone();
        } catch (Exception e) {
            return new HashMap<String, Object>();
        }
    }

    /**
     * destroy
     */
    public void destroy() {
        // Taking the same lock that render holds means the viewer cannot be deleted in the middle
        // of a frame.
        m_lock.lock();

        if (m_viewer != null) {
            m_viewer.zsDeleteViewer();
            // Cleared so that later calls see a null viewer and fail invalidFilter() instead of
            // reaching a deleted viewer.
            m_viewer = null;

            LogZeus("Call viewer delete complete!");
        }

        if (!invalidObject())
        {
            nativeDestroy(m_internalObject);
            // Reset to 0 so that a second destroy() skips nativeDestroy.
            m_internalObject = 0;
        }

        m_lock.unlock();
    }

    /**
     * get the attachment
     *
     * @param key
     */
    public Object getAttachment(String key) {
        try {
            return m_attachmentMap.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * get internal object
     *
     * @return the object
     */
    public long getInternalObject() {
        return m_internalObject;
    }

    /**
     * get the viewer
     *
     * @return the viewer
     */
    public ZeusViewer getViewer() {
        return m_viewer;
    }

    /**
     * get filter name
     *
     * @return the filter name
     */
    public String getZeusFilterName() {
        return "";
    }

    /**
     * check the validate
     *
     * @return the judgement
     */
    public boolean invalidFilter() {
        // check the zeus
        if (!XavZeusPlugin.isActive()) {
            // Checks run in order: plugin, native object, viewer. The first one that fails is
            // logged and the filter is reported invalid.
            LogZeus("Zeus is not active!");
            return true;
        }

        // check the internal object
        if (invalidObject()) {
            LogZeus("Internal object is null!");
            return true;
        }

        // check the viewer
        if (m_viewer == null) {
            LogZeus("viewer is null!");
            return true;
        }

        return false;
    }

    /**
     * check the validate
     *
     * @return the judgement
     */
    public boolean invalidObject() {
        return (m_internalObject == 0);
    }

    /**
     * remove the attachement
     *
     * @param key
     */
    public void removeAttachment(String key) {
        try {
            m_attachmentMap.remove(key);
        } catch (Exception e) {
            LogPrinter.error(TAG, "Failed to remove attachment, key: " + key, e);
        }
    }

    public void setAttachment(String key, Object value) {
        try {
            m_attachmentMap.put(key, value);
        } catch (Exception e) {
            LogPrinter.error(TAG, "Failed to set attachment, key: " + key, e);
        }
    }

    /**
     * set internal object
     *
     * @param objectLong the object point
     */
    public void setInternalObject(long objectLong) {
        m_internalObject = objectLong;
        // A zero handle is stored without registering. A non-zero handle registers this Java
        // object with the native side.
        if (invalidObject())
            return;
        nativeSetAndroidFilter(m_internalObject, this);
    }

    public String viewerGetPropertyValueWithIndex(int prefabHandle, int faceIndex, String propertyName) {
        if (invalidFilter()) {
            // An empty string is returned for an invalid filter, as well as for an empty property
            // value.
            return "";
        }

        String result = m_viewer.zsViewerGetPropertyValueWithIndex(prefabHandle, faceIndex, propertyName);
        LogZeus("Call viewer get f property complete! prefabHandle = " + prefabHandle + ", index = " + faceIndex +
                ", propertyName = " + propertyName + ", return = " + result);

        return result;
    }

    /**
     * the viewer has the active prefab
     *
     * @param timestampUs the timestamp us
     * @return the judgement
     */
    public boolean viewerHasActivePrefab(long timestampUs) {
        // Holding m_lock makes this check exclusive with render and destroy. Every return path
        // unlocks it.
        m_lock.lock();
        if (invalidFilter()) {
            m_lock.unlock();
            return false;
        }

        // convertTime is used here and in rendering, while resource start and last times go
        // through convertInterfaceTime.
        float timestamp = (float)XavZeusUtils.convertTime(timestampUs);
        boolean result = m_viewer.zsViewerHasActivePrefab(timestamp);
        LogZeus("Call viewer has active prefab! " + (result?"true":"false") + " ts:" + timestamp);
        m_lock.unlock();
        return result;
    }

    /**
     * the viewer load resource
     *
     * @param resourcePath the resource path
     * @param startTime    the start time
     * @param lastTime     the last time
     * @param autoLoad     the auto load
     * @param forceLoad    the force load
     * @return the handle
     */
    public int viewerLoadResource(String resourcePath, long startTime, long lastTime, boolean autoLoad, boolean forceLoad) {
        // -1 is the failure handle, returned for an empty path or an invalid filter. A null path
        // throws here.
        if (resourcePath.isEmpty()) {
            return -1;
        }

        if (invalidFilter()) {
            return -1;
        }

        float start = (float)XavZeusUtils.convertInterfaceTime(startTime);
        float last =  (float)XavZeusUtils.convertInterfaceTime(lastTime);
        LogZeus("Call viewer load resource complete! filepath = " + resourcePath + ", startTime = "
                + start + ", lastTime = " + last);

        return m_viewer.zsViewerLoadResource(resourcePath, start, last, autoLoad, forceLoad);
    }

    /**
     * remove resource
     *
     * @param resourceHandle the handle
     * @return the judgement
     */
    public boolean viewerRemoveResource(int resourceHandle) {
        // check the viewer vaildate
        if (invalidFilter()) {
            return false;
        }

        m_viewer.zsViewerRemoveResource(resourceHandle);
        LogZeus("Call viewer remove resource complete!");
        return true;
    }

    /**
     * render for texture
     *
     * @param textureID          the texure id
     * @param width              the width
     * @param height             the height
     * @param texturePixelFormat the texture pixel format
     * @param flip               the flip
     * @param timestampUs        the timestamp us
     * @param rotation           the rotation
     * @param faceBeautyType     the face beauty type
     * @param filterIntensity    the filter intensity
     * @return the judgement
     */
    public boolean viewerRenderForTexture(int textureID, int width, int height, int texturePixelFormat, boolean flip, long timestampUs, int rotation, int faceBeautyType, int filterIntensity) {
        // The base filter renders nothing and reports false. Subclasses override this method.
        return false;
    }

    /**
     * the viewer set the property
     *
     * @param prefabHandle  the handle
     * @param propertyName  the property name
     * @param propertyValue the property value
     * @param propertyType  the property type
     * @return the judgement
     */
    public boolean viewerSetProperty(int prefabHandle, String propertyName, String propertyValue, boolean propertyType) {
        if (invalidFilter()) {
            return false;
        }

        // propertyType is passed through as the flag that the log below labels isJsonValue.
        boolean ret = m_viewer.zsViewerSetPrefabProperties(prefabHandle, propertyName, propertyValue, propertyType);
        LogZeus("Call viewer set property complete! prefabHandle = " + prefabHandle
                + ", propertyKey = " + propertyName
                + ", propertyValue = " + propertyValue
                + ", isJsonValue = " + propertyType
                + ", return = " + ret);
        return ret;
    }

    public boolean viewerSetPropertyWithIndex(int prefabHandle, int faceIndex, String propertyName, String propertyValue) {
        if (invalidFilter()) {
            return false;
        }

        boolean ret = m_viewer.zsViewerSetPrefabPropertiesWithIndex(prefabHandle, faceIndex, propertyName, propertyValue);
        LogZeus("Call viewer set property complete! prefabHandle = " + prefabHandle
                + ", index = " + faceIndex
                + ", propertyKey = " + propertyName
                + ", propertyValue = " + propertyValue
                + ", return = " + ret);
        return ret;
    }

    /**
     * the viewer set resource last time
     *
     * @param resourceHandle the resource handle
     * @param lastTime       the last time
     */
    public void viewerSetResourceLastTime(int resourceHandle, long lastTime) {
        if (invalidFilter()) {
            return;
        }

        // Converted through convertInterfaceTime, matching viewerLoadResource.
        float last = (float)XavZeusUtils.convertInterfaceTime(lastTime);
        m_viewer.zsViewerSetResourceLastTime(resourceHandle, last);
        LogZeus("Call viewer set resource complete! lastTime = " + last);
    }

    /**
     * the viewer set resource start time
     *
     * @param resourceHandle the resource handle
     * @param startTime      the start time
     */
    public void viewerSetResourceStartTime(int resourceHandle, long startTime) {
        if (invalidFilter()) {
            return;
        }

        float start = (float)XavZeusUtils.convertInterfaceTime(startTime);
        m_viewer.zsViewerSetResourceStartTime(resourceHandle, start);

        LogZeus("Call viewer set resource complete! startTime = " + start);
    }

    /**
     * native the destroy
     *
     * @param objectLong the object point
     */
    private native void nativeDestroy(long objectLong);

    /**
     * native the set filter
     * @param objectLong the object point
     * @param other the filter
     */
    private native void nativeSetAndroidFilter(long objectLong, XavZeusBaseFilter other);

    /**
     * native the zeus logger
     *
     * @param message the message
     */
    private native void nativeLogZeus(String message);
}
