package app.lottie.bridge;

import a.RouterMap__TheRouter__2005921062;
import a.TheRouterServiceProvideInjecter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ui.RecyclerViewScrollUtils;
import app.callbacks.IndexedTask;
import app.chat3.MediaHelper;
import app.core.helpers.CommonHelper;
import app.feed.comment.FeedDetailFetcher;
import app.log.AppLogger;
import app.monitor.MiscUtils;
import app.proto.Messages;
import app.scanner.camera.AutoFocusMessenger;
import app.scanner.camera.CameraHolder;
import app.scanner.camera.CaptureHandler;
import app.scanner.camera.ScanState;
import app.track.RnStatusBuilder;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import app.tracker.TrackerRecord;
import app.tracker.UbtTracker;
import app.viewfactory.PointerGestureHandler;

import app.barrage.BarrageManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.search.SearchView;
import com.soltarex.album.api.ui.NoSlotBottomGoNextView;
import com.soltarex.album.live.view.LivePhotoPlayView;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.widget.viewport.BaseGroupViewPort;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.chat.utils.IMSwipeMenuLayout;
import com.soltarex.feed.databinding.ActivityFeedDailyListBinding;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.detail.viewmodel.FeedDetailViewModel;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailStateResponse;
import com.soltarex.feed.model.FeedDetailStatements;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.utils.view.TopToast;
import com.tencent.cos.xml.CosTrackSonarService;
import com.therouter.router.RouteItem;
import com.lorvodex.utils.core.DelayedTaskRunner;
import com.lorvodex.xhstheme.arch.BaseActivity;

import coroutines.CoroutineLauncher;

import feed.detail.manager.CommentImageManager;
import feed.detail.manager.FeedDetailStatementHandler;

import function.Function1;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import lang.Unit;

import live.player.LivePhotoPlayer;

import netstatus.DefaultNetStatus;

import okhttp3.internal.ws.RealWebSocket;

import popup.InputPopup;

import providers.ProviderRegistry;

import routemap.GsonHolder;
import routemap.RouteItemListType;
import routemap.RouteMapError;
import routemap.RouteTable;
import routemap.RouterInitTask;

import router.threads.ThreadPools;

import unnamed.ComposerUtils;

import app.upload.SdkHelper;

/**
 * Runs one fixed action on target, chosen by kind. The target must be the type that kind's case
 * casts it to, or run() throws ClassCastException. Kinds 1 and 23 and any unlisted value fall to
 * the default, which casts target to RealWebSocket.
 */
