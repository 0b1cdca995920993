package com.lorvodex.redmap.basemap.model

/**
 * A point on the map in degrees: the value type that every map API of the app takes and returns.
 */
data class XYLatLng(val latitude: Double, val longitude: Double)
