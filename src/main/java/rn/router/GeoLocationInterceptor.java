/*
 * Rewrites a route URL to carry the device's current coordinates. The shared LocationServiceProxy
 * is created on first use, and the URL changes only when both latitude and longitude are non-zero.
 * A null location, or a coordinate of exactly 0.0, returns the URL unchanged.
 */
package rn.router;

import android.app.Application;

import app.location.LocationInfo2;

import com.lorvodex.utils.XYUtilsCenter;

import location.LocationServiceProxy;

import unnamed.AppHelpers;

import java.util.regex.Pattern;

public final class GeoLocationInterceptor implements UrlInterceptor {

    @Override
    public final String process(String url) {
        Application context = XYUtilsCenter.getApplication();
        if (LocationServiceProxy.instance == null) {
            LocationServiceProxy.instance = new LocationServiceProxy(context);
        }
        LocationInfo2 locationInfo = LocationServiceProxy.instance.getLocationInfo();

        double latitude = locationInfo != null ? locationInfo.getLatitude() : 0.0;
        double longtitude = locationInfo != null ? locationInfo.getLongtitude() : 0.0;
        // For latitude 31.2 and longitude 121.5, every "geolocation=0" in the URL becomes
        // "geolocation=31.2,121.5".
        if (latitude != 0.0 && longtitude != 0.0) {
            String newLocation = AppHelpers.buildDoubleString(
                            "geolocation=", latitude, ",")
                    .append(longtitude)
                    .toString();

            url = Pattern.compile("geolocation=0").matcher(url).replaceAll(newLocation);
        }

        return url;
    }
}
