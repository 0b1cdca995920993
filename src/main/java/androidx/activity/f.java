/*
 * Runs one of several unrelated tasks against a single target object. The integer kind given at
 * construction picks the task, and each branch casts the target to its own type, except kind 23,
 * which reads shared LBS state instead. Instances can be posted for later execution, as b_2 does
 * with kind 18 from its kind 16. A target of the wrong type for its kind fails with
 * ClassCastException only when run executes. Kinds without a case do nothing; branches 8, 16 and
 * 17 catch their own failures, while the tracking branch 26 can throw out of run.
 */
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



import com.soltarex.album.select.ui.recyclerview.MaterialLoadMoreRecyclerView;
import com.soltarex.album.select.ui.tab.MaterialFormTabViewHolder;
import com.soltarex.chat.databinding.BottomSheetCreateGroupBinding;
import com.soltarex.chat.groupchat.view.CreateGroupDialog;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.map.databinding.ViewBarrageMarkerBinding;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.redmap.basemap.model.XYLatLng;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;


import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;


import lbs.LbsRetryConfig;
import lbs.LbsState;
import lbs.MakeUpRequester;

import app.log.AppLogger;


import app.campus.picker.NumberPickerDialog;


import app.proto.Messages;

import app.quavaren.ReactFirstScreenMonitor;

import kotlin.jvm.internal.Intrinsics;

import app.net.speedtest.ProbeScheduler;

import app.ssr.RenderMode;

import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;


import unnamed.LifecycleLogUtils;


import app.solnetec.SolneTecMonitor;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Takes the target first and the kind second, like b_2; both fields are final, so an instance
 * repeats the same task if it runs more than once.
 */
public final class f implements Runnable {
    /**
     * Selects the branch of run.
     */
    public final int d_3;
    /**
     * The object the branch acts on; kind 23 ignores it.
     */
    public final Object e;

