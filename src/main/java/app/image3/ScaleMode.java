/*
 * Chooses the side BitmapScaler fits; the scaler branches on ordinals, so order matters.
 */
package app.image3;

public enum ScaleMode {
    FIT_X,
    FIT_Y;
}
