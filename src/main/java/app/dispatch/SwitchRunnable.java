/*
 * Runs one of several deferred UI or reporting actions on two stored arguments, selected by a case
 * number, as a plain Runnable. Case 0 focuses a login field and shows the soft keyboard. Case 1
 * removes a scroll listener and schedules a follow-up on the RecyclerView. Case 2 looks for a
 * pending target comment id among the first loaded comment and its first two replies. Case 3 shows
 * an update dialog and answers a bridge callback. Every other case number sends a hybrid
 * white-screen tracking event. Each case casts its two arguments to its own types, so mismatched
 * arguments throw ClassCastException.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ContextWrapper;
import android.widget.EditText;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.CampusBridge;
import app.network6.NetworkQualityDetector;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import app.update.AppUpdateManager;
import app.update.UpdateInfo;
import unnamed.LifecycleLogUtils;
import unnamed.MixedMathStringUtils;
import app.solnetec.SolneTecMonitor.SolneTecEventFiller;
import app.solnetec.SolneTecMonitor;

import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.feed.widget.LayoutRefreshRunnable;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.xhsreactnative.hybrid.monitor.CheckData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchRunnable implements Runnable {
    /**
     * The first argument is read first by every case: an EditText, a RecyclerView, a
     * FeedDetailComponent, a ResultCallback, or in the default case a SolneTecMonitor.
     */
    public final Object firstArg;

    public final int caseId;

    /**
     * The second argument, whose type depends on caseId: the login activity, a scroll listener, a
     * comment list, a parameter map or CheckData.
     */
    public final Object secondArg;

    /**
     * Takes the case number first, the reverse of SwitchFunction's constructor.
     */
    public SwitchRunnable(int caseId, Object firstArg, Object secondArg) {
        this.caseId = caseId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object second = this.secondArg;
        Object first = this.firstArg;
        switch (this.caseId) {
            case 0:
                EditText editText = (EditText) first;
                CampusSnsLoginActivity campusSnsLoginActivity = (CampusSnsLoginActivity) second;
                // Focus is requested before the IME is shown, so the keyboard opens for this
                // field.
                editText.requestFocus();
                WindowCompat.getInsetsController(campusSnsLoginActivity.getWindow(), campusSnsLoginActivity.getWindow().getDecorView()).show(WindowInsetsCompat.Type.ime());
                break;
            case 1:
                RecyclerView recyclerView = (RecyclerView) first;
                recyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) second);
                // After the listener is removed, an object built from the RecyclerView and 9 is
                // posted to run 100 ms later.
                recyclerView.postDelayed(new androidx.activity.f(recyclerView, 9), 100L);
                break;
            case 2:
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) first;
                List list = (List) second;
                // Checks commentPlaceholder, the id to locate, against the first comment, then its
                // first reply, then its second reply. Every path clears the placeholder, so each
                // id is handled once; an empty placeholder or an empty list only clears it.
                if (!(feedDetailComponent.commentPlaceholder.length() == 0) && !list.isEmpty()) {
                    FeedDetailCommentData feedDetailCommentData = (FeedDetailCommentData) list.get(0);
                    FeedMapCommonComponentBinding feedMapCommonComponentBinding = feedDetailComponent.binding;
                    if (Intrinsics.areEqual(feedDetailCommentData.getId(), feedDetailComponent.commentPlaceholder)) {
                        // On a match with the top-level comment, a LayoutRefreshRunnable is queued
                        // after 100 ms, and a RegisterProcessorTask carrying the comment is posted
                        // on the comment list.
                        feedMapCommonComponentBinding.rootView.postDelayed(new LayoutRefreshRunnable(feedDetailComponent, 0), 100L);
                        feedMapCommonComponentBinding.rvFeedDetailDynamicComment.post(new tasks.RegisterProcessorTask(4, feedDetailComponent, feedDetailCommentData));
                        feedDetailComponent.commentPlaceholder = "";
                    } else if (!feedDetailCommentData.getSubComments().isEmpty() && Intrinsics.areEqual(((FeedDetailReplyCommentData) feedDetailCommentData.getSubComments().get(0)).getId(), feedDetailComponent.commentPlaceholder)) {
                        feedMapCommonComponentBinding.rootView.postDelayed(new androidx.core.widget.a_2(feedDetailComponent, 12), 100L);
                        feedMapCommonComponentBinding.rvFeedDetailDynamicComment.post(new tasks.RegisterProcessorTask(4, feedDetailComponent, feedDetailCommentData));
                        feedDetailComponent.commentPlaceholder = "";
                    } else if (feedDetailCommentData.getSubComments().size() <= 1 || !Intrinsics.areEqual(((FeedDetailReplyCommentData) feedDetailCommentData.getSubComments().get(1)).getId(), feedDetailComponent.commentPlaceholder)) {
                        TopToast.ToastView topToast = TopToast.currentToast;
                        // Shows a top toast with the component's context, the literal text, 0L and
                        // 12, then drops the unmatched id.
                        TopToast.show(feedDetailComponent.context, "该评论不存在", 0L, 12);
                        feedDetailComponent.commentPlaceholder = "";
                    } else {
                        // Reached only when the second reply's id matches; it queues the same
                        // delayed work as the other matches, built from the component and 16.
                        feedMapCommonComponentBinding.rootView.postDelayed(new androidx.appcompat.widget.h(feedDetailComponent, 16), 100L);
                        feedMapCommonComponentBinding.rvFeedDetailDynamicComment.post(new tasks.RegisterProcessorTask(4, feedDetailComponent, feedDetailCommentData));
                        feedDetailComponent.commentPlaceholder = "";
                    }
                } else {
                    feedDetailComponent.commentPlaceholder = "";
                    break;
                }
                break;
            case 3:
                ResultCallback newBridgeCallback = (ResultCallback) first;
                HashMap map = (HashMap) second;
                kotlin.Lazy lazyInstance = CampusBridge.lazyInstance;
                ContextWrapper context = XYUtilsCenter.getCurrentContext();
                // Only an Activity can host the dialog; any other current context, or none, is
                // reported to the callback as failure code -1.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity == null) {
                    MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "Activity is null", newBridgeCallback);
                    break;
                } else {
                    try {
                        Object typeValue = map.get("type");
                        String type;
                        // A missing type, or one whose toString returns null, defaults to "soft";
                        // only the exact string "hard" makes the update hard.
                        if (typeValue == null || (type = typeValue.toString()) == null) {
                            type = "soft";
                        }
                        boolean hard = Intrinsics.areEqual(type, "hard");
                        Object titleValue = map.get("title");
                        String title;
                        if (titleValue == null || (title = titleValue.toString()) == null) {
                            // A missing title falls back to the built-in default title string, and
                            // the content value below does the same.
                            title = "\u5347\u7ea7\u65b0\u7248\u672c";
                        }
                        Object contentValue = map.get("content");
                        String content;
                        if (contentValue == null || (content = contentValue.toString()) == null) {
                            content = "\u6b64\u6d3b\u52a8\u4ec5\u652f\u6301\u6700\u65b0\u7248\u672c\uff0c\u5347\u7ea7\u540e\u5373\u53ef\u53c2\u4e0e";
                        }
                        // The dialog is shown before success is reported, so the callback receives
                        // {"success": true} only after showDialog returns without throwing.
                        AppUpdateManager.showDialog(activity, new UpdateInfo(content, title, hard));
                        PluginResult.FACTORY.getClass();
                        newBridgeCallback.onResult(PluginResult.ResultFactory.success(Collections.singletonMap("success", Boolean.TRUE)));
                        break;
                    } catch (Exception e) {
                        LifecycleLogUtils.logDebugMessage("error: ", e.getMessage(), "showUpdateDialog");
                        String message = e.getMessage();
                        MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, message == null ? "显示升级弹窗失败" : message, newBridgeCallback);
                        break;
                    }
                }
            // Handles every case number not listed above: it builds a tracker event named
            // "sns_hybrid_white_screen" from the monitor and the check data.
            default:
                SolneTecMonitor solneTecMonitor = (SolneTecMonitor) first;
                CheckData checkData = (CheckData) second;
                TrackerBuilder createHybridTrackerBuilder = TrackerBuilderFactory.create();
                createHybridTrackerBuilder.name = "sns_hybrid_white_screen";
                SolneTecEventFiller solneTecEventFiller = new SolneTecEventFiller(solneTecMonitor, checkData);
                // Reuses a hybrid message builder already on the tracker builder and creates one
                // only when none exists.
                if (createHybridTrackerBuilder.hybridSolneTecBuilder == null) {
                    createHybridTrackerBuilder.hybridSolneTecBuilder = Messages.HybridSolneTec.newBuilder();
                }
                solneTecEventFiller.invoke(createHybridTrackerBuilder.hybridSolneTecBuilder);
                // buildPartial does not enforce required fields, so the explicit isInitialized
                // check follows and throws UninitializedMessageException when any are unset.
                Messages.HybridSolneTec hybridSolneTec = createHybridTrackerBuilder.hybridSolneTecBuilder.buildPartial();
                if (!hybridSolneTec.isInitialized()) {
                    throw new xytrack.com.google.protobuf.UninitializedMessageException(hybridSolneTec);
                }
                Messages.Request2.Builder eventBuilder = createHybridTrackerBuilder.headerBuilder;
                eventBuilder.setHybridSolneTec(hybridSolneTec);
                // Flushes only after the finished message is set on the header builder, so the
                // sent event carries it.
                createHybridTrackerBuilder.flush();
                break;
            // Kind 5 (the network cruiser's congestion check on NetworkQualityConfig and a
            // speedtest ProbeTask, classes of another version written nowhere) is left out:
            // nothing in the tree makes it.
        }
    }
}
