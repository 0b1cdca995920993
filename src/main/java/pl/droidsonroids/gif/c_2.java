/*
 * Task bound to a target GifDrawable that calls start() on the target whenever the target's m.p()
 * check returns true.
 */
package pl.droidsonroids.gif;

public final class c_2 extends l_2 {
    public final GifDrawable e;

    public c_2(GifDrawable target, GifDrawable drawable) {
        super(drawable);
        this.e = target;
    }

    @Override
    public final void a() {
        GifDrawable target = this.e;
        if (target.m.p()) {
            target.start();
        }

    }
}
