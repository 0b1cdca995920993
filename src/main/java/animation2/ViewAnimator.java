/*
 * Base class for view animations. startAnimation reads the screen metrics and measures the view.
 * It then resets the view's transform properties and lets the subclass fill the shared AnimatorSet
 * in prepare. Next it applies the duration, optionally forwards the set's lifecycle events to an
 * AnimationListener2, and starts the set. The reset runs before prepare, so subclass animations
 * begin from identity values. The AnimatorSet is final, so every call to startAnimation works on
 * the same set.
 */
package animation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class ViewAnimator {
    /**
     * Milliseconds, applied to the whole set after prepare, so it replaces any durations the
     * subclass gave its child animators.
     */
    public long duration = 500; //动画总时长
    public DisplayMetrics displayMetrics; //屏幕参数类
    public final AnimatorSet animatorSet = new AnimatorSet(); //集合动画类
    public AnimationListener2 listener = null; //动画监听器
    /**
     * Keeps the adapter added to animatorSet so the next start can remove it before adding a new
     * one; without that, each start would stack another adapter and every callback would reach the
     * listener several times.
     */
    private Animator.AnimatorListener forwardListener = null;

    /**
     * 开始动画
     */
    public final void startAnimation(View view) {
        if (view != null && view.getContext() != null) {
            displayMetrics = view.getContext().getResources().getDisplayMetrics();
            // A measure spec of 0 means UNSPECIFIED with size 0, so the view reports the size it
            // wants with no parent limit.
            view.measure(0, 0);
            int height = view.getMeasuredHeight();
            int width = view.getMeasuredWidth();
            //重置
            resetView(view);
            prepare(view);
            animatorSet.setDuration(duration);
            // An adapter is only installed while a listener is set; the callbacks still re-check
            // the field because it can be set to null after the animation starts.
            if (listener != null) {
                animatorSet.removeListener(forwardListener);
                forwardListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (listener != null) {
                            listener.onAnimationStart();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (listener != null) {
                            listener.onAnimationEnd();
                        }
                    }



                    @Override
                    public void onAnimationCancel(Animator animator) {
                        if (listener != null) {
                            listener.onAnimationCancel();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        if (listener != null) {
                            // The set's repeat event is forwarded under the listener's own method
                            // name, onAnimationRepeat2.
                            listener.onAnimationRepeat2();
                        }
                    }
                };
                animatorSet.addListener(forwardListener);
            }
            animatorSet.start();
        }
    }

    /**
     * 准备动画
     */
    public abstract void prepare(View view);

    /**
     * 重置视图属性
     */
    public static void resetView(View view) {
        // Restores identity values: alpha 1, scale 1, all translations and rotations 0, undoing
        // whatever a previous animation left behind.
        if (view != null && view.getContext() != null) {
            view.setAlpha(1f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            view.setRotation(0f);
            view.setRotationY(0f);
            view.setRotationX(0f);
        }
    }

    /**
     * Callback contract that startAnimation's adapter forwards to, one method per AnimatorSet
     * lifecycle event.
     */
    public interface AnimationListener2 {

        /**
         * 动画开始
         */
        void onAnimationStart();

        /**
         * 动画结束
         */
        void onAnimationEnd();

        /**
         * 动画被取消
         */
        void onAnimationCancel();

        /**
         * 动画重复
         */
        void onAnimationRepeat2();

    }

}
