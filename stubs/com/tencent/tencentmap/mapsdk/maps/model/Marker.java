/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private final Object tag;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float alpha;
    private int zIndex;
    public final float anchorU;
    public final float anchorV;
    public final boolean visible;
    /** Whether the marker takes part in the map's collision (a collision item other than NONE). */
    public final boolean collides;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public boolean infoWindowShown;
    private BaseAnimation animation;

    public Marker(MarkerOptions o, List<Marker> owner) {
        this.owner = owner;
        position = o.position;
        tag = o.tag;
        title = o.title;
        snippet = o.snippet;
        icon = o.icon;
        alpha = o.alpha;
        zIndex = (int) o.zIndex;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        visible = o.visible;
        boolean c = false;
        for (MarkerCollisionItem item : o.collisions) {
            c |= item != MarkerCollisionItem.NONE;
        }
        collides = c;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void setAnimation(BaseAnimation animation) {
        this.animation = animation;
    }

    /** Runs the set animation to its end state at once. */
    public boolean startAnimation() {
        BaseAnimation a = animation;
        if (a == null) {
            return false;
        }
        if (a.listener != null) {
            a.listener.onAnimationStart();
        }
        a.apply(this);
        if (a.listener != null) {
            a.listener.onAnimationEnd();
        }
        return true;
    }

    public boolean isRemoved() {
        return !owner.contains(this);
    }

    public void remove() {
        owner.remove(this);
    }
}
