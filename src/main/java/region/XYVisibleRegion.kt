package region

import com.lorvodex.redmap.basemap.model.XYLatLng

/**
 * The part of the map that the view shows: its corners. Subclasses give either the near/far corners
 * of the camera's visible region or the top/bottom corners of a padded screen rectangle; each set is
 * read through the other (near = bottom, far = top).
 */
abstract class XYVisibleRegion {
    open fun getNearLeft(): XYLatLng = getBottomLeft()

    open fun getFarLeft(): XYLatLng = getTopLeft()

    open fun getNearRight(): XYLatLng = XYLatLng(getBottomLeft().latitude, getTopRight().longitude)

    open fun getTopLeft(): XYLatLng = getFarLeft()

    open fun getTopRight(): XYLatLng = XYLatLng(getFarLeft().latitude, getNearRight().longitude)

    open fun getBottomLeft(): XYLatLng = getNearLeft()
}
