/*
 * Runnable that holds one target object and an int kind; run casts the target to the type that
 * kind expects and performs a single UI step on it, such as hiding or showing a view, dismissing a
 * dialog, scrolling to a comment board or positioning an error view. The cast happens only in run,
 * so a target of the wrong type for its kind fails there with ClassCastException, not when the
 * runnable is built. Kinds without a case reach the default and do nothing.
 */
package androidx.room;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;






import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.widget.viewport.BaseGroupViewPort;
import com.soltarex.feed.databinding.FeedLayoutItemErrorBinding;
import com.soltarex.feed.databinding.FeedListBinding;
import com.soltarex.feed.list.FeedFragment;
import com.soltarex.feed.list.itembinder.FeedErrorViewBinder;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.post.widget.CustomPostToastView;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.webview.activity.WebViewActivity;
import com.soltarex.webview.databinding.ActivityWebViewBinding;

import kotlin.jvm.functions.Function1;

import feed.detail.manager.CommentImageManager;



import unnamed.LifecycleLogUtils;

import app.upload.SdkHelper;

public final class e implements Runnable {
    /**
     * Case selector read by run; a value with no case makes run do nothing.
     */
    public final int d;
    /**
     * Object that run acts on; its runtime type must match what the case for d casts it to.
     */
    public final Object e;

    public e(Object target, int i) {
        this.d = i;
        this.e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 2 (InvalidationTracker, LottieAnimationView, the RN ViewManagerRegistry), 20
        // (gesture-handler's PanGestureHandler) and 21 (react-native-screens' ScreenStack) are the
        // libraries' own lambdas; nothing in the app makes them, so they are left out. So are the
        // kinds on classes or members of other versions, which the tree does not build: 3 (the
        // onboarding guideLayout), 4 (LivePhotoPlayView.startPlayback), 7 (the album popup's
        // ScreenConfig check), 11 (DailyFeedListActivity.isLoading), 15 (BarrageManager's metric
        // round), 16 (the post editor's contentLayout), 22 (PendingRouteQueue's DelayedTask) and the
        // default (the theme library's BaseActivity).
        switch (this.d) {
            case 5:
                // Reads the activity's initialPosition field and passes it to the class's static
                // notifyPositionChanged.
                MaterialPreviewActivity.notifyPositionChanged(((MaterialPreviewActivity) this.e).initialPosition);
                return;
            case 6:
                SdkHelper.setVisible((View) this.e);
                return;
            case 8:
                GroupChatActivity groupChatActivity = (GroupChatActivity) this.e;
                groupChatActivity.hideViewPort();
                return;
            case 9:
                BaseGroupViewPort baseGroupViewPort = (BaseGroupViewPort) this.e;
                baseGroupViewPort.setVisibility(View.GONE);
                // Resets the vertical offset after hiding, so the viewport is not left shifted
                // when it is next shown.
                baseGroupViewPort.setTranslationY(0.0f);
                return;
            case 10:
                Function1 function1 = ((CommentImageManager) this.e).onPickerOpen;
                // The picker callback may be unset; when present it is told false.
                if (function1 != null) {
                    function1.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 12:
                FeedListBinding feedListBinding = ((FeedFragment) this.e).binding;
                if (feedListBinding == null) {
                    feedListBinding = null;
                }
                feedListBinding.composeView.setVisibility(View.VISIBLE);
                return;
            case 13:
                FeedErrorViewBinder.ViewHolder viewHolder = (FeedErrorViewBinder.ViewHolder) this.e;
                viewHolder.binding.rootView.setVisibility(View.VISIBLE);
                FeedLayoutItemErrorBinding errorBinding = viewHolder.binding;
                // getHeight is the last laid-out height, so before the first layout it is 0 and
                // freeHeight becomes the whole screen height.
                int height = errorBinding.rootView.getHeight();
                View root = errorBinding.rootView;
                int freeHeight = root.getContext().getResources().getDisplayMetrics().heightPixels - height;
                ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                // Without margin layout params the margin cannot be set and the view keeps its
                // position.
                if (marginLayoutParams != null) {
                    // Centres the view in the free space, then lifts it by the dipToPixels value
                    // for 150: with a 2400 px screen and a 600 px view, freeHeight is 1800, half
                    // is 900, and if that value is 450 the top margin is 450.
                    marginLayoutParams.topMargin = (freeHeight / 2) - ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 150));
                    // Setting the params back requests a new layout; changing the field alone does
                    // not.
                    root.setLayoutParams(marginLayoutParams);
                    return;
                }
                return;
            case 14:
                ((FeedDetailComponent) this.e).scrollToCommentBoard();
                return;
            case 17:
                View customPostToastView = (CustomPostToastView) this.e;
                customPostToastView.setVisibility(View.GONE);
                return;
            case 18:
                CampusShareDialog campusShareDialog = (CampusShareDialog) this.e;
                campusShareDialog.dismiss();
                return;
            case 19:
                WebViewActivity webViewActivity = (WebViewActivity) this.e;
                ActivityWebViewBinding activityWebViewBinding = webViewActivity.binding;
                // The loading view is made visible before the animation starts.
                SdkHelper.setVisible((activityWebViewBinding != null ? activityWebViewBinding : null).loadingView);
                webViewActivity.startLoadingAnimation();
                return;
            default:
                return;
        }
    }
}
