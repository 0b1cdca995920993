/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.LocationSource;

public final class MyLocationConfig {
    public final boolean enabled;
    public final LocationSource source;
    public final MyLocationStyle style;

    MyLocationConfig(Builder b) {
        enabled = b.enabled;
        source = b.source;
        style = b.style;
    }

    public static Builder newBuilder(MyLocationConfig from) {
        Builder b = new Builder();
        if (from != null) {
            b.enabled = from.enabled;
            b.source = from.source;
            b.style = from.style;
        }
        return b;
    }

    public static final class Builder {
        boolean enabled;
        LocationSource source;
        MyLocationStyle style;

        public Builder setMyLocationEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLocationSource(LocationSource source) {
            this.source = source;
            return this;
        }

        public Builder setMyLocationStyle(MyLocationStyle style) {
            this.style = style;
            return this;
        }

        public MyLocationConfig build() {
            return new MyLocationConfig(this);
        }
    }
}
