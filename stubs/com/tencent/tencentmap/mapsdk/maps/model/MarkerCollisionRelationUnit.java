/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

/** One marker that a collision involves. */
public class MarkerCollisionRelationUnit {
    public Marker other;
}
