/*
 * Carries a list of Point values at JCE tag 0 and no other field; an instance with a null list
 * encodes to an empty struct because writeTo skips the tag. readFrom reads tag 0 as optional, and
 * equals compares only the lists. The wire layout is therefore the same as GeoPointsData, while
 * className and fullClassName report HoleInfo.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import jce.JceDisplayer;
import jce.JceInputStream;
import jce.JceOutputStream;
import jce.JceStruct;
import jce.JceUtil;

import java.util.ArrayList;

public final class HoleInfo extends JceStruct implements Cloneable {

    /**
     * Created once at class load with a single default Point and shared by every HoleInfo read of
     * tag 0.
     */
    static ArrayList<Point> cache_points;

    static {
        cache_points = new ArrayList<>();
        Point point = new Point();
        cache_points.add(point);
    }

    public ArrayList<Point> points = null;

    public HoleInfo() {
    }

    public HoleInfo(ArrayList<Point> points) {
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
        // false marks the list as the only and last value, so no separator is appended.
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
        return "tx_mapsdk.HoleInfo";
    }

    public final ArrayList<Point> getPoints() {
        return this.points;
    }

    public final void setPoints(ArrayList<Point> points) {
        this.points = points;
    }

    @Override
    public final boolean equals(Object myObj) {
        // Non-HoleInfo arguments, null included, are unequal, so a GeoPointsData holding the same
        // points still compares false here.
        if (!(myObj instanceof HoleInfo)) {
            return false;
        } else {
            HoleInfo myClass = (HoleInfo) myObj;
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
        return "com.tencent.mapsdk.jce.tx_mapsdk.HoleInfo";
    }
}
