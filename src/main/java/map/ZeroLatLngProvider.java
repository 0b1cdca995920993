/*
 * A bounds builder that discards whatever points setPoints receives and always builds bounds with
 * both corners at latitude and longitude zero.
 */
package map;

import com.lorvodex.redmap.basemap.model.XYLatLng;

import java.util.ArrayList;

import app.map2.LatLngBounds2;

public final class ZeroLatLngProvider extends LatLngBounds2.BoundsBuilder {

  @Override
  public LatLngBounds2 build() {
    XYLatLng latLng = new XYLatLng(0.0, 0.0);
    return new LatLngBounds2(latLng, new XYLatLng(0.0, 0.0));
  }

  @Override
  public LatLngBounds2.BoundsBuilder setPoints(ArrayList list) {
    return this;
  }
}
