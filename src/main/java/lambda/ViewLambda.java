package lambda;

import android.graphics.Rect;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * The shrinker's merged lambdas over a view, picked by kind. Kind 19: the share of the view's area
 * that is on screen (0 to 1; 0 for a view with no size), which CommonHelper.isAtLeastHalfVisible
 * reads on the main thread.
 */
public final class ViewLambda implements Function0<Object> {

    public final View view;
    public final int kind;

    public ViewLambda(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 19: {
                int area = view.getWidth() * view.getHeight();
                Rect visible = new Rect();
                if (area <= 0 || !view.getGlobalVisibleRect(visible)) {
                    return 0.0F;
                }
                return (float) (visible.width() * visible.height()) / area;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
