/*
 * Holds three corners of a visible region computed elsewhere and returns them exactly as they were
 * given.
 */
package app.map3;

import com.lorvodex.redmap.basemap.model.XYLatLng;

import region.XYVisibleRegion;

public final class VisibleRegionBounds extends XYVisibleRegion {
    public final XYLatLng topLeft;
    public final XYLatLng topRight;
    public final XYLatLng bottomLeft;

    /**
     * The arguments are top-left, top-right and bottom-left, in that order; computeVisibleRegion
     * passes the box's corners in this order.
     */
    public VisibleRegionBounds(XYLatLng xYLatLng, XYLatLng xYLatLng2, XYLatLng xYLatLng3) {
        this.topLeft = xYLatLng;
        this.topRight = xYLatLng2;
        this.bottomLeft = xYLatLng3;
    }

    @Override // region.XYVisibleRegion
    public XYLatLng getBottomLeft() {
        return this.bottomLeft;
    }

    @Override // region.XYVisibleRegion
    public XYLatLng getTopLeft() {
        return this.topLeft;
    }

    @Override // region.XYVisibleRegion
    public XYLatLng getTopRight() {
        return this.topRight;
    }
}
