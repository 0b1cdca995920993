package androidx.room;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;


import anim.ScreenChecker;
import anim.ScreenConfig;

import app.barrage.BarrageManager;

import kotlin.Lazy;

import app.lottie.bridge.TaskRunner;

import com.soltarex.account.databinding.CampusOnboardingLayoutBinding;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.album.live.view.LivePhotoPlayView;
import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.album.select.widget.AlbumPopLayout;
import com.soltarex.album.select.widget.CommonListPopWindow;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.widget.viewport.BaseGroupViewPort;
import com.soltarex.feed.databinding.FeedLayoutItemErrorBinding;
import com.soltarex.feed.databinding.FeedListBinding;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.FeedFragment;
import com.soltarex.feed.list.itembinder.FeedErrorViewBinder;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.post.widget.CustomPostToastView;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.webview.activity.WebViewActivity;
import com.soltarex.webview.databinding.ActivityWebViewBinding;
import com.swmansion.gesturehandler.core.PanGestureHandler;
import com.swmansion.rnscreens.ScreenStack;
import com.swmansion.rnscreens.g;
import com.lorvodex.xhstheme.arch.BaseActivity;

import function.Function1;

import feed.detail.manager.CommentImageManager;

import tasks.DelayedTask;

import router.threads.PendingRouteQueue;

import unnamed.LifecycleLogUtils;

import app.upload.SdkHelper;

/**
 * Shared Runnable that dispatches on d to one posted action. e must be of the type its case casts
 * to, or run throws ClassCastException.
 */
public final class e implements Runnable {
    public final int d;
    public final Object e;

