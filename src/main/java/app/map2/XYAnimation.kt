package app.map2

/**
 * A marker animation that MarkerDelegate.setAnimation hands to the map SDK: alpha, scale, translate
 * or a set of them.
 */
abstract class XYAnimation
