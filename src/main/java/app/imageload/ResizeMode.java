/*
 * Five resize modes, from forced region decoding to fitting by axis.
 */
package app.imageload;

public enum ResizeMode {
    FORCE_REGION_DECODE,
    CENTER_CROP,
    FIT_X_FIRST,
    FIT_Y_FIRST,
    MAX_SCALE
}
