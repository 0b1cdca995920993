/*
 * Works out how far and how long one barrage view travels, then animates its translationX at
 * constant speed from its current offset to minus its own width. The started animator is stored in
 * the manager's animator map under the view. It gets a per-frame listener and an end listener that
 * undoes that registration. Finally the caller receives the width and duration through onStart.
 */
package app.barrage;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.log.AppLogger;

/**
 * A Runnable to start the barrage animation.
 */
public final class BarrageStartRunnable implements Runnable {
    public final View barrageView;
    public final int containerWidth;
    public final BarrageManager manager;
    public final Function1<? super BarrageManager.BarrageMetric, Unit> onStart;

    /**
     * @param containerWidth The width of the barrage container.
     * @param barrageView The view of the barrage item.
     * @param manager The BarrageManager instance.
     * @param onStart The callback invoked with the metrics once the animation has started.
     */
    public BarrageStartRunnable(int containerWidth, View barrageView,
                                BarrageManager manager,
                                Function1<? super BarrageManager.BarrageMetric, Unit> onStart) {
        this.barrageView = barrageView;
        this.containerWidth = containerWidth;
        this.manager = manager;
        this.onStart = onStart;
    }

    @Override
    public final void run() {
        // Width is read when the runnable runs; a view not yet measured reports 0 and falls back
        // to 300 dp scaled by screen density, and a container width of 0 or less falls back to the
        // screen width.
        int barrageViewWidth = barrageView.getMeasuredWidth();
        int validContainerWidth = containerWidth > 0 ? containerWidth :
                manager.context.getResources().getDisplayMetrics().widthPixels;
        int validViewWidth = barrageViewWidth > 0 ? barrageViewWidth :
                (int) (300 * manager.context.getResources().getDisplayMetrics().density);

        AppLogger.debug("BarrageManager", "danMuSpeed: barrageViewWidth: " + barrageViewWidth +
                ", validViewWidth: " + validViewWidth + ", containerWidth: " + containerWidth +
                ", validContainerWidth: " + validContainerWidth);

        // Start animation
        float startX;
        float endX;
        long animationDuration;

        startX = barrageView.getTranslationX();
        // The view travels its own width plus the container width. Example: a 200 px view in a
        // 1080 px container at 160 px/s gives 1280 / 160 × 1000 = 8000 ms.
        float totalDistance = validViewWidth + validContainerWidth;
        animationDuration = (long) (totalDistance / manager.speedPxPerSecond * 1000);
        AppLogger.debug("BarrageManager", "danMu: startBarrageAnimation: " +
                "totalDistance=" + totalDistance + ", time=" + animationDuration);

        endX = -validViewWidth;

        ObjectAnimator animator = ObjectAnimator.ofFloat(barrageView, "translationX", startX, endX);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        AppLogger.debug("BarrageManager", "danMu: startBarrageAnimation: Barrage " + "start");

        // The end listener removes this entry, so the map holds only animators that have not yet
        // ended.
        manager.animators.put(barrageView, animator);

        animator.addUpdateListener(new BarrageAnimationListener(
                barrageView,
                validViewWidth / 2f,
                validContainerWidth / 2f,
                manager
        ));

        animator.addListener(new BarrageAnimationEndListener(barrageView, manager));

        // onStart receives the fallback-adjusted width, not the raw measured width.
        BarrageManager.BarrageMetric metrics = new BarrageManager.BarrageMetric(validViewWidth, animationDuration);
        onStart.invoke(metrics);
    }
}
