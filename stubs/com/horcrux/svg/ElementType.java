// Stand-in for react-native-svg's path element kinds (an npm package's Android sources; not served
// by Maven): the kinds the app's copy of the SVG path parser records (app.monitor.MiscUtils).
package com.horcrux.svg;

public enum ElementType {
    kCGPathElementMoveToPoint,
    kCGPathElementAddLineToPoint,
    kCGPathElementAddCurveToPoint
}
