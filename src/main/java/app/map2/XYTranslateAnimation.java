package app.map2;

/** Moves a marker; the map SDK takes no target from it. */
public final class XYTranslateAnimation extends XYAnimation {
}
