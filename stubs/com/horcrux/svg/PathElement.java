// Stand-in for react-native-svg's recorded path element (not served by Maven): its kind and points.
package com.horcrux.svg;

public class PathElement {
    public final ElementType type;
    public final Point[] points;

    public PathElement(ElementType type, Point[] points) {
        this.type = type;
        this.points = points;
    }
}
