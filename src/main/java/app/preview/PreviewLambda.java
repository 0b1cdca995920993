package app.preview;

import androidx.fragment.app.FragmentActivity;

import app.avatar.AvatarPicSelectStateChangeCallback;

import android.view.View;

import app.upload.SdkHelper;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * The picker pages' result callbacks, built with what they act on and a kind (the kinds its
 * callers use): kind 2, an avatar crop result has come (AvatarCropResultEvent), so the avatar
 * picker's page closes, as the single-image picker's does on its result; kind 1, a live photo
 * page in the preview was zoomed (true when back at 1x), so its status label shows or hides.
 */
public final class PreviewLambda implements Function1<Object, Unit> {
    public final Object target;
    public final int kind;

    public PreviewLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 1: {
                // A live photo page's zoom: its status label shows only while the photo is at 1x.
                SdkHelper.setVisibleIf((View) target, (Boolean) value, null);
                return Unit.INSTANCE;
            }
            case 2: {
                FragmentActivity activity = ((AvatarPicSelectStateChangeCallback) target).activity;
                // Finishes only when an activity exists and is not already finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("PreviewLambda kind " + kind);
        }
    }
}
