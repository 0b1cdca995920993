/*
 * Abstract callback with one method, onAnimationEnd, for subclasses to implement.
 */
package app.map2;

public abstract class AnimationCallback {
    public abstract void onAnimationEnd();
}
