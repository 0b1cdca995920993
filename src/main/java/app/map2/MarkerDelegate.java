/*
 * Abstract handle over one map marker whose subclasses supply all behavior: it reads the marker's
 * text, position and tag, changes its title, icon view, animation (an XYAnimationSet), stacking
 * order and opacity, and removes or clears it or shows and hides its info window.
 */
package app.map2;

import android.view.View;

import com.lorvodex.redmap.basemap.model.XYLatLng;

public abstract class MarkerDelegate {
    public abstract String getTitle();

    public abstract XYLatLng getPosition();

    public abstract Object getTag();

    public abstract String getSnippet();

    public abstract void setTitle(String str);

    public abstract void setAnimation(XYAnimationSet xyAnimationSet);

    public abstract void setIconView(View renderer);

    public abstract void setZIndex(float index);
    public abstract void setAlpha(float alpha);

    public abstract void remove();

    public abstract void clear();
    public abstract void showInfoWindow();

    public abstract void hideInfoWindow();
}
