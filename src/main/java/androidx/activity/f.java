package androidx.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import app.barrage.BarrageManager;

import app.cache.file.CacheFileEntry;

import com.soltarex.account.databinding.CampusOnboardingLayoutBinding;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.album.select.ui.recyclerview.MaterialLoadMoreRecyclerView;
import com.soltarex.album.select.ui.tab.MaterialFormTabViewHolder;
import com.soltarex.chat.conversation.widget.viewport.BaseGroupViewPort;
import com.soltarex.chat.databinding.BottomSheetCreateGroupBinding;
import com.soltarex.chat.groupchat.view.CreateGroupDialog;
import com.soltarex.feed.databinding.FeedLayoutCardBinding;
import com.soltarex.feed.databinding.FeedListBinding;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.list.FeedFragment;
import com.soltarex.feed.list.itembinder.DailyFeedItemViewBinder;
import com.soltarex.feed.list.itembinder.FeedItemViewBinder;
import com.soltarex.map.databinding.ViewBarrageMarkerBinding;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.utils.view.TopToast;
import com.reactnativepagerview.NestedScrollableHost;
import com.swmansion.reanimated.keyboardObserver.ReanimatedKeyboardEventListener;
import com.lorvodex.android.apm_core.ApmTrigger;
import com.lorvodex.redmap.basemap.model.XYLatLng;
import com.lorvodex.ui.round.SelectRoundEditText;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import kotlin.Unit;

import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import lbs.LbsRetryConfig;
import lbs.LbsState;
import lbs.MakeUpRequester;

import app.log.AppLogger;

import logupload.LogUploader;
import logupload.UploadLogger;

import app.campus.picker.NumberPickerDialog;

import app.poi.detail.PoiDetailComponent;

import app.proto.Messages;

import app.quavaren.ReactFirstScreenMonitor;

import kotlin.jvm.internal.Intrinsics;

import app.net.speedtest.ProbeScheduler;

import app.ssr.RenderMode;

import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;


import unnamed.LifecycleLogUtils;

import upload2.UploadResult2;

import app.solnetec.SolneTecMonitor;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Runs one of several unrelated actions picked by d_3 against the target in e, which each case
 * casts to the type it expects; a mismatched pair fails with ClassCastException only when the
 * runnable runs.
 */
public final class f implements Runnable {
    public final int d_3;
    public final Object e;

