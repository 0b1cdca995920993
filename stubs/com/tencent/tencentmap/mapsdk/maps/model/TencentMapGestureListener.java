/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public interface TencentMapGestureListener {
    enum TwoFingerMoveAgainstStatus { START, RUNNING, END }

    boolean onDoubleTap(float x, float y);

    boolean onDown(float x, float y);

    boolean onFling(float x, float y);

    boolean onLongPress(float x, float y);

    void onMapStable();

    void onMapStableBy(CameraPosition.Trigger trigger);

    boolean onScroll(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onTwoFingerMoveAgainst(TwoFingerMoveAgainstStatus status, CameraPosition position);

    boolean onUp(float x, float y);
}
