/*
 * Reports as a boxed Boolean whether the captured ImageView currently has a drawable; mode never
 * changes the result, since both branches make the same check.
 */
package app.callbacks2;

import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

public final class DrawableCheckAction implements Function0 {
    public final int mode;
    public final ImageView imageView;

    public DrawableCheckAction(ImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return imageView.getDrawable() != null ? true : false;
            default:
                return imageView.getDrawable() != null ? true : false;
        }
    }
}