    public f(Object target, int caseId) {
        d_3 = caseId;
        e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 4 (ComponentDialog, RippleHostView, LottieAnimationView, CarouselLayoutManager,
        // SearchView), 20 (react-native-pager-view's NestedScrollableHost) and 21 (reanimated's
        // keyboard listener) are the libraries' own lambdas, which their jars hold; nothing in the
        // app makes them, so they are left out. So are kinds that act on members or classes of
        // other versions (5 the onboarding layout's contentLayout, 7 the group viewport's
        // dismissing flag, 11 and 12 the feed list's and card's views, 13 the POI panel's
        // onCloseCallback, 14 BarrageManager's next round, 22 ApmTrigger, and the default, the
        // log uploader on logupload and app.cache.file), which the tree does not build.
        switch (this.d_3) {
            // Asks the holder's load-more list to check whether it should load the next page.
            case 6:
                MaterialLoadMoreRecyclerView materialLoadMoreRecyclerView = ((MaterialFormTabViewHolder) this.e).recyclerView;
                materialLoadMoreRecyclerView.checkLoadMore();
                return;
            case 8:
                CreateGroupDialog createGroupDialog = (CreateGroupDialog) this.e;
                BottomSheetCreateGroupBinding bottomSheetCreateGroupBinding = createGroupDialog.binding;
                bottomSheetCreateGroupBinding.editText.requestFocus();
                // A null context only skips the keyboard request; focus has already been requested
                // above.
                Context context = createGroupDialog.getContext();
                BottomSheetCreateGroupBinding bottomSheetCreateGroupBinding2 = createGroupDialog.binding;
                android.widget.EditText editText = bottomSheetCreateGroupBinding2.editText;
                // The edit text gets focus before the keyboard is requested, because the input
                // method only shows for the focused view. A failure to show the keyboard is
                // swallowed, so the dialog still opens.
                if (context != null) {
                    try {
                        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    } catch (Exception ignored) {
                    }
                }
                return;
            // Removes the list's item animator, so later item changes apply without animation.
            case 9:
                ((RecyclerView) this.e).setItemAnimator(null);
                return;
            // Moves the map camera to the location under a point at the map view's horizontal
            // middle and 83 percent of its height down, offset by the view's x and y.
            case 10:
                FeedDetailActivity feedDetailActivity = (FeedDetailActivity) this.e;
                float x = feedDetailActivity.getMapView().getX();
                float width = (feedDetailActivity.getMapView().getWidth() / 2.0f) + x;
                float y = feedDetailActivity.getMapView().getY();
                // For example x 0, width 1080, y 200 and height 1000 give the point (540, 1030);
                // the float coordinates are truncated to int.
                XYLatLng fromScreenLocation = feedDetailActivity.getMapView().fromScreenLocation(new Point((int) width, (int) ((feedDetailActivity.getMapView().getHeight() * 0.83f) + y)));
                // If the screen point maps to no location, the camera stays where it is.
                if (fromScreenLocation != null) {
                    feedDetailActivity.getMapView().moveCameraTo(fromScreenLocation);
                    return;
                }
                return;
            // Requests layout on the barrage marker's root and, when its parent is a ViewGroup, on
            // that parent too; any other parent, or none, is skipped.
            case 15:
                ViewBarrageMarkerBinding viewBarrageMarkerBinding = (ViewBarrageMarkerBinding) this.e;
                viewBarrageMarkerBinding.getRoot().requestLayout();
                ViewParent parent = viewBarrageMarkerBinding.getRoot().getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.requestLayout();
                    return;
                }
                return;
            case 16:
                CampusPoiSearchActivity campusPoiSearchActivity = (CampusPoiSearchActivity) this.e;
                // Showing the search panel can throw; the exception is logged under the activity's
                // tag and swallowed, so the activity keeps running without the panel.
                try {
                    campusPoiSearchActivity.getSearchPanel().show();
                    return;
                } catch (Exception exception) {
                    Log.e("CampusPoiSearchActivity", "Failed to start KeyboardHeightProvider", exception);
                    return;
                }
            case 17:
                NumberPickerDialog numberPickerDialog = (NumberPickerDialog) this.e;
                try {
                    NumberPicker numberPicker = numberPickerDialog.numberPicker;
                    // IntRange includes both ends: min 0 and max 3 with a unit of km give 不限, 1km,
                    // 2km, 3km, since 0 is shown as 不限 instead of with the unit; if min exceeds
                    // max the range is empty and an empty array is set.
                    IntProgression range = new IntRange(numberPickerDialog.minCount, numberPickerDialog.maxCount);
                    // IntRange is not a Collection, so the initial capacity is the default of 10;
                    // the list grows as needed.
                    ArrayList displayedValues = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
                    Iterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        int value = ((IntIterator) iterator).nextInt();
                        displayedValues.add(value == 0 ? "不限" : value + numberPickerDialog.unit);
                    }
                    numberPicker.setDisplayedValues((String[]) displayedValues.toArray(new String[0]));
                } catch (Exception exception) {
                    // Any failure, such as NumberPicker rejecting an array shorter than its own
                    // min-to-max span, clears the displayed values so the picker falls back to its
                    // plain numbers.
                    numberPickerDialog.numberPicker.setDisplayedValues(null);
                }
                return;
            // Shows the fixed save-failed message over the dialog's activity through the shared
            // TopToast helper.
            case 18:
                CampusShareDialog campusShareDialog = (CampusShareDialog) this.e;
                TopToast.ToastView shownToast = TopToast.currentToast;
                TopToast.show(campusShareDialog.activity, "保存失败", 0L, 12);
                return;
            case 19:
                // Starts the hide animation, then clears the shared currentToast only if it still
                // refers to this toast, so a toast shown meanwhile stays current.
                TopToast.ToastView toastView = (TopToast.ToastView) this.e;
                TopToast.ToastView previousToast = TopToast.currentToast;
                toastView.animateHide();
                if (Intrinsics.areEqual(TopToast.currentToast, toastView)) {
                    TopToast.currentToast = null;
                    return;
                }
                return;
            case 23:
                // delta is measured on the elapsedRealtime clock, so LbsState.retryAt must come
                // from that same clock.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                LbsRetryConfig lbsRetryConfig = LbsState.config;
                long delta = elapsedRealtime - LbsState.retryAt;
                // Both bounds are strict: a retry time now or in the future gives delta 0 or less
                // and nothing happens, while retryAt 10000, now 12000 and a window of 5000 give
                // delta 2000 and one make-up request.
                if (delta > 0 && delta < LbsState.config.getRetryWindow()) {
                    AppLogger.info("LBS", "makeUpRequestForPreviousFail, delta: " + delta);
                    MakeUpRequester.makeUpRequest();
                    return;
                }
                return;
            // Starts a network probe on the target scheduler.
            case 24:
                ((ProbeScheduler) this.e).startProbe();
                return;
            // Ends first-screen monitoring with the reason timeout.
            case 25:
                ((ReactFirstScreenMonitor) this.e).finishMonitoring("timeout");
                return;
            // Reports a hybrid page view: the builder is named, its hybrid page part is created if
            // absent, filled from the monitor, checked, attached to the header and flushed, in
            // that order.
            case 26:
                SolneTecMonitor solneTecMonitor = (SolneTecMonitor) this.e;
                TrackerBuilder trackerBuilder = TrackerBuilderFactory.create();
                trackerBuilder.name = "sns_hybrid_page_view";
                SolneTecMonitor.PageViewFiller pageViewEventFiller = new SolneTecMonitor.PageViewFiller(solneTecMonitor);
                // Created only when absent, so an existing hybrid page builder on this tracker
                // builder is reused, not replaced.
                if (trackerBuilder.hybridPageBuilder == null) {
                    trackerBuilder.hybridPageBuilder = Messages.HybridPage.newBuilder();
                }
                pageViewEventFiller.invoke(trackerBuilder.hybridPageBuilder);
                // buildPartial skips the required-field check, so the check is done explicitly
                // next; an incomplete page throws UninitializedMessageException out of run and
                // nothing is flushed.
                Messages.HybridPage hybridPage = trackerBuilder.hybridPageBuilder.buildPartial();
                if (!hybridPage.isInitialized()) {
                    throw new xytrack.com.google.protobuf.UninitializedMessageException(hybridPage);
                }
                Messages.Request2.Builder eventBuilder = trackerBuilder.headerBuilder;
                eventBuilder.setHybridPage(hybridPage);
                trackerBuilder.flush();
                return;
            case 27:
                // Starts loading the React page with the activity's default render mode, passing
                // true as the third argument.
                XhsReactActivity xhsReactActivity = (XhsReactActivity) this.e;
                RenderMode renderMode = xhsReactActivity.defaultRenderType;
                xhsReactActivity.presenter.startPageLoad(xhsReactActivity, renderMode, true);
                return;
            // Any kind without a case returns without acting.
            default:
                return;
        }
    }
}
