/*
 * Measures how much of the window the soft keyboard covers on each layout pass and reacts in one
 * of two modes chosen by kind. Kind 0 compares the message board root with the visible display
 * frame and passes the difference and a visibility flag to updateInputState. Any other kind works
 * on a ComponentLayoutState. When the covered height changes by more than 150 dp, it animates the
 * state's views up by 90 dp as the keyboard opens and back to their saved translations as it
 * closes. The state's animating, expanded, pendingCount and viewStates fields carry progress
 * between layout passes.
 */
package app.messageboard.glue;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.soltarex.feed.databinding.ActivityMessageBoardBinding;
import com.soltarex.feed.messageboard.MessageBoardActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.postui.CollapseAnimationListener;
import app.postui.ComponentLayoutState;
import app.postui.ExpandAnimationListener;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;

    public final int kind;

    public KeyboardLayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                MessageBoardActivity activity = (MessageBoardActivity) target;
                Rect rect = new Rect();
                ActivityMessageBoardBinding binding = activity.binding;
                (binding == null ? null : binding).getRoot().getWindowVisibleDisplayFrame(rect);
                ActivityMessageBoardBinding binding2 = activity.binding;
                int height = (binding2 != null ? binding2 : null).getRoot().getHeight();
                // Example: a root of 2000 px with a visible bottom of 1200 gives 800, and since
                // 800 exceeds 300 (15% of 2000), the keyboard is reported as visible.
                int heightDiff = height - rect.bottom;
                // The keyboard counts as visible once it covers more than 15% of the root view.
                activity.updateInputState(heightDiff, heightDiff > height * 0.15);
                return;
            }
            default: {
                ComponentLayoutState ownerRef = (ComponentLayoutState) target;
                Rect rect = new Rect();
                // Measures against the decor view of the state's activity, not a content root.
                ownerRef.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                Activity ownerActivity = ownerRef.activity;
                int heightDiff = ownerActivity.getWindow().getDecorView().getHeight() - rect.bottom;
                // The threshold is in pixels: 150 dp scaled by the activity's density, for example
                // 450 px at density 3.0.
                float threshold = 150 * ownerActivity.getResources().getDisplayMetrics().density;

                // React only to large changes of the keyboard height: move the views up when it opens, back when it closes.
                if (Math.abs(heightDiff - ownerRef.pendingCount) > threshold) {
                    // pendingCount holds the last difference that passed this test; with a 450 px
                    // threshold, a change from 0 to 900 acts, while a later 900 to 880 does not.
                    LinkedHashMap map = ownerRef.viewStates;
                    List<View> list = ownerRef.views;
                    if (heightDiff > threshold) {
                        // The lift distance is 90 dp converted with the system display density,
                        // for example 270 px at density 3.0.
                        int offset = (int) (90 * Resources.getSystem().getDisplayMetrics().density);
                        // Skipped while an animation runs, but pendingCount is still updated
                        // below, so this change is not acted on in a later pass.
                        if (!ownerRef.animating) {
                            // Resting translations are saved only on the first lift, so repeated
                            // lifts keep the values the return animation restores.
                            if (!ownerRef.expanded) {
                                for (View view : list) {
                                    map.put(view, view.getTranslationY());
                                }
                                ownerRef.expanded = true;
                            }
                            // Set before starting, it blocks a second lift or return on later
                            // passes while it stays true.
                            ownerRef.animating = true;
                            float offsetY = -(float) offset;
                            AnimatorSet animatorSet2 = new AnimatorSet();
                            animatorSet2.setDuration(250L);
                            animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
                            Iterable<View> iterable = list;
                            ArrayList destination = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            for (View view : iterable) {
                                // Each view animates from its current translation to the raised
                                // offset.
                                destination.add(ObjectAnimator.ofFloat(view, "translationY",
                                        new float[]{view.getTranslationY(), offsetY}));
                            }
                            ObjectAnimator[] animators = (ObjectAnimator[]) destination.toArray(new ObjectAnimator[0]);
                            animatorSet2.playTogether(Arrays.copyOf(animators, animators.length));
                            animatorSet2.addListener(new CollapseAnimationListener(ownerRef));
                            animatorSet2.start();
                        }
                    } else if (ownerRef.pendingCount > threshold && !ownerRef.animating) {
                        ownerRef.animating = true;
                        AnimatorSet animatorSet3 = new AnimatorSet();
                        animatorSet3.setDuration(250L);
                        animatorSet3.setInterpolator(new AccelerateDecelerateInterpolator());
                        Iterable<View> iterable = list;
                        ArrayList destination2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (View view : iterable) {
                            Float savedTranslation = (Float) map.get(view);
                            // Views with no saved translation return to 0.
                            float floatValue = savedTranslation != null ? savedTranslation.floatValue() : 0.0F;
                            destination2.add(ObjectAnimator.ofFloat(view, "translationY",
                                    new float[]{view.getTranslationY(), floatValue}));
                        }
                        ObjectAnimator[] animators = (ObjectAnimator[]) destination2.toArray(new ObjectAnimator[0]);
                        animatorSet3.playTogether(Arrays.copyOf(animators, animators.length));
                        animatorSet3.addListener(new ExpandAnimationListener(ownerRef));
                        animatorSet3.start();
                    }
                    // Updated only when the change passed the threshold, so small changes are
                    // measured against the last large one.
                    ownerRef.pendingCount = heightDiff;
                }
                return;
            }
        }
    }
}
