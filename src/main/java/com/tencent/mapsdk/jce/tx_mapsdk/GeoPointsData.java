/*
 * Wraps one optional list of Point values at JCE tag 0 and nothing else. writeTo emits no tag at
 * all when points is null, so the encoded struct body can be empty. readFrom reads tag 0 as
 * optional, with the shared cache_points list passed along. Equality rests only on the list,
 * through JceUtil.equals.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import jce.JceDisplayer;
import jce.JceInputStream;
import jce.JceOutputStream;
import jce.JceStruct;
import jce.JceUtil;

import java.util.ArrayList;

public final class GeoPointsData extends JceStruct implements Cloneable {

    /**
     * Holds one default-constructed Point, built once when the class loads and shared by every
     * instance's read of tag 0.
     */
    static ArrayList<Point> cache_points;

    static {
        cache_points = new ArrayList<>();
        Point point = new Point();
        cache_points.add(point);
    }

    public ArrayList<Point> points = null;

    public GeoPointsData() {
    }

    /**
     * The list is kept by reference, so changes the caller makes afterwards are visible here.
     */
    public GeoPointsData(ArrayList<Point> points) {
        this.points = points;
    }

    @Override
    public final void writeTo(JceOutputStream bos) {
        if (null != points) {
            bos.i(0, points);
        }

    }

    @Override
    public final void readFrom(JceInputStream bis) {
        points = (ArrayList<Point>) bis.h(0, false, cache_points);
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.i("points", points);
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        // With a single field, false is passed, so no separator follows the list.
        ds.displaySimple(points, false);
    }

    @Override
    public final Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    @Override
    public final String className() {
        return "tx_mapsdk.GeoPointsData";
    }

    public final ArrayList<Point> getPoints() {
        return this.points;
    }

    public final void setPoints(ArrayList<Point> points) {
        this.points = points;
    }

    @Override
    public final boolean equals(Object myObj) {
        // Any other type, null included, returns false.
        if (!(myObj instanceof GeoPointsData)) {
            return false;
        } else {
            GeoPointsData myClass = (GeoPointsData) myObj;
            return JceUtil.equals(this.points, myClass.points);
        }
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final String fullClassName() {
        return "com.tencent.mapsdk.jce.tx_mapsdk.GeoPointsData";
    }
}
