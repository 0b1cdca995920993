package com.lorvodex.library.videoedit.zeus.filter;

import com.lorvodex.library.videoedit.globalModel.RERunTime;
import com.lorvodex.library.videoedit.zeus.XavZeusPlugin;
import com.lorvodex.library.videoedit.zeus.utils.XavZeusUtils;
import com.zeus.zeusengine.ZeusAIHelper;

/**
 * Renders each frame to run detection, then reports face and hand results through the listener.
 * Rendering fails when no listener is set.
 */
public class XavZeusFxFaceDetect extends XavZeusBaseFilter {
    private static final String TAG = "XavZeusFxFaceDetect";
    private ZeusAIHelper m_aiHelper = null;
    private IXavZeusFxFaceDetectListener m_listener = null;

    private XavZeusFxFaceDetect() {
        super();
        m_aiHelper = new ZeusAIHelper();
    }

    @Override
    public XavZeusBaseFilter clone() {
        XavZeusBaseFilter filter = new XavZeusFxFaceDetect(this);
        return filter;
    }

    private XavZeusFxFaceDetect(XavZeusFxFaceDetect other) {
        super(other);
        m_aiHelper = new ZeusAIHelper();
        // The listener is shared with the source filter, while the AI helper is new. The copy has
        // no internal object until one is set.
        this.m_listener = other.m_listener;
    }

    // --------------------------------------- public method ---------------------------------------

    /**
     * the method create
     *
     * @return the object
     */
    public static XavZeusFxFaceDetect create() {
        // Returns null when the runtime is not loaded or the plugin is inactive. A zero native
        // handle still yields a filter, but that filter fails invalidFilter().
        if (!RERunTime.isLoaded()) {
            return null;
        }

        if (!XavZeusPlugin.isActive()) {
            return null;
        }

        // new the common effect
        XavZeusFxFaceDetect effect = new XavZeusFxFaceDetect();
        // get the internal object
        long objLong = nativeNewInternalObject();
        // set the internal object
        effect.setInternalObject(objLong);

        return effect;
    }

    /**
     * get zeus filter name
     *
     * @return the filter name
     */
    @Override
    public String getZeusFilterName() {
        // check the validate
        if (invalidObject()) {
            return "";
        }

        return nativeGetZeusFilterName();
    }

    /**
     * the viewer has the active prefab
     *
     * @param timestampUs the timestamp us
     * @return the judgement
     */
    @Override
    public boolean viewerHasActivePrefab(long timestampUs) {
        m_lock.lock();
        if (invalidFilter()) {
            m_lock.unlock();
            return false;
        }

        float timestamp = (float)XavZeusUtils.convertTime(timestampUs);
        // AI activity is read under the lock, using this filter's viewer ID.
        boolean isActiveAi =  m_aiHelper.ZsViewerisActiveAi(m_viewer.zsGetViewerID(), timestamp);
        LogZeus("Call viewer is active ai! " + (isActiveAi?"true":"false") + " ts:" + timestamp);
        m_lock.unlock();
        // The lock is released before the super call, which takes m_lock again and re-runs
        // invalidFilter(). The result is true when either a prefab or AI is active.
        return super.viewerHasActivePrefab(timestampUs) || isActiveAi;
    }

    /**
     * set the face detect listener
     *
     * @param listener the listener
     */
    public void setFaceDetectListener(IXavZeusFxFaceDetectListener listener) {
        m_listener = listener;
    }

    /**
     * the ai time
     *
     * @param startTimeUs the start time us
     * @param lastTimeUs  the last time us
     */
    public void setAiTime(long startTimeUs, long lastTimeUs) {
        if (invalidFilter()) {
            return;
        }

        // AI times use convertTime, unlike resource times in the base filter, which use
        // convertInterfaceTime.
        float start = (float)XavZeusUtils.convertTime(startTimeUs);
        float last = (float)XavZeusUtils.convertTime(lastTimeUs);
        m_aiHelper.ZsViewerSetAiTime(m_viewer.zsGetViewerID(), start, last);
    }

    /**
     * render the texture
     *
     * @param textureID          the texture id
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
    @Override
    public boolean viewerRenderForTexture(int textureID, int width, int height, int texturePixelFormat, boolean flip, long timestampUs, int rotation, int faceBeautyType, int filterIntensity) {
        // lock
        m_lock.lock();
        // check the validate
        if (invalidFilter()) {
            // unlock
            m_lock.unlock();
            return false;
        }

        // Without a listener there is nowhere to deliver results, so the frame is not rendered and
        // false is returned.
        IXavZeusFxFaceDetectListener listener = m_listener;
        if (listener == null) {
            // unlock
            m_lock.unlock();
            return false;
        }

        // get the texture format
        int pixelFormat = XavZeusUtils.convertTextureFormat(texturePixelFormat);
        // A negative converted format is rejected before the viewer is touched, and the lock is
        // released.
        if (pixelFormat < 0) {
            // unlock
            m_lock.unlock();
            return false;
        }

        // get the timestamp
        double timestamp = XavZeusUtils.convertTime(timestampUs);
        LogZeus("face detect start");

        // Detection results are read only after this resize, texture input and render sequence
        // completes for the current frame.
        m_viewer.zsResizeViewer(width, height);
        m_viewer.zsViewerOnTexture(textureID, width, height, 0, pixelFormat, rotation, faceBeautyType, filterIntensity, !flip, null);
        m_viewer.zsViewerRender(timestamp, true);

        // get the num face
        int numFace = m_aiHelper.ZsViewerGetNumFace(m_viewer.zsGetViewerID());
        LogZeus("face detect face count = " + numFace);

        // Listener callbacks run while m_lock is held, so destroy and render calls from other
        // threads wait until they return. The count is reported before any per-face info, even
        // when it is 0.
        listener.notifyFaceCount(numFace);

        // get face info (ai type 1)
        for (int i = 0; i < numFace; i++) {
            // A fresh info object is created for each index, so the listener can keep every one it
            // receives.
            ZeusAIHelper.Zs_AiFaceInfo faceInfo = new ZeusAIHelper.Zs_AiFaceInfo();
            // AI type 1 is queried for faces, and the same type value is passed to the listener.
            m_aiHelper.ZsViewerGetAiResult(m_viewer.zsGetViewerID(), 1, i, faceInfo);
            listener.notifyFaceInfo(faceInfo, 1, i);

        }

        // get the num hand
        int numHand = m_aiHelper.ZsViewerGetNumHand(m_viewer.zsGetViewerID());
        LogZeus("face detect hand count = " + numHand);

        listener.notifyHandCount(numHand);

        // get hand info (ai type 8)
        for (int i = 0; i < numHand; i++) {
            // Hands reuse Zs_AiFaceInfo and notifyFaceInfo. The listener tells them apart from
            // faces by the type argument 8.
            ZeusAIHelper.Zs_AiFaceInfo headInfo = new ZeusAIHelper.Zs_AiFaceInfo();
            m_aiHelper.ZsViewerGetAiResult(m_viewer.zsGetViewerID(), 8, i, headInfo);
            listener.notifyFaceInfo(headInfo, 8, i);
        }

        LogZeus("face detect end");

        // unlock
        m_lock.unlock();

        return true;
    }

    // --------------------------------------- private method ---------------------------------------

    /**
     * native the new internal object
     *
     * @return the object long
     */
    private static native long nativeNewInternalObject();

    /**
     * native get zeus filter name
     *
     * @return the filter name
     */
    private native String nativeGetZeusFilterName();
}
