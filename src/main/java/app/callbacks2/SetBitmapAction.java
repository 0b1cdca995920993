/*
 * Puts the Bitmap passed to invoke into the captured ImageView and returns Unit; both branches do
 * the same thing, so mode never changes the outcome.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SetBitmapAction implements Function1 {
    public final int mode;
    public final ImageView imageView;

    public SetBitmapAction(ImageView imageView, int mode) {
        this.mode = mode;
		this.imageView = imageView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Bitmap result = (Bitmap) obj;
               imageView.setImageBitmap(result);
                return Unit.INSTANCE;
                default:
				Bitmap result2 = (Bitmap) obj;
				imageView.setImageBitmap(result2);
                return Unit.INSTANCE;
        }
    }
}
