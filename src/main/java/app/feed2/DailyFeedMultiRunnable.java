/*
 * Bundles several UI follow-up steps that are posted to views: positioning a POI feed empty-state
 * view, highlighting or locating a message-board comment, focusing the feed detail comment box,
 * binding detail state to the emoji handler, and installing a JSI bridge into a React Native
 * JavaScript context. Case 4 resolves the comment id held in the activity's extraText against the
 * loaded list. When the first reply matches, it posts this same class with type 3, so those two
 * branches work as a pair.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.hammerbridge.HammerBridgePackage;
import com.soltarex.feed.databinding.ActivityMessageBoardBinding;
import com.soltarex.feed.databinding.PoiFeedLayoutItemEmptyBinding;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.list.itembinder.PoiFeedEmptyViewBinder;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.model.FeedDetailStateResponse;
import com.soltarex.feed.model.PoiFeedEmptyItem;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.xhsreactnative.utils.JSIBridge;

import app.callbacks.TaskRunnable;
import app.lottie.bridge.TaskRunner;
import app.reply.ReplyRunnable;
import unnamed.LifecycleLogUtils;
import feed.detail.manager.FeedDetailStatementHandler;
import app.messageboard.glue.DeferredUpdateRunnable;
import reactnative.FabricModulePackage;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * type selects the branch, and target and argument are cast to that branch's classes. A caller
 * passing a pair that does not match its type gets a ClassCastException. Kinds 0, 1 and 7, which
 * nothing makes, are left out: they act on what no file holds (the daily list's and the feed
 * page's scrollPending and onRecyclerReady, the speed test's app.solmevan.CruiserMonitor and
 * app.net.speedtest.SpeedTestTask).
 */
