/*
 * Listens to a Lottie animation. When it ends or is cancelled, the listener passes the view to
 * SdkHelper.setGone, removes every animator listener from it, then runs the onFinished callback.
 * Start and repeat events are ignored.
 */
package com.soltarex.feed.list.itembinder;

import android.animation.Animator;

import app.upload.SdkHelper;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

   public final class LottieCompletionListener implements Animator.AnimatorListener {
   public final LottieAnimationView lottieView;
   public final Function0<Unit> onFinished;

   public LottieCompletionListener(LottieAnimationView lottieView, Function0<Unit> onFinished) {
      this.lottieView = lottieView;
      this.onFinished = onFinished;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      LottieAnimationView view = this.lottieView;
      SdkHelper.setGone(view);
      // Removing all listeners, this one included, detaches it, so later animations on the view no
      // longer call back here.
      view.removeAllAnimatorListeners();
      this.onFinished.invoke();
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      LottieAnimationView view = this.lottieView;
      SdkHelper.setGone(view);
      view.removeAllAnimatorListeners();
      this.onFinished.invoke();
   }

   @Override
   public final void onAnimationRepeat(Animator animator) {
   }

   @Override
   public final void onAnimationStart(Animator animator) {
   }
}