    public e(Object target, int i) {
        this.d = i;
        this.e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 2 (InvalidationTracker, LottieAnimationView, the RN ViewManagerRegistry) are the
        // libraries' own lambdas; nothing in the app makes them, so they are left out.
        switch (this.d) {
            case 3:
                CampusOnBoardingActivity campusOnBoardingActivity = (CampusOnBoardingActivity) this.e;
                CampusOnboardingLayoutBinding campusOnboardingLayoutBinding = campusOnBoardingActivity.binding;
                if (campusOnboardingLayoutBinding == null) {
                    campusOnboardingLayoutBinding = null;
                }
                // 8 is View.GONE. The guide is hidden with alpha left at 0, so whatever shows it
                // again must restore alpha.
                campusOnboardingLayoutBinding.guideLayout.rootView.setVisibility(8);
                CampusOnboardingLayoutBinding campusOnboardingLayoutBinding2 = campusOnBoardingActivity.binding;
                (campusOnboardingLayoutBinding2 != null ? campusOnboardingLayoutBinding2 : null).guideLayout.rootView.setAlpha(0.0f);
                return;
            case 4:
                LivePhotoPlayView.startPlayback((LivePhotoPlayView) this.e);
                return;
            case 5:
                MaterialPreviewActivity.notifyPositionChanged(((MaterialPreviewActivity) this.e).viewModel);
                return;
            case 6:
                SdkHelper.setVisible((View) this.e);
                return;
            case 7:
                AlbumPopLayout albumPopLayout = (AlbumPopLayout) this.e;
                CommonListPopWindow commonListPopWindow = albumPopLayout.popupWindow;
                // Toggle. A missing or hidden popup is shown and reported as expanded; a showing
                // one is dismissed with its animation.
                if (commonListPopWindow == null || !commonListPopWindow.isShowing()) {
                    CommonListPopWindow commonListPopWindow2 = albumPopLayout.popupWindow;
                    if (commonListPopWindow2 != null) {
                        Lazy checkerLazy = ScreenConfig.checker;
                        Context context = albumPopLayout.getContext();
                        // Order matters when the check fails. The popup is shown while
                        // unfocusable, its content gets the system UI flags, and only then is
                        // focus restored. Each change is applied by update().
                        if (!((ScreenChecker) ScreenConfig.checker.getValue()).check(context)) {
                            commonListPopWindow2.setClippingEnabled(false);
                            commonListPopWindow2.setFocusable(false);
                            commonListPopWindow2.update();
                            commonListPopWindow2.showAsDropDown((View) albumPopLayout.getParent(), 0, 0, 0);
                            commonListPopWindow2.getContentView().setSystemUiVisibility(5894);
                            commonListPopWindow2.setFocusable(true);
                            commonListPopWindow2.update();
                        } else {
                            commonListPopWindow2.showAsDropDown((View) albumPopLayout.getParent(), 0, 0, 0);
                        }
                    }
                    // Runs even when popupWindow is null, so the listener then receives a null
                    // view with expanded true.
                    AlbumPopLayout.AlbumPopLayoutListener albumPopLayoutListener = albumPopLayout.listener;
                    if (albumPopLayoutListener != null) {
                        CommonListPopWindow commonListPopWindow3 = albumPopLayout.popupWindow;
                        albumPopLayoutListener.onExpandStateChanged(commonListPopWindow3 != null ? commonListPopWindow3.getContentView() : null, true);
                    }
                    albumPopLayout.updateIndicator(true);
                } else {
                    CommonListPopWindow commonListPopWindow4 = albumPopLayout.popupWindow;
                    if (commonListPopWindow4 != null) {
                        commonListPopWindow4.animateDismiss();
                        return;
                    }
                    return;
                }
                return;
            case 8:
                GroupChatActivity groupChatActivity = (GroupChatActivity) this.e;
                groupChatActivity.hideViewPort();
                return;
            case 9:
                BaseGroupViewPort baseGroupViewPort = (BaseGroupViewPort) this.e;
                // Resets translation and the showing flag so the next show starts from the rest
                // position.
                baseGroupViewPort.setVisibility(8);
                baseGroupViewPort.setTranslationY(0.0f);
                baseGroupViewPort.showing = false;
                return;
            case 10:
                Function1 function1 = ((CommentImageManager) this.e).onPickerOpen;
                if (function1 != null) {
                    // Passes false to onPickerOpen. Nothing happens when no callback is set.
                    function1.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 11:
                DailyFeedListActivity dailyFeedListActivity = (DailyFeedListActivity) this.e;
                dailyFeedListActivity.isLoading = false;
                return;
            case 12:
                FeedListBinding feedListBinding = ((FeedFragment) this.e).binding;
                if (feedListBinding == null) {
                    feedListBinding = null;
                }
                feedListBinding.composeView.setVisibility(0);
                return;
            case 13:
                FeedErrorViewBinder.ViewHolder viewHolder = (FeedErrorViewBinder.ViewHolder) this.e;
                viewHolder.binding.rootView.setVisibility(0);
                FeedLayoutItemErrorBinding errorBinding = viewHolder.binding;
                // Read right after making the view visible; getHeight stays 0 until the view has
                // been laid out.
                int height = errorBinding.rootView.getHeight();
                View root = errorBinding.rootView;
                int freeHeight = root.getContext().getResources().getDisplayMetrics().heightPixels - height;
                ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                // Centers the view vertically on the screen, then lifts it by 150dp. Example:
                // 2400px screen, 600px view, density 3 gives 1800 / 2 - 450 = 450px. Other layout
                // params leave the margin unchanged.
                if (marginLayoutParams != null) {
                    // unit 1 is dip
                    marginLayoutParams.topMargin = (freeHeight / 2) - ((int) LifecycleLogUtils.dipToPixels(1, 150));
                    root.setLayoutParams(marginLayoutParams);
                    return;
                }
                return;
            case 14:
                ((FeedDetailComponent) this.e).scrollToCommentBoard();
                return;
            case 15:
                BarrageManager barrageManager = (BarrageManager) this.e;
                BarrageManager.BarrageMetric barrageMetric = barrageManager.lastMetric;
                Handler handler = barrageManager.handler;
                // With no last metric, the next tick waits only the repeat interval. Otherwise it
                // also waits out the animation, minus stepDelay per counted item. Example: 1000 +
                // 500 - 3 * 100 = 1200ms. A negative result posts for immediate run.
                if (barrageMetric == null) {
                    handler.postDelayed(new TaskRunner(barrageManager, 14), barrageManager.getRepeatIntervalMs());
                    return;
                } else {
                    androidx.activity.f nextRunnable = new androidx.activity.f(barrageManager, 14);
                    long delay = barrageManager.getRepeatIntervalMs() + barrageMetric.animationDuration;
                    long stepDelay = barrageManager.stepDelay;
                    handler.postDelayed(nextRunnable, delay - barrageManager.getCount() * stepDelay);
                    return;
                }
            case 16:
                CampusPostActivity campusPostActivity = (CampusPostActivity) this.e;
                campusPostActivity.getBinding().contentLayout.refresh();
                return;
            case 17:
                View customPostToastView = (CustomPostToastView) this.e;
                int toastType = CustomPostToastView.DEFAULT_TOAST_TYPE;
                customPostToastView.setVisibility(8);
                return;
            case 18:
                CampusShareDialog campusShareDialog = (CampusShareDialog) this.e;
                int shareFlag = CampusShareDialog.DEFAULT_FLAG;
                campusShareDialog.dismiss();
                return;
            case 19:
                WebViewActivity webViewActivity = (WebViewActivity) this.e;
                ActivityWebViewBinding activityWebViewBinding = webViewActivity.binding;
                SdkHelper.setVisible((activityWebViewBinding != null ? activityWebViewBinding : null).loadingView);
                webViewActivity.startLoadingAnimation();
                return;
            case 20:
                ((PanGestureHandler) this.e).a(false);
                return;
            case 21:
                g screenFragment = (g) this.e;
                int stackValue = ScreenStack.y;
                // A null fragment or null view skips the reorder.
                if (screenFragment != null) {
                    View screenView = screenFragment.d();
                    if (screenView != null) {
                        screenView.bringToFront();
                    }
                }
                return;
            case 22:
                DelayedTask delayedTask = (DelayedTask) this.e;
                // The callback runs before state is set to 2 and the queue advances. An exception
                // from it leaves state unchanged and the next route unstarted.
                Runnable runnable = delayedTask.callback;
                if (runnable != null) {
                    runnable.run();
                }
                delayedTask.state = 2;
                PendingRouteQueue.INSTANCE.runNext();
                return;
            default:
                BaseActivity.runRightBtnHandle((BaseActivity) this.e);
                return;
        }
    }
}