public final class TaskRunner implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * Neither value is checked here; a wrong pairing of kind and target only shows when run()
     * casts.
     */
    public TaskRunner(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        int visible;
        switch (this.kind) {
            case 0:
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.target;
                // A view that is no longer attached to a window is left untouched.
                if (ViewCompat.isAttachedToWindow(lottieAnimationView)) {
                    lottieAnimationView.a();
                    // The progress is reset to the first frame after the call on the view.
                    lottieAnimationView.setProgress(0.0f);
                    return;
                }
                return;
            case 2:
                SearchView.h((SearchView) this.target);
                return;
            case 3:
                RecyclerView recyclerView = ((NoSlotBottomGoNextView) this.target).selectedRv;
                if (recyclerView != null) {
                    RecyclerViewScrollUtils.scrollToEnd(recyclerView, new AccelerateInterpolator());
                    return;
                }
                return;
            case 4:
                LivePhotoPlayView livePhotoPlayView = (LivePhotoPlayView) this.target;
                // The fade needs three things: surfaceState is not 2, a player exists, and that
                // player is playing. visible serves only as a 1/0 flag.
                if (livePhotoPlayView.surfaceState != 2) {
                    LivePhotoPlayer livePhotoPlayer = livePhotoPlayView.player;
                    if (livePhotoPlayer != null && livePhotoPlayer.isPlaying()) {
                        visible = 1;
                    } else {
                        visible = 0;
                    }
                    if (visible != 0) {
                        View view = livePhotoPlayView.coverView;
                        // The cover fades over 250 ms only while it is VISIBLE (0). A cover that
                        // is already hidden is left alone.
                        if ((view != null ? view : null).getVisibility() == 0) {
                            ImageView imageView = livePhotoPlayView.coverView;
                            (imageView != null ? imageView : null).animate().alpha(0.0f).setDuration(250L).withEndAction(new androidx.appcompat.widget.h(livePhotoPlayView, 4)).start();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                GroupChatActivity groupChatActivity = (GroupChatActivity) this.target;
                int groupChatDefault = GroupChatActivity.DEFAULT_INT;
                // The title is ellipsized against the measured width of the title view, so this
                // must run after layout. Before the first measure pass that width is 0.
                String title = CommonHelper.ellipsizeWithCount(groupChatActivity.getToolBar().binding.titleView, groupChatActivity.groupChat.getGroupName(), groupChatActivity.groupChat.getUserNum(), false, (float) groupChatActivity.getToolBar().binding.titleView.getMeasuredWidth());
                groupChatActivity.getToolBar().setTitle(title);
                return;
            case 6:
                BaseGroupViewPort baseGroupViewPort = (BaseGroupViewPort) this.target;
                int viewPortDefault = BaseGroupViewPort.DEFAULT_VALUE;
                // The flag is set before anything else, so this runs once. A later run while
                // dismissing is true does nothing.
                if (!baseGroupViewPort.dismissing) {
                    baseGroupViewPort.dismissing = true;
                    int width = baseGroupViewPort.getWidth();
                    int widthMode = View.MeasureSpec.EXACTLY;
                    // The exact current width and an UNSPECIFIED height (mode 0) let the view
                    // report its full content height even while hidden.
                    baseGroupViewPort.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(0, 0));
                    // The view starts 1.5 times its own height above its resting place. For
                    // example, a height of 200 px gives -300, which puts it fully off the top
                    // before it slides to 0.
                    float measuredHeight = (-baseGroupViewPort.getMeasuredHeight()) * 1.5f;
                    AppLogger.debug("GroupViewPort", "showWithAnimation: startTranslationY = ".concat(measuredHeight + ","));
                    baseGroupViewPort.setTranslationY(measuredHeight);
                    baseGroupViewPort.setVisibility(0);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(baseGroupViewPort, "translationY", measuredHeight, 0.0f);
                    animator.setDuration(500L);
                    animator.setInterpolator(new PathInterpolator(0.65f, 0.0f, 0.35f, 1.0f));
                    animator.start();
                    // The delay equals the 500 ms animator duration, so the follow-up runs when
                    // the slide ends.
                    DelayedTaskRunner.postDelayed(500L, new androidx.activity.f(baseGroupViewPort, 7));
                    return;
                }
                return;
            case 7:
                InputPopup inputPopup = ((IMInputBox) this.target).inputPopup;
                if (inputPopup != null) {
                    inputPopup.dismiss();
                    return;
                }
                return;
            case 8:
                IMSwipeMenuLayout swipeMenuLayout = (IMSwipeMenuLayout) this.target;
                View thirdMenu = swipeMenuLayout.thirdMenu;
                // Three menus count only when thirdMenu exists and is VISIBLE (0).
                if (thirdMenu == null || thirdMenu.getVisibility() != 0) {
                    visible = 0;
                } else {
                    visible = 1;
                }
                // Spread the visible menu items across the current scroll offset
                if (visible != 0) {
                    View firstMenu = swipeMenuLayout.firstMenu;
                    if (firstMenu != null) {
                        // With scrollX 300, the first menu gets a start margin of 200, the second
                        // 100, and the third an end margin of 200. Integer division truncates.
                        SdkHelper.setMarginStart2((swipeMenuLayout.getScrollX() * 2) / 3, firstMenu);
                    }
                    View secondMenu = swipeMenuLayout.secondMenu;
                    if (secondMenu != null) {
                        SdkHelper.setMarginStart2(swipeMenuLayout.getScrollX() / 3, secondMenu);
                    }
                    View lastMenu = swipeMenuLayout.thirdMenu;
                    if (lastMenu != null) {
                        SdkHelper.setMarginEnd2((swipeMenuLayout.getScrollX() * 2) / 3, lastMenu);
                    }
                } else {
                    View secondMenuCheck = swipeMenuLayout.secondMenu;
                    // With two menus each takes half the scroll; for example, 300 gives 150 and
                    // 150.
                    if (secondMenuCheck == null || secondMenuCheck.getVisibility() != 0) {
                        visible = 0;
                    } else {
                        visible = 1;
                    }
                    if (visible != 0) {
                        View firstOfTwo = swipeMenuLayout.firstMenu;
                        if (firstOfTwo != null) {
                            SdkHelper.setMarginStart2(swipeMenuLayout.getScrollX() / 2, firstOfTwo);
                        }
                        View secondOfTwo = swipeMenuLayout.secondMenu;
                        if (secondOfTwo != null) {
                            SdkHelper.setMarginEnd2(swipeMenuLayout.getScrollX() / 2, secondOfTwo);
                        }
                    } else {
                        // When neither the third nor the second menu is visible, the first menu
                        // takes the whole scroll offset.
                        View onlyMenu = swipeMenuLayout.firstMenu;
                        if (onlyMenu != null) {
                            SdkHelper.setMarginStart2(swipeMenuLayout.getScrollX(), onlyMenu);
                        }
                    }
                }
                return;
            case 9:
                FeedDetailActivity feedDetailActivity = (FeedDetailActivity) this.target;
                int feedDetailDefault = FeedDetailActivity.DEFAULT_INT;
                FeedDetailViewModel feedDetailViewModel = (FeedDetailViewModel) feedDetailActivity.feedDetailViewModel.getValue();
                String feedId = feedDetailActivity.feedId;
                // The fetch runs in the view model's scope, so it is cancelled when the view model
                // is cleared.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(feedDetailViewModel), null, null, new FeedDetailFetcher(feedDetailViewModel, feedId, null), 3);
                return;
            case 10:
                Function1 onVisibleChanged = ((CommentImageManager) this.target).onVisibleChanged;
                // With no listener set, nothing happens.
                if (onVisibleChanged != null) {
                    onVisibleChanged.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 11:
                FeedDetailStatementHandler statementHandler = (FeedDetailStatementHandler) this.target;
                Iterable<FeedDetailStatements> statements = statementHandler.statements;
                // Null entries are dropped before the response is built. An empty source gives an
                // empty list, not an error.
                ArrayList<FeedDetailStatements> nonNullStatements = new ArrayList<>();
                for (FeedDetailStatements statement : statements) {
                    if (statement != null) {
                        nonNullStatements.add(statement);
                    }
                }
                int status = statementHandler.status;
                statementHandler.onResponse(new FeedDetailStateResponse(nonNullStatements, status));
                return;
            case 12:
                DailyFeedListActivity dailyFeedListActivity = (DailyFeedListActivity) this.target;
                ActivityFeedDailyListBinding activityFeedDailyListBinding = dailyFeedListActivity.binding;
                (activityFeedDailyListBinding != null ? activityFeedDailyListBinding : null).loadingView.setVisibility(8);
                dailyFeedListActivity.loadingShown = false;
                return;
            case 13:
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) this.target;
                int messageBoardDefault = MessageBoardActivity.DEFAULT_STATE;
                messageBoardActivity.scrollToInput();
                return;
            case 14:
                BarrageManager barrageManager = (BarrageManager) this.target;
                ArrayList<?> pendingBarrages = BarrageManager.pendingBarrages;
                barrageManager.scheduleNextRound();
                return;
            case 15:
                CaptureHandler captureHandler = (CaptureHandler) this.target;
                int autoFocusMessage = CaptureHandler.AUTO_FOCUS_MESSAGE;
                ScanState scanState = ScanState.SUCCESS;
                // SUCCESS is set first so the state check below passes and moves on to PREVIEW.
                captureHandler.state = scanState;
                CameraHolder cameraHolder = captureHandler.cameraHolder;
                Camera camera = cameraHolder.camera;
                // Preview starts at most once; previewReady prevents a second startPreview.
                if (camera != null && !cameraHolder.previewReady) {
                    camera.startPreview();
                    cameraHolder.previewReady = true;
                }
                CameraHolder previewHolder = captureHandler.cameraHolder;
                if (captureHandler.state == scanState) {
                    captureHandler.state = ScanState.PREVIEW;
                    try {
                        // A frame is requested for decodeHandler first. Autofocus follows only if
                        // the camera is open and previewing. Any exception leaves state DONE.
                        previewHolder.requestPreviewFrame(captureHandler.decodeHandler);
                        Camera focusCamera = previewHolder.camera;
                        if (focusCamera != null && previewHolder.previewReady) {
                            AutoFocusMessenger autoFocusMessenger = previewHolder.autoFocusMessenger;
                            // The messenger is pointed at this handler with message 0 before
                            // autoFocus, so the callback reaches it.
                            autoFocusMessenger.handler = captureHandler;
                            autoFocusMessenger.message = 0;
                            focusCamera.autoFocus(autoFocusMessenger);
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        captureHandler.state = ScanState.DONE;
                        return;
                    }
                }
                return;
            case 16:
                CampusShareDialog campusShareDialog = (CampusShareDialog) this.target;
                int shareDialogDefault = CampusShareDialog.DEFAULT_FLAG;
                TopToast.show(campusShareDialog.activity, "图片已保存到相册", 0L, 12);
                return;
            case 17:
                ((PointerGestureHandler) this.target).dispatchPending();
                return;
            case 18:
                CosTrackSonarService.a((CosTrackSonarService) this.target);
                return;
            case 19:
                Context context = (Context) this.target;
                RouteTable<RouteItem> routes = GsonHolder.routeMap;
                // Routes are added in this order: the generated map, then providers and their init
                // tasks, then the JSON in assets.
                MiscUtils.logRouterWithFlag("RouteMap", "will be add route map from： initDefaultRouteMap()");
                try {
                    // A failure here is printed and skipped, so the rest of the setup still runs.
                    RouterMap__TheRouter__2005921062.addRoute();
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                // When the asm flag is true, loading providers and running init tasks is skipped
                // here.
                if (!TheRouterServiceProvideInjecter.asm) {
                    ProviderRegistry.load(context);
                    Iterator<RouterInitTask> taskIterator = ProviderRegistry.tasks.iterator();
                    while (taskIterator.hasNext()) {
                        taskIterator.next().init();
                    }
                }
                // This is set before the asset routes load, so it is true even if reading the
                // asset fails.
                GsonHolder.initialized = true;
                // Add the routes bundled in assets; readers are closed like Kotlin's use()
                try {
                    Context appContext = com.facebook.imagepipeline.cache.m.e_3;
                    Resources resources;
                    AssetManager assets;
                    InputStream inputStream;
                    if (appContext != null && (resources = appContext.getResources()) != null
                            && (assets = resources.getAssets()) != null) {
                        inputStream = assets.open("therouter/routeMap.json");
                    } else {
                        // A null stream makes the reader constructor throw, and the outer catch
                        // logs that.
                        inputStream = null;
                    }
                    Charset charset = Charset.forName("UTF-8");
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                    try {
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        try {
                            StringBuilder content = new StringBuilder();
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                content.append(readLine);
                                // Lines are rejoined with "\n" whatever terminators the file used.
                                content.append("\n");
                            }
                            String json = content.toString();
                            MiscUtils.logRouterWithFlag("RouteMap", "will be add route map from assets: " + json);
                            // An empty file adds nothing. Otherwise routes are added one by one in
                            // file order.
                            if (!TextUtils.isEmpty(json)) {
                                List routeItems = (List) GsonHolder.gson.fromJson(json, new RouteItemListType().getType());
                                if (!routeItems.isEmpty()) {
                                    Iterator routeIterator = routeItems.iterator();
                                    while (routeIterator.hasNext()) {
                                        GsonHolder.addRouteItem((RouteItem) routeIterator.next());
                                    }
                                }
                            }
                            Unit unit = Unit.INSTANCE;
                        } catch (Throwable readError) {
                            // The primary error keeps any close failure as suppressed and is then
                            // rethrown. The outer catch takes only Exceptions, so an Error leaves
                            // run().
                            MediaHelper.closeWithSuppressed(bufferedReader, readError);
                            throw readError;
                        }
                        MediaHelper.closeWithSuppressed(bufferedReader, null);
                    } catch (Throwable closeError) {
                        MediaHelper.closeWithSuppressed(inputStreamReader, closeError);
                        throw closeError;
                    }
                    MediaHelper.closeWithSuppressed(inputStreamReader, null);
                } catch (Exception e) {
                    new RouteMapError(e);
                    MiscUtils.logRouter("RouteMap", "initRouteMap InputStreamReader error");
                }
                // This is posted only after every route source has been handled.
                ThreadPools.runOnMainThread(new IndexedTask(2));
                return;
            case 20:
                ComposerUtils.checkNull(this.target);
                int netStatusType = DefaultNetStatus.DEFAULT_TYPE;
                throw null;
            case 21:
                String payload = (String) this.target;
                TrackerBuilder tracker = TrackerBuilderFactory.create();
                tracker.eventName = "hybrid_rn_update";
                RnStatusBuilder statusBuilder = new RnStatusBuilder(payload);
                // The update builder is created from the default instance only when absent, so
                // fields already set on it are kept.
                if (tracker.rnUpdateBuilder == null) {
                    tracker.rnUpdateBuilder = Messages.RnUpdateTarget.DEFAULT_INSTANCE.toBuilder();
                }
                statusBuilder.invoke(tracker.rnUpdateBuilder);
                Messages.RnUpdateTarget rnUpdate = tracker.rnUpdateBuilder.buildPartial();
                // An incomplete message throws instead of being sent. flush runs only once the
                // header holds the message.
                if (rnUpdate.isInitialized()) {
                    Messages.Request2.Builder headerBuilder = tracker.headerBuilder;
                    headerBuilder.rnUpdateTarget = rnUpdate;
                    headerBuilder.A();
                    tracker.flush();
                    return;
                }
                throw xytrack.com.google.protobuf.a_2.a_3.q(rnUpdate);
            case 22:
                TrackerRecord trackerRecord = (TrackerRecord) this.target;
                ExecutorService executor = UbtTracker.executor;
                UbtTracker.Dispatcher2.process(trackerRecord);
                return;
            case 24:
                BaseActivity.showProgressDialogOnUi((BaseActivity) this.target);
                return;
            default:
                RealWebSocket.a((RealWebSocket) this.target);
                return;
        }
    }
}
