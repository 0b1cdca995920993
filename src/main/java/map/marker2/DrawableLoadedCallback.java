/*
 * Function1 that receives a loaded Drawable, ignores it, runs the stored onLoaded callback and
 * returns Unit. In this class all three type branches behave the same.
 */
package map.marker2;

import android.graphics.drawable.Drawable;

import com.soltarex.map.ui.marker.school.SchoolMarkerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

// The type selects which marker view's image load this callback belongs to
public final class DrawableLoadedCallback implements  Function1 {

    /**
     * Run once for each invoke call, whatever the type value.
     */
    public final Function0 onLoaded;

    /**
     * 0, 1 and any other value each have a branch, but all three do the same work.
     */
    public final int type;

    public DrawableLoadedCallback(int type, Function0 function) {
        this.type=type;
        this. onLoaded = function;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (type) {
            case 0:
                {
                    // The cast means a non-Drawable argument throws before onLoaded runs; a null
                    // argument passes.
                    Drawable drawable = (Drawable) p0;
                    int flag = SchoolMarkerView.DEFAULT_FLAG;
                    this.onLoaded.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Drawable drawable = (Drawable) p0;
                    this.onLoaded.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    Drawable drawable = (Drawable) p0;
                    this.onLoaded.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
