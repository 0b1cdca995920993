package com.lorvodex.library.videoedit.zeus.filter;

import com.lorvodex.library.videoedit.globalModel.RERunTime;
import com.lorvodex.library.videoedit.zeus.XavZeusPlugin;
import com.lorvodex.library.videoedit.zeus.utils.XavZeusUtils;
import com.zeus.zeusengine.ZeusCommonEffects;
import com.zeus.zeusengine.ZeusPredefine;

/**
 * A viewer filter that adds ZeusCommonEffects calls for beauty, face-shaper and intensity
 * settings, all issued on engine instance 1.
 */
public class XavZeusFxEffect extends XavZeusBaseFilter {
    private static final String TAG = "XavZeusFxEffect";
    private ZeusCommonEffects m_commonEffects = null;

    private XavZeusFxEffect() {
        super();
        m_commonEffects = new ZeusCommonEffects();
    }

    @Override
    public XavZeusBaseFilter clone() {
        XavZeusBaseFilter filter = new XavZeusFxEffect(this);
        return filter;
    }

    private XavZeusFxEffect(XavZeusFxEffect other) {
        super(other);
        // The copy gets its own ZeusCommonEffects. Like the base copy, it has no internal object.
        m_commonEffects = new ZeusCommonEffects();
    }

    // --------------------------------------- public method ---------------------------------------

    /**
     * the method create
     *
     * @return the object
     */
    public static XavZeusFxEffect create() {
        // Returns null when the runtime is not loaded or the plugin is inactive. A zero native
        // handle still yields a filter, but that filter fails invalidFilter().
        if (!RERunTime.isLoaded()) {
            return null;
        }

        if (!XavZeusPlugin.isActive()) {
            return null;
        }

        // new the common effect
        XavZeusFxEffect effect = new XavZeusFxEffect();
        // get the internal object
        long objLong = nativeNewInternalObject();
        // set the internal object
        effect.setInternalObject(objLong);

        return effect;
    }

    /**
     * add internal beauty and face shaper filter
     *
     * @param effectHandle the effect handle
     * @param propertyList the property list
     * @return the judgement
     */
    public boolean addInternalBeautyAndFaceShaperFilter(ZeusPredefine.Zs_prefabHandle effectHandle, String propertyList) {
        // Returns true whenever the filter is valid. The result of the engine call is not part of
        // the return value.
        if (invalidFilter()) {
            return false;
        }

        m_commonEffects.ZsAddInternalBeautyAndFaceShaperFilter(1, effectHandle, propertyList);
        LogZeus("Call AddInternalBeautyAndFaceShaperFilter complete! path = " + propertyList);

        return true;
    }

    /**
     * add internal beauty filter
     *
     * @param effectHandle the effect handle
     * @param propertyList the property list
     * @return the judgement
     */
    public boolean addInternalBeautyFilter(ZeusPredefine.Zs_prefabHandle effectHandle, String propertyList) {
        if (invalidFilter()) {
            return false;
        }

        m_commonEffects.ZsAddInternalBeautyFilter(1, effectHandle, propertyList);
        LogZeus("Call AddInternalBeautyFilter complete! path = " + propertyList);

        return true;
    }

    /**
     * add internal face shaper filter
     *
     * @param effectHandle the effect handle
     * @return the judgement
     */
    public boolean addInternalFaceShaperFilter(ZeusPredefine.Zs_prefabHandle effectHandle) {
        if (invalidFilter()) {
            return false;
        }

        // Only the effect handle is passed; the property list argument is null.
        m_commonEffects.ZsAddInternalFaceShaperFilter(1, effectHandle, null);
        LogZeus("Call AddInternalFaceShaperFilter complete!");

        return true;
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
            // Only the native handle is checked, so the name is returned even while the plugin is
            // inactive.
            return "";
        }

        return nativeGetZeusFilterName();
    }

    /**
     * set beauty intensity
     *
     * @param effectHandle   the effect handle
     * @param beautyType     the beauty type
     * @param beautyIntensty the beauty intensity
     * @return the judgement
     */
    public boolean setBeautyIntensity(ZeusPredefine.Zs_prefabHandle effectHandle, int beautyType, float beautyIntensty) {
        if (invalidFilter()) {
            return false;
        }

        m_commonEffects.ZsSetBeautyIntensity(1, effectHandle, beautyType, beautyIntensty);
        LogZeus("Call SetBeautyIntensity complete! faceBeautyType = " + beautyType + ", intensity = " + beautyIntensty);

        return true;
    }

    /**
     * create empty effect handle
     *
     * @return the handle
     */
    public ZeusPredefine.Zs_prefabHandle viewerCreateEmptyEffectHandle() {
        // Null means the filter is invalid. Otherwise the engine's handle for this filter's viewer
        // is returned as is.
        if (invalidFilter()) {
            return null;
        }

        ZeusPredefine.Zs_prefabHandle handle = m_commonEffects.ZsViewerCreateEmptyEffectHandle(m_viewer);
        LogZeus("Call viewer create empty effect handle complete!");

        return handle;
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
        LogZeus("effect filter render start");

        // The viewer is resized every frame to match the incoming texture. Resize, texture input
        // and render all happen under m_lock, so destroy cannot interleave.
        m_viewer.zsResizeViewer(width, height);
        // The engine receives the inverse of flip.
        m_viewer.zsViewerOnTexture(textureID, width, height, 0, pixelFormat, rotation, faceBeautyType, filterIntensity, !flip, null);
        m_viewer.zsViewerRender(timestamp, true);

        LogZeus("effect filter render end");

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
