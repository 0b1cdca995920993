package com.lorvodex.library.videoedit.zeus.filter;

import com.lorvodex.library.videoedit.globalModel.RERunTime;
import com.lorvodex.library.videoedit.zeus.XavZeusPlugin;
import com.lorvodex.library.videoedit.zeus.utils.XavZeusUtils;

/**
 * Plain viewer filter. Instances are built only through create() or clone().
 */
public class XavZeusFxCommonFilter extends XavZeusBaseFilter {
    private static final String TAG = "XavZeusFxCommonFilter";

    private XavZeusFxCommonFilter() {
        super();
    }

    private XavZeusFxCommonFilter(XavZeusFxCommonFilter other) {
        super(other);
    }

    @Override
    public XavZeusBaseFilter clone() {
        // The copy has no internal object until one is set, as described for the base copy
        // constructor.
        XavZeusBaseFilter filter = new XavZeusFxCommonFilter(this);
        return filter;
    }

    /**
     * the method create
     *
     * @return the object
     */
    public static XavZeusFxCommonFilter create() {
        // Returns null when the runtime is not loaded or the plugin is inactive. A zero native
        // handle still yields a filter, but that filter fails invalidFilter().
        if (!RERunTime.isLoaded()) {
            return null;
        }

        if (!XavZeusPlugin.isActive()) {
            return null;
        }

        // new the common effect
        XavZeusFxCommonFilter effect = new XavZeusFxCommonFilter();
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
        LogZeus("Common filter render start");

        // The viewer is resized every frame to match the incoming texture. Resize, texture input
        // and render all happen under m_lock.
        m_viewer.zsResizeViewer(width, height);
        // The engine receives the inverse of flip.
        m_viewer.zsViewerOnTexture(textureID, width, height, 0, pixelFormat, rotation, faceBeautyType, filterIntensity, !flip, null);
        m_viewer.zsViewerRender(timestamp, true);

        LogZeus("Common filter render end");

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
