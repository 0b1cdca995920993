package app.preview;

import androidx.fragment.app.FragmentActivity;

import app.avatar.AvatarPicSelectStateChangeCallback;

import function.Function1;

import kotlin.Unit;

/**
 * The picker pages' result callbacks, built with what they act on and a kind (the kinds its
 * callers use): kind 2, an avatar crop result has come (AvatarCropResultEvent), so the avatar
 * picker's page closes, as the single-image picker's does on its result.
 */
public final class PreviewLambda implements Function1<Object, Object> {
    public final Object target;
    public final int kind;

    public PreviewLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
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
