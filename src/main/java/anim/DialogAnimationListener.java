package anim;

import android.app.Dialog;
import android.view.animation.Animation;

/**
 * Plays a dialog's exit animation to its end and only then dismisses the dialog, so the content
 * slides out before the window goes (the post entrance dialog's close).
 */
public final class DialogAnimationListener implements Animation.AnimationListener {
    public final Dialog dialog;

    public DialogAnimationListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
