/*
 * Contract a feed screen implements: focus and touch handling, activity results, a loading flag,
 * toasts, and a confirmation dialog with a callback.
 */
package app.feed3;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface FeedScreen {

    void clearFocus();

    boolean dispatchTouchEvent(MotionEvent motionEvent);

    void dismissDialog();

    boolean isActive();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setLoading(boolean loading);

    /**
     * onConfirm is a Kotlin no-argument function returning Unit, so Java callers must return
     * Unit.INSTANCE.
     */
    void showConfirmDialog(Context context, String message, Function0<Unit> onConfirm);

    void showToast(String message);
}