    public f(Object target, int caseId) {
        d_3 = caseId;
        e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 4 (ComponentDialog, RippleHostView, LottieAnimationView, CarouselLayoutManager,
        // SearchView) are the libraries' own lambdas, which their jars hold; nothing in the app
        // makes them, so they are left out.
        switch (this.d_3) {
            case 5:
                CampusOnboardingLayoutBinding onboardingBinding = ((CampusOnBoardingActivity) this.e).binding;
                onboardingBinding.contentLayout.setAlpha(1.0f);
                return;
            case 6:
                MaterialLoadMoreRecyclerView materialLoadMoreRecyclerView = ((MaterialFormTabViewHolder) this.e).recyclerView;
                materialLoadMoreRecyclerView.checkLoadMore();
                return;
            case 7:
                ((BaseGroupViewPort) this.e).dismissing = false;
                return;
            case 8:
                CreateGroupDialog createGroupDialog = (CreateGroupDialog) this.e;
                BottomSheetCreateGroupBinding bottomSheetCreateGroupBinding = createGroupDialog.binding;
                bottomSheetCreateGroupBinding.editText.requestFocus();
                Context context = createGroupDialog.getContext();
                BottomSheetCreateGroupBinding bottomSheetCreateGroupBinding2 = createGroupDialog.binding;
                SelectRoundEditText editText = bottomSheetCreateGroupBinding2.editText;
                // The edit text gets focus before the keyboard is requested, because the input
                // method only shows for the focused view. Flag 1 is
                // InputMethodManager.SHOW_IMPLICIT. A failure to show the keyboard is swallowed,
                // so the dialog still opens.
                if (context != null) {
                    try {
                        ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(editText, 1);
                    } catch (Exception ignored) {
                    }
                }
                return;
            // Removing the item animator means later changes to the list are applied without
            // animation.
            case 9:
                ((RecyclerView) this.e).setItemAnimator(null);
                return;
            case 10:
                int detailDefaultValue = FeedDetailActivity.DEFAULT_INT;
                FeedDetailActivity feedDetailActivity = (FeedDetailActivity) this.e;
                float x = feedDetailActivity.getMapView().getX();
                // Targets the point centred horizontally and 83% of the way down the map. Example:
                // map at x=0, y=100, 1080 wide and 1000 high gives the pixel (540, 930). The
                // camera then moves to the map position under that pixel; if no position can be
                // resolved, the camera stays put.
                float width = (feedDetailActivity.getMapView().getWidth() / 2.0f) + x;
                float y = feedDetailActivity.getMapView().getY();
                XYLatLng fromScreenLocation = feedDetailActivity.getMapView().fromScreenLocation(new Point((int) width, (int) ((feedDetailActivity.getMapView().getHeight() * 0.83f) + y)));
                if (fromScreenLocation != null) {
                    feedDetailActivity.getMapView().moveCameraTo(fromScreenLocation);
                    return;
                }
                return;
            case 11:
                FeedListBinding feedListBinding = ((FeedFragment) this.e).binding;
                feedListBinding.contentView.setVisibility(0);
                return;
            case 12:
                FeedItemViewBinder.FeedCardViewHolder cardHolder = (DailyFeedItemViewBinder.DailyFeedCardHolder) this.e;
                int containerWidth = cardHolder.getBinding().container.getWidth();
                FeedLayoutCardBinding feedLayoutCardBinding = cardHolder.getBinding();
                // Name width is what the container has left after the trailing view, a gap of 8
                // passed through applyDimension, and the time label. Example: 600 - 120 - 24 - 80
                // = 376. A result of zero or less leaves the previous max width unchanged.
                int maxWidth = containerWidth - feedLayoutCardBinding.trailingView.getWidth() - (int) LifecycleLogUtils.dipToPixels(1, 8) - cardHolder.measureTimeWidth();
                if (maxWidth > 0) {
                    feedLayoutCardBinding.nameView.setMaxWidth(maxWidth);
                    return;
                }
                return;
            case 13:
                Function0<Unit> function0 = ((PoiDetailComponent) this.e).onCloseCallback;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 14:
                BarrageManager barrageManager = (BarrageManager) this.e;
                ArrayList pendingBarrages = BarrageManager.pendingBarrages;
                barrageManager.scheduleNextRound();
                return;
            case 15:
                ViewBarrageMarkerBinding viewBarrageMarkerBinding = (ViewBarrageMarkerBinding) this.e;
                ArrayList queuedBarrages = BarrageManager.pendingBarrages;
                // The marker and its direct parent both get a new layout request, so a change in
                // the marker's size also reaches the parent.
                viewBarrageMarkerBinding.markerLayout.requestLayout();
                ViewParent parent = viewBarrageMarkerBinding.markerLayout.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.requestLayout();
                    return;
                }
                return;
            case 16:
                CampusPoiSearchActivity campusPoiSearchActivity = (CampusPoiSearchActivity) this.e;
                try {
                    int searchInitialState = CampusPoiSearchActivity.INITIAL_STATE;
                    // If the search panel fails to start, the error is only logged and the
                    // activity carries on without it.
                    campusPoiSearchActivity.getSearchPanel().start();
                    return;
                } catch (Exception exception) {
                    Log.e("CampusPoiSearchActivity", "Failed to start KeyboardHeightProvider", exception);
                    return;
                }
            case 17:
                NumberPickerDialog numberPickerDialog = (NumberPickerDialog) this.e;
                try {
                    NumberPicker numberPicker = numberPickerDialog.numberPicker;
                    // One label per value from minValue to maxValue, both ends included, so the
                    // array length matches what NumberPicker expects. 0 shows as "不限" and other
                    // values show as the number plus the unit: min 0, max 3 and unit "km" give
                    // ["不限", "1km", "2km", "3km"]. On any failure the labels are cleared, so the
                    // picker falls back to plain numbers.
                    IntProgression range = new IntRange(numberPickerDialog.minValue, numberPickerDialog.maxValue);
                    ArrayList displayedValues = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
                    Iterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        int value = ((IntIterator) iterator).nextInt();
                        displayedValues.add(value == 0 ? "不限" : value + numberPickerDialog.unit);
                    }
                    numberPicker.setDisplayedValues((String[]) displayedValues.toArray(new String[0]));
                } catch (Exception exception) {
                    numberPickerDialog.numberPicker.setDisplayedValues(null);
                }
                return;
            case 18:
                CampusShareDialog campusShareDialog = (CampusShareDialog) this.e;
                int shareDefaultFlag = CampusShareDialog.DEFAULT_FLAG;
                TopToast.ToastView shownToast = TopToast.currentToast;
                TopToast.show(campusShareDialog.activity, "保存失败", 0L, 12);
                return;
            case 19:
                TopToast.ToastView toastView = (TopToast.ToastView) this.e;
                TopToast.ToastView previousToast = TopToast.currentToast;
                // currentToast is cleared only if it still points at this toast, so a newer toast
                // shown since then stays tracked.
                toastView.animateHide();
                if (Intrinsics.areEqual(TopToast.currentToast, toastView)) {
                    TopToast.currentToast = null;
                    return;
                }
                return;
            case 20:
                ((NestedScrollableHost) this.e).setDidSetInitialIndex(true);
                return;
            case 21:
                ReanimatedKeyboardEventListener.a((ReanimatedKeyboardEventListener) this.e);
                return;
            case 22:
                Runnable runnable = (Runnable) this.e;
                // polls the trigger flag every 20 ms and runs the task once per trigger
                while (true) {
                    // The lock is held while the task runs, so a second trigger cannot slip in
                    // mid-run. Several triggers set before the next poll collapse into one run.
                    // This loop never returns, and an interrupt is ignored, so the thread polls
                    // for as long as it lives.
                    synchronized (ApmTrigger.lock) {
                        if (ApmTrigger.triggered) {
                            runnable.run();
                            ApmTrigger.triggered = false;
                        }
                    }
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException ignored) {
                    }
                }
            case 23:
                long elapsedRealtime = SystemClock.elapsedRealtime();
                LbsRetryConfig lbsRetryConfig = LbsState.config;
                // A request is made up only when the last failure was recent enough. Example:
                // lastFailTime 10000, now 12500 and a retry window of 5000 give a delta of 2500,
                // so one request is made. A delta of zero or less is skipped.
                long delta = elapsedRealtime - LbsState.lastFailTime;
                if (delta > 0 && delta < LbsState.config.getRetryWindow()) {
                    AppLogger.info("LBS", "makeUpRequestForPreviousFail, delta: " + delta);
                    MakeUpRequester.makeUpRequest();
                    return;
                }
                return;
            case 24:
                ((ProbeScheduler) this.e).startProbe();
                return;
            case 25:
                ((ReactFirstScreenMonitor) this.e).finishMonitoring("timeout");
                return;
            case 26:
                SolneTecMonitor solneTecMonitor = (SolneTecMonitor) this.e;
                TrackerBuilder trackerBuilder = TrackerBuilderFactory.create();
                trackerBuilder.name = "sns_hybrid_page_view";
                SolneTecMonitor.PageViewFiller pageViewEventFiller = new SolneTecMonitor.PageViewFiller(solneTecMonitor);
                // The hybrid page builder is created lazily from the default instance the first
                // time it is needed.
                if (trackerBuilder.hybridPageBuilder == null) {
                    trackerBuilder.hybridPageBuilder = Messages.HybridPage.newBuilder();
                }
                pageViewEventFiller.invoke(trackerBuilder.hybridPageBuilder);
                Messages.HybridPage hybridPage = trackerBuilder.hybridPageBuilder.buildPartial();
                // buildPartial does not check required fields, so the check here makes a page with
                // required fields missing throw before anything is tracked.
                if (!hybridPage.isInitialized()) {
                    throw new xytrack.com.google.protobuf.UninitializedMessageException(hybridPage);
                }
                Messages.Request2.Builder eventBuilder = trackerBuilder.headerBuilder;
                eventBuilder.setHybridPage(hybridPage);
                trackerBuilder.flush();
                return;
            case 27:
                XhsReactActivity xhsReactActivity = (XhsReactActivity) this.e;
                RenderMode renderMode = xhsReactActivity.defaultRenderType;
                xhsReactActivity.presenter.startPageLoad(xhsReactActivity, renderMode, true);
                return;
            default:
                // Pending log entries are read from the cache, uploaded, and removed from the
                // cache only after an upload reports success. Entries from a failed upload stay in
                // the cache for a later run.
                LogUploader logUploader = (LogUploader) this.e;
                com.facebook.imageutils.b_2 cacheHolder = logUploader.cacheHolder;
                List entries = ((com.lorvodex.xhssharesdk.d.a_2) cacheHolder.a).e();
                if (entries != null && !entries.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    ArrayList arrayList2 = new ArrayList();
                    long bytesLength = 0L;
                    // entries of 1 MB or more are uploaded alone, smaller ones in batches of at most 1 MB
                    for (Object item : entries) {
                        CacheFileEntry cacheFileEntry = (CacheFileEntry) item;
                        byte[] data = cacheFileEntry.data;
                        // Example with entries of 300 KB, 800 KB, 2 MB and 500 KB: 300 starts a
                        // batch; 800 would pass 1 MB, so [300] is sent and 800 starts a new batch;
                        // 2 MB is sent alone; 500 would pass 1 MB, so [800] is sent; [500] is sent
                        // after the loop. A batch totalling exactly 1 MB is still sent as one,
                        // since only going over forces a flush.
                        if (data.length >= 1048576L) {
                            ArrayList arrayList3 = new ArrayList();
                            ArrayList arrayList4 = new ArrayList();
                            arrayList3.add(data);
                            arrayList4.add(cacheFileEntry);
                            UploadResult2 result = logUploader.uploader.upload(arrayList3);
                            UploadLogger.log("%s, uploadData() count=%s length=%s \nresult=%s", logUploader.tag, 1,
                                    LogUploader.DECIMAL_FORMAT.format((long) data.length / 1024.0) + "KB", result);
                            if (result.success) {
                                ((com.lorvodex.xhssharesdk.d.a_2) cacheHolder.a).c(arrayList4);
                            }
                        } else {
                            if (data.length + bytesLength > 1048576L) {
                                UploadResult2 batchResult = logUploader.uploader.upload(arrayList);
                                UploadLogger.log("%s, uploadData() count=%s length=%s \nresult=%s", logUploader.tag, arrayList2.size(),
                                        LogUploader.DECIMAL_FORMAT.format(bytesLength / 1024.0) + "KB", batchResult);
                                if (batchResult.success) {
                                    ((com.lorvodex.xhssharesdk.d.a_2) cacheHolder.a).c(arrayList2);
                                }
                                arrayList = new ArrayList();
                                arrayList2 = new ArrayList();
                                bytesLength = 0L;
                            }
                            bytesLength += (long) data.length;
                            arrayList.add(data);
                            arrayList2.add(cacheFileEntry);
                        }
                    }
                    // Zero-length entries add nothing to bytesLength, so a trailing batch made
                    // only of them is not uploaded and those entries stay cached.
                    if (bytesLength > 0L) {
                        UploadResult2 lastResult = logUploader.uploader.upload(arrayList);
                        UploadLogger.log("%s, uploadData() count=%s length=%s \nresult=%s", logUploader.tag, arrayList2.size(),
                                LogUploader.DECIMAL_FORMAT.format(bytesLength / 1024.0) + "KB", lastResult);
                        if (lastResult.success) {
                            ((com.lorvodex.xhssharesdk.d.a_2) cacheHolder.a).c(arrayList2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
