package app.callbacks;

import a.TheRouterServiceProvideInjecter;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.component.TaskDispatcher;
import app.diskcache.DiskCacheObserver;
import app.dispatch.PendingUiRunnable;
import app.download3.DownloadTask;
import netgrade.QualityGrade;
import netmetric.MetricEstimator;
import netmetric.MetricState;
import netmetric.QualityMetric;
import netmetric.QualityMetrics;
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
import com.tencent.mapsdk.internal.op_2;
import com.therouter.inject.RouterInject;
import com.lorvodex.android.apm_core.ApmUploader;
import com.lorvodex.android.apm_core.store.TrackerData;
import com.lorvodex.android.apm_core.upload.transport.UploadResult;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.net.NetworkChangeNotifierAutoDetect;

/**
 * One Runnable shared by many unrelated deferred tasks. kind picks the branch and fixes what first
 * and second must be. A mismatched pair fails with ClassCastException only when the task runs, not
 * when it is posted. Any kind other than 0 to 12 falls to the last branch.
 */
public final class TaskRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    @Override
    public final void run() {
        Object firstArg = this.first;
        Object secondArg = this.second;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                GroupChatActivity activity = (GroupChatActivity) firstArg;
                BaseGroupViewPort it = (BaseGroupViewPort) secondArg;
                int i = GroupChatActivity.$stable;

                // The view port is taken out of its container before the field is cleared, so the
                // activity no longer holds a view that is not shown.
                activity.getBinding().viewPortContainer.removeView(it);
                activity.viewPort = null;
                return;
            }
            case 1: {
                FeedDetailCommentAdapter commentAdapter = (FeedDetailCommentAdapter) firstArg;
                String commentId = (String) secondArg;
                // Kind 3 posts this task 2000 ms after setting highlightedCommentId to the same
                // id. This check against that field decides whether the fade still applies.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(commentAdapter.highlightedCommentId, commentId)) {
                    return;
                }
                // Linear search for the comment's adapter position. It ends at -1 when the comment
                // is no longer in the list, for example if it was removed during the delay.
                Iterator<FeedDetailCommentData> iterator = commentAdapter.comments.iterator();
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
                // The holder is null when the row is not laid out, such as when it is scrolled off
                // screen. In that case there is nothing to fade and the task ends.
                RecyclerView.ViewHolder holder = commentAdapter.recyclerView.findViewHolderForAdapterPosition(index);
                FeedDetailCommentAdapter.ViewHolder commentHolder = holder instanceof FeedDetailCommentAdapter.ViewHolder ? (FeedDetailCommentAdapter.ViewHolder) holder : null;
                if (commentHolder == null) return;
                // Fades the highlight layer to 0.3 alpha over 400 ms at constant speed.
                // CommentHighlightEndListener takes over when the animation ends.
                commentHolder.highlightBackground.animate().alpha(0.3f).setDuration(400)
                        .setInterpolator(new LinearInterpolator())
                        .setListener(new CommentHighlightEndListener(commentHolder, commentAdapter)).start();
                return;
            }
            case 2: {
                DailyFeedListActivity dailyFeedListActivity = (DailyFeedListActivity) firstArg;
                RecyclerView recyclerView = (RecyclerView) secondArg;
                ActivityFeedDailyListBinding activityFeedDailyListBinding = dailyFeedListActivity.binding;
                if (activityFeedDailyListBinding == null) {
                    activityFeedDailyListBinding = null;
                }
                // 8 is View.GONE. The loader is hidden and pendingRefresh is cleared before the
                // refresh starts.
                activityFeedDailyListBinding.loadingView.setVisibility(8);
                dailyFeedListActivity.pendingRefresh = false;
                dailyFeedListActivity.refreshList(recyclerView);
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
                // The highlight id is set and every row rebound before anything is posted. The
                // PendingUiRunnable runs on a later main-thread pass, and the kind 1 fade runs
                // 2000 ms later.
                adapter.highlightedCommentId = id;
                adapter.notifyDataSetChanged();
                PendingUiRunnable pendingUiRunnable = new PendingUiRunnable(2, adapter, id);
                View view = adapter.recyclerView;
                view.post(pendingUiRunnable);
                // The same id is passed so kind 1 can tell whether this highlight is still the
                // current one.
                view.postDelayed(new TaskRunnable(1, adapter, id), 2000);
                return;
            }
            case 4: {
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) firstArg;
                EditText editText = (EditText) secondArg;
                // The keyboard is shown first. The comment board is then moved to the top of its
                // parent's child order so it draws above its siblings.
                feedDetailComponent.showKeyboard(editText);
                ConstraintLayout constraintLayout = feedDetailComponent.commentBoardLayout;
                if (constraintLayout == null) {
                    constraintLayout = null;
                }
                constraintLayout.bringToFront();
                return;
            }
            case 5: {
                String name = (String) firstArg;
                byte[] bytes = (byte[]) secondArg;
                op_2.b(name, bytes);
                return;
            }
            case 6: {
                RouterInject routerInject = (RouterInject) firstArg;
                Context context = (Context) secondArg;
                routerInject.getClass();
                // Entries are added only while the asm flag is false. Context goes to fh.a_2.a
                // before its contents are appended to routerInject.a.
                if (!TheRouterServiceProvideInjecter.asm) {
                    fh.a_2.a(context);
                    routerInject.a.addAll(fh.a_2.a);
                    return;
                }
                return;
            }
            case 7: {
                ApmUploader apmUploader = (ApmUploader) firstArg;
                TrackerData trackerData = (TrackerData) secondArg;
                DecimalFormat decimalFormat = ApmUploader.sizeFormat;
                apmUploader.getClass();
                // Exactly one payload is sent, so the logged count is always 1. The upload runs on
                // whichever thread runs this task, and its result is only logged.
                ArrayList arrayList = new ArrayList();
                arrayList.add(trackerData.data);
                UploadResult uploadResult = apmUploader.transport.upload(arrayList, apmUploader.apiPath);
                SdkHelper.logFormatted("uploadData() count=%s size=%s \nresult=%s \neventList=%s", new Object[]{1, ApmUploader.formatSize(trackerData.data.length), uploadResult, trackerData});
                return;
            }
            case 8: {
                TaskDispatcher taskDispatcher = (TaskDispatcher) firstArg;
                DownloadTask downloadTask = (DownloadTask) secondArg;
                taskDispatcher.getClass();
                TaskDispatcher.dispatch(downloadTask);
                return;
            }
            case 9: {
                QualityMetric metric = (QualityMetric) firstArg;
                // metric.state is replaced with a fresh estimate from the newest sample and the
                // previous value before grading.
                metric.state = ((MetricEstimator) secondArg).estimate(metric, metric.latestSample(), metric.state.value);
                AtomicBoolean initialized = NetworkQualityDetector.initialized;
                SolmeVanEstimator estimator = NetworkQualityDetector.getDetector();
                MetricState state = metric.state;
                estimator.getClass();
                QualityGrade gradeFor = estimator.gradeFor(state.value);
                ConcurrentHashMap<QualityMetric, QualityGrade> concurrentHashMap = estimator.sessionGrades;
                // The old grade is read before the map is overwritten. A metric never graded
                // before counts as UNKNOWN.
                QualityGrade previousGrade = concurrentHashMap.get(metric);
                if (previousGrade == null) {
                    previousGrade = QualityGrade.UNKNOWN;
                }
                concurrentHashMap.put(metric, gradeFor);
                // only the combined RTT/downstream metric notifies listeners
                if (kotlin.jvm.internal.Intrinsics.areEqual(metric, QualityMetrics.TRANSPORT_RTT_OR_DOWNSTREAM)) {
                    // Each listener gets its own background task carrying the new grade, old grade
                    // and state. This happens even when the grade did not change.
                    for (NotifyConfigHolder listener : estimator.pingListeners) {
                        ThreadPoolExecutor executor = ThreadPools.backgroundExecutor;
                        ThreadPools.executeInBackground(new SampleRecorder(gradeFor, previousGrade, listener, state, metric));
                    }
                    return;
                }
                return;
            }
            case 10: {
                Runnable runnable = (Runnable) firstArg;
                CountDownLatch countDownLatch = (CountDownLatch) secondArg;
                ThreadPoolExecutor executor = ThreadPools.backgroundExecutor;
                // countDown runs only after run() returns normally. An exception from run() skips
                // it.
                runnable.run();
                countDownLatch.countDown();
                return;
            }
            case 11: {
                DiskCacheObserver.DirWatcher watcher = (DiskCacheObserver.DirWatcher) firstArg;
                String key = (String) secondArg;
                // Removes the key from the observer's recentlyTouched collection.
                watcher.observer.recentlyTouched.remove(key);
                return;
            }
            case 12: {
                XhsReactActivity xhsReactActivity = (XhsReactActivity) firstArg;
                ReactViewHost reactViewHost = (ReactViewHost) secondArg;
                boolean recreating = XhsReactActivity.isRecreating;
                // Loading views are cleared before the React view is attached. viewAppeared is set
                // last.
                xhsReactActivity.clearLoadingViews();
                xhsReactActivity.getRootView().addView((View) reactViewHost);
                xhsReactActivity.updateResumeState();
                xhsReactActivity.markLoadSuccess();
                xhsReactActivity.viewAppeared = true;
                return;
            }
            // Only first is used here, and second is ignored.
            default: {
                NetworkChangeNotifierAutoDetect networkChangeNotifierAutoDetect = (NetworkChangeNotifierAutoDetect) firstArg;
                networkChangeNotifierAutoDetect.getClass();
                return;
            }
        }
    }

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