public final class DailyFeedMultiRunnable implements Runnable {
    /**
     * Selects the branch: 2 to 6 have their own cases, and every other value, negatives included,
     * takes the JSI install branch.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public DailyFeedMultiRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FeedDetailCommentAdapter feedDetailCommentAdapter = null;
        Object argument = this.argument;
        Object target = this.target;
        FeedDetailStatementHandler feedDetailStatementHandler = null;
        switch (this.type) {
            case 2:
                PoiFeedEmptyViewBinder.ViewHolder viewHolder = (PoiFeedEmptyViewBinder.ViewHolder) target;
                PoiFeedEmptyItem poiFeedEmptyItem = (PoiFeedEmptyItem) argument;
                // The view is made visible first. getHeight reports the last laid-out height,
                // which is 0 before the first layout and leaves freeHeight equal to the full
                // screen height.
                viewHolder.binding.rootView.setVisibility(View.VISIBLE);
                PoiFeedLayoutItemEmptyBinding poiFeedLayoutItemEmptyBinding = viewHolder.binding;
                int height = poiFeedLayoutItemEmptyBinding.rootView.getHeight();
                View view = poiFeedLayoutItemEmptyBinding.rootView;
                int screenHeight = view.getContext().getResources().getDisplayMetrics().heightPixels;
                int freeHeight = screenHeight - height;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Only margin-capable layout params are changed, and with any other kind the view
                // keeps its position.
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (marginLayoutParams != null) {
                    // Centers the empty view vertically, shifted up by 150dp (200dp for category 8007000000)
                    marginLayoutParams.topMargin = Math.max(0, freeHeight / 2 - (int) LifecycleLogUtils.dipToPixels(1, !Intrinsics.areEqual(poiFeedEmptyItem.getCategory(), "8007000000") ? 150 : 200));
                    view.setLayoutParams(marginLayoutParams);
                    return;
                }
                return;
            case 3:
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) target;
                FeedDetailCommentData feedDetailCommentData = (FeedDetailCommentData) argument;
                FeedDetailCommentAdapter feedDetailCommentAdapter2 = messageBoardActivity.commentAdapter;
                if (feedDetailCommentAdapter2 != null) {
                    feedDetailCommentAdapter = feedDetailCommentAdapter2;
                }
                // Precondition: the comment has at least one sub-comment, because the first one's
                // id is read with get(0). The adapter field is read when this runs.
                feedDetailCommentAdapter.highlightReply(((FeedDetailReplyCommentData) feedDetailCommentData.getSubComments().get(0)).getId());
                return;
            case 4:
                MessageBoardActivity messageBoardActivity2 = (MessageBoardActivity) target;
                List list = (List) argument;
                // extraText holds the comment id to jump to. Every path below resets it to "", so
                // the jump is tried once per id.
                String extraText = messageBoardActivity2.extraText;
                boolean extraEmpty = extraText.length() == 0;
                // With no pending id or an empty list, the id is simply dropped.
                if (!extraEmpty && !list.isEmpty()) {
                    // Only the first comment in the list is checked, first against its own id and
                    // then against the ids of its first two sub-comments, in that order.
                    FeedDetailCommentData feedDetailCommentData2 = (FeedDetailCommentData) list.get(0);
                    if (Intrinsics.areEqual(feedDetailCommentData2.getId(), messageBoardActivity2.extraText)) {
                        // On a top-level match, one runnable is posted to the comment list after
                        // 100 ms and another to the root view, each built from this activity and
                        // the matched comment.
                        ActivityMessageBoardBinding activityMessageBoardBinding = messageBoardActivity2.binding;
                        (activityMessageBoardBinding == null ? null : activityMessageBoardBinding).rvCardMsgDetailComment.postDelayed(new DeferredUpdateRunnable(messageBoardActivity2, 0), 100L);
                        ActivityMessageBoardBinding activityMessageBoardBinding2 = messageBoardActivity2.binding;
                        (activityMessageBoardBinding2 == null ? null : activityMessageBoardBinding2).getRoot().post(new TaskRunnable(3, messageBoardActivity2, feedDetailCommentData2));
                        messageBoardActivity2.extraText = "";
                        return;
                    } else if (!feedDetailCommentData2.getSubComments().isEmpty() && Intrinsics.areEqual(((FeedDetailReplyCommentData) feedDetailCommentData2.getSubComments().get(0)).getId(), messageBoardActivity2.extraText)) {
                        // On a first-reply match, the root-view step is this class's type 3, which
                        // highlights the first sub-comment's id.
                        ActivityMessageBoardBinding activityMessageBoardBinding3 = messageBoardActivity2.binding;
                        (activityMessageBoardBinding3 == null ? null : activityMessageBoardBinding3).rvCardMsgDetailComment.postDelayed(new androidx.appcompat.app.a_2(messageBoardActivity2, 13), 100L);
                        ActivityMessageBoardBinding activityMessageBoardBinding4 = messageBoardActivity2.binding;
                        (activityMessageBoardBinding4 == null ? null : activityMessageBoardBinding4).getRoot().post(new DailyFeedMultiRunnable(3, messageBoardActivity2, feedDetailCommentData2));
                        messageBoardActivity2.extraText = "";
                        return;
                    } else if (feedDetailCommentData2.getSubComments().size() > 1 && Intrinsics.areEqual(((FeedDetailReplyCommentData) feedDetailCommentData2.getSubComments().get(1)).getId(), messageBoardActivity2.extraText)) {
                        // On a second-reply match, the list step is again delayed by 100 ms, as in
                        // the two branches above.
                        ActivityMessageBoardBinding activityMessageBoardBinding5 = messageBoardActivity2.binding;
                        (activityMessageBoardBinding5 == null ? null : activityMessageBoardBinding5).rvCardMsgDetailComment.postDelayed(new TaskRunner(messageBoardActivity2, 13), 100L);
                        ActivityMessageBoardBinding activityMessageBoardBinding6 = messageBoardActivity2.binding;
                        (activityMessageBoardBinding6 == null ? null : activityMessageBoardBinding6).getRoot().post(new ReplyRunnable(5, messageBoardActivity2, feedDetailCommentData2));
                        messageBoardActivity2.extraText = "";
                        return;
                    } else {
                        // If none of the checked ids match, a top toast is shown and the id is
                        // cleared.
                        TopToast.show(messageBoardActivity2, "该留言不存在", 0L, 12);
                        messageBoardActivity2.extraText = "";
                        return;
                    }
                }
                messageBoardActivity2.extraText = "";
                return;
            case 5:
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) target;
                // The keyboard is shown for the given EditText. bringToFront then moves the
                // comment board to the top of its parent's drawing order, so it sits above its
                // siblings.
                feedDetailComponent.showKeyboard((EditText) argument);
                ConstraintLayout constraintLayout = feedDetailComponent.commentBoardLayout;
                if (constraintLayout == null) {
                    constraintLayout = null;
                }
                constraintLayout.bringToFront();
                return;
            case 6:
                FeedDetailComponent feedDetailComponent2 = (FeedDetailComponent) target;
                FeedDetailStateResponse feedDetailStateResponse = (FeedDetailStateResponse) argument;
                FeedDetailStatementHandler feedDetailStatementHandler2 = feedDetailComponent2.emojiAnimator;
                if (feedDetailStatementHandler2 != null) {
                    feedDetailStatementHandler = feedDetailStatementHandler2;
                }
                // Hands the detail state response to the component's emojiAnimator field, which is
                // read at run time.
                feedDetailStatementHandler.bindState(feedDetailStateResponse);
                return;
            default:
                JavaScriptContextHolder javaScriptContextHolder = (JavaScriptContextHolder) target;
                FabricModulePackage fabricModulePackage = (FabricModulePackage) argument;
                // get returns the native context handle, and 0 means there is no JavaScript
                // context, so nothing is installed.
                if (javaScriptContextHolder.get() != 0L) {
                    ReactInstanceManager reactInstanceManager = fabricModulePackage.instanceManager;
                    // The bridge holds the ReactInstanceManager only through a WeakReference, so
                    // it does not keep the manager from being collected.
                    HammerBridgePackage.nativeInstall(javaScriptContextHolder.get(), new JSIBridge(new WeakReference<>(reactInstanceManager)));
                }
                return;
        }
    }
}
