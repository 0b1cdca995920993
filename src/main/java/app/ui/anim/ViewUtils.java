package app.ui.anim;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Click binding for the picker's grid cells (CaptureItemHolder, MaterialItemHolder): a click hands
 * the clicked view to the function. Written from its callers.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setOnClick(View view, Function1 onClick) {
        view.setOnClickListener(onClick::invoke);
    }
}
