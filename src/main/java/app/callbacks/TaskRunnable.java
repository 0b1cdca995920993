/*
 * Runs one of several deferred steps chosen by kind, with first and second as its two operands.
 * Kind 3 marks a comment as highlighted, posts a pending UI task and schedules kind 1 on the same
 * recycler view two seconds later, and kind 1 fades the highlight if the same id is still set.
 * Kind 4 opens the keyboard for a feed comment box and kind 8 hands a download task to the
 * dispatcher. Kind 10 runs a wrapped runnable and releases a latch, and kind 12 swaps a React
 * activity's loading views for its React view.
 */
package app.callbacks;

import a.TheRouterServiceProvideInjecter;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.component.TaskDispatcher;
import app.dispatch.PendingUiRunnable;
import app.download3.DownloadTask;
import app.network6.SolmeVanEstimator;
import app.network6.NetworkQualityDetector;
import app.network6.NotifyConfigHolder;
import app.network6.SampleRecorder;
import app.preload.ReactViewHost;
import app.network5.ThreadPools;
import app.upload.SdkHelper;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.widget.viewport.BaseGroupViewPort;
import com.soltarex.feed.databinding.ActivityFeedDailyListBinding;
import com.soltarex.feed.detail.adapter.CommentHighlightEndListener;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.therouter.inject.RouterInject;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * One Runnable shared by many unrelated deferred tasks. kind picks the branch and fixes what first
 * and second must be. A mismatched pair fails with ClassCastException only when the task runs, not
 * when it is posted. Kinds 0, 2, 5, 6, 7, 9 and the last branch, which nothing makes, act on
 * what is written nowhere (the group view port's container, the daily list's refresh, Tencent map
 * internals, TheRouter's generated injector, apm_core's uploader, the netmetric estimators,
 * Cronet's notifier) and are left out; so is kind 11, made only by the disk-cache observer, which
 * stays out.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The constructor sets these fields once, and their types must fit the branch chosen by kind.
     */
    public final Object first;
    public final int kind;
    public final Object second;

    @Override
    public final void run() {
        Object firstArg = this.first;
        Object secondArg = this.second;
        int kind = this.kind;
        // The switch has no default, so any kind without a case here returns without doing
        // anything.
        switch (kind) {
            case 1: {
                FeedDetailCommentAdapter commentAdapter = (FeedDetailCommentAdapter) firstArg;
                String commentId = (String) secondArg;
                // The highlighted id acts as a token: if another highlight replaced it during the
                // delay, this fade is skipped.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(commentAdapter.highlightedCommentId, commentId)) {
                    return;
                }
                Iterator<FeedDetailCommentData> iterator = commentAdapter.comments.iterator();
                // A linear search finds the comment's position: for id c in comments [a, b, c] the
                // index ends at 2, and an id not in the list gives -1.
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (kotlin.jvm.internal.Intrinsics.areEqual(iterator.next().getId(), commentId)) {
                        break;
                    }
                    index++;
                }
                if (index < 0) {
                    return;
                }
                RecyclerView.ViewHolder holder = commentAdapter.recyclerView.findViewHolderForAdapterPosition(index);
                FeedDetailCommentAdapter.ViewHolder commentHolder = holder instanceof FeedDetailCommentAdapter.ViewHolder ? (FeedDetailCommentAdapter.ViewHolder) holder : null;
                // A null holder means the row is not currently laid out as a comment row, so
                // nothing is animated.
                if (commentHolder == null) return;
                // The background fades to 30 percent opacity over 400 ms at a constant rate, and
                // the listener gets the holder and adapter for when the animation ends.
                commentHolder.highlightBackground.animate().alpha(0.3f).setDuration(400)
                        .setInterpolator(new LinearInterpolator())
                        .setListener(new CommentHighlightEndListener(commentHolder, commentAdapter)).start();
                return;
            }
            case 3: {
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) firstArg;
                FeedDetailCommentData data = (FeedDetailCommentData) secondArg;
                FeedDetailCommentAdapter adapter = messageBoardActivity.commentAdapter;
                if (adapter == null) {
                    adapter = null;
                }
                String id = data.getId();
                adapter.highlightedCommentId = id;
                // The full rebind lets rows pick up the new highlighted id before the posted tasks
                // run.
                adapter.notifyDataSetChanged();
                PendingUiRunnable pendingUiRunnable = new PendingUiRunnable(2, adapter, id);
                View view = adapter.recyclerView;
                view.post(pendingUiRunnable);
                // Two seconds later the same adapter and id come back as kind 1, which starts the
                // fade only if this id is still highlighted.
                view.postDelayed(new TaskRunnable(1, adapter, id), 2000);
                return;
            }
            case 4: {
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) firstArg;
                EditText editText = (EditText) secondArg;
                // The keyboard is shown first, and then the comment board is raised above its
                // siblings.
                feedDetailComponent.showKeyboard(editText);
                ConstraintLayout constraintLayout = feedDetailComponent.commentBoardLayout;
                if (constraintLayout == null) {
                    constraintLayout = null;
                }
                constraintLayout.bringToFront();
                return;
            }
            case 8: {
                TaskDispatcher taskDispatcher = (TaskDispatcher) firstArg;
                DownloadTask downloadTask = (DownloadTask) secondArg;
                taskDispatcher.getClass();
                // getClass on the instance above throws if the dispatcher is null, while the
                // dispatch itself is static.
                TaskDispatcher.dispatch(downloadTask);
                return;
            }
            case 10: {
                Runnable runnable = (Runnable) firstArg;
                CountDownLatch countDownLatch = (CountDownLatch) secondArg;
                ThreadPoolExecutor executor = ThreadPools.threadPool;
                // The latch is counted down only after the runnable returns, so a waiter wakes
                // once the work is done. If run throws, the count is not lowered.
                runnable.run();
                countDownLatch.countDown();
                return;
            }
            case 12: {
                XhsReactActivity xhsReactActivity = (XhsReactActivity) firstArg;
                ReactViewHost reactViewHost = (ReactViewHost) secondArg;
                // Loading views are removed before the React view is added, and the host must be a
                // View for the cast to succeed.
                xhsReactActivity.clearLoadingViews();
                xhsReactActivity.getRootView().addView((View) reactViewHost);
                xhsReactActivity.updateResumeState();
                xhsReactActivity.markLoadSuccess();
                // The activity is marked as appeared only after the view is attached and the load
                // success is recorded.
                xhsReactActivity.viewAppeared = true;
                return;
            }
        }
    }

    /**
     * Arguments come in the order kind, first, second, and nothing is checked until run.
     */
    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
