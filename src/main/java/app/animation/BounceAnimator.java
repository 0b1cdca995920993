/*
 * Builds a one-second bounce animation for a view: a 200 ms lift-and-grow phase, then an 800 ms
 * fall-and-shrink phase. The fall eases translation through a spring-shaped curve. The animatorSet
 * field is a slot that an end listener clears when the animation stops.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import unnamed.LifecycleLogUtils;

public final class BounceAnimator {
    public AnimatorSet animatorSet;

    /**
     * 创建弹跳动画
     * 依次执行：
     * 1. 上移 + 放大（ScaleX/Y 都是 1.2f）
     * 2. 回落 + 缩小（位移使用 Bounce 效果）
     */
    public static AnimatorSet createBounceAnimator(View view) {
        // The cast to int truncates the converted distance to whole pixels before it is used as a
        // float offset.
        float offset = (float) (int) LifecycleLogUtils.dipToPixels(1, 30);

        Interpolator moveInterpolator = new FastOutSlowInInterpolator();
        Interpolator bounceInterpolator = new BounceInterpolator();

        // 第一阶段：上移 + 放大（0 -> -30dp，ScaleX/Y: 1.0 -> 1.2）- Y 轴
        ObjectAnimator moveUpAY = ObjectAnimator.ofFloat(view, "translationY", 0f, -offset);
        moveUpAY.setDuration(200);
        moveUpAY.setInterpolator(moveInterpolator);

        ObjectAnimator scaleUpAX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f);
        scaleUpAX.setDuration(200);
        scaleUpAX.setInterpolator(moveInterpolator);

        ObjectAnimator scaleUpAY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f);
        scaleUpAY.setDuration(200);
        scaleUpAY.setInterpolator(moveInterpolator);

        AnimatorSet phaseUp = new AnimatorSet();
        phaseUp.playTogether(moveUpAY, scaleUpAX, scaleUpAY);

        // 第二阶段：回落 + 缩小（-30dp -> 0，ScaleX/Y: 1.2 -> 1.0）位移使用 Bounce 效果 - Y 轴
        ObjectAnimator bounceDownAY = ObjectAnimator.ofFloat(view, "translationY", -offset, 0f);
        // The fall runs four times as long as the rise, which gives the spring curve time to
        // oscillate and settle. The full set lasts 200 + 800 = 1000 ms.
        bounceDownAY.setDuration(800);
        bounceDownAY.setInterpolator(bounceInterpolator);

        ObjectAnimator bounceDownAX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f);
        bounceDownAX.setDuration(800);
        // Only the vertical translation bounces. Both scale animators keep the smooth
        // fast-out-slow-in easing, so the size shrinks without wobbling.
        bounceDownAX.setInterpolator(moveInterpolator);

        ObjectAnimator bounceDownAY_scale = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f);
        bounceDownAY_scale.setDuration(800);
        bounceDownAY_scale.setInterpolator(moveInterpolator);

        AnimatorSet phaseBounceDown = new AnimatorSet();
        phaseBounceDown.playTogether(bounceDownAY, bounceDownAX, bounceDownAY_scale);

        // 组合两个阶段形成连续动画
        AnimatorSet result = new AnimatorSet();
        // playSequentially starts phaseBounceDown only after all three animators in phaseUp have
        // ended.
        result.playSequentially(phaseUp, phaseBounceDown);

        return result;
    }

    // 自定义弹跳插值器，模拟弹簧动力学
    public static final class BounceInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            float m = 1;
            float k = 300;
            float c = 15;

            // With these constants, api = sqrt(300) ≈ 17.32 and az = 15 / (2·sqrt(300)) ≈ 0.433.
            // Because az < 1, the cosine branch always runs here.
            float api = (float) Math.sqrt(k / m);
            float az = c / ((float) 2 * (float) Math.sqrt(k * m));

            if (az < 1) {
                float abt = (float) Math.sqrt(1 - az * az) * api;
                // At input 0 this returns 1 − 1·cos 0 = 0. At input 1 the exponential factor is
                // e^(−7.5) ≈ 0.00055, so the result is about 1. In between, the cosine makes the
                // value overshoot and return past 1.
                return 1 - (float) Math.exp(-az * api * input) * (float) Math.cos(abt * input);
            } else {
                return 1 - (float) Math.exp(-api * input);
            }
        }
    }
}
