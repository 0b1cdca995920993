// Stand-in for react-native-svg's path point (not served by Maven): one x, y pair.
package com.horcrux.svg;

public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
