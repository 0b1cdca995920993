package androidx.activity;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import app.barrage.BarrageManager;

import app.cache.file.CacheFileEntry;

import com.soltarex.account.databinding.CampusOnboardingLayoutBinding;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.chat.conversation.widget.viewport.BaseGroupViewPort;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.map.databinding.ViewBarrageMarkerBinding;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.redmap.basemap.model.XYLatLng;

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

import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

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
        // Kinds 6, 8, 11, 12, 16, 19 to 22, 24, 25 and 27 are left out too: nothing in the tree
        // makes them.
        switch (this.d_3) {
            case 5:
                CampusOnboardingLayoutBinding onboardingBinding = ((CampusOnBoardingActivity) this.e).binding;
                onboardingBinding.contentLayout.setAlpha(1.0f);
                return;
            case 7:
                ((BaseGroupViewPort) this.e).dismissing = false;
                return;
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
            case 26:
                SolneTecMonitor solneTecMonitor = (SolneTecMonitor) this.e;
                TrackerBuilder trackerBuilder = TrackerBuilderFactory.create();
                trackerBuilder.eventName = "sns_hybrid_page_view";
                SolneTecMonitor.PageViewEventFiller pageViewEventFiller = new SolneTecMonitor.PageViewEventFiller(solneTecMonitor);
                // The hybrid page builder is created lazily from the default instance the first
                // time it is needed.
                if (trackerBuilder.hybridPageBuilder == null) {
                    trackerBuilder.hybridPageBuilder = Messages.HybridPage.DEFAULT_INSTANCE.toBuilder();
                }
                pageViewEventFiller.invoke(trackerBuilder.hybridPageBuilder);
                Messages.HybridPage hybridPage = trackerBuilder.hybridPageBuilder.buildPartial();
                // buildPartial does not check required fields, so the check here makes a page with
                // required fields missing throw before anything is tracked.
                if (!hybridPage.isInitialized()) {
                    throw xytrack.com.google.protobuf.a_2.a_3.q(hybridPage);
                }
                Messages.Event.Builder eventBuilder = trackerBuilder.eventBuilder;
                eventBuilder.hybridPage = hybridPage;
                // The field is set directly, so onChanged must be called for the change to reach
                // the builder.
                eventBuilder.onChanged();
                trackerBuilder.track();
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
