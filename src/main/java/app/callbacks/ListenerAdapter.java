package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.OverScroller;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel;
import com.soltarex.post.activity.CampusPostActivity;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.lorvodex.xhsreactnative.plugin.nestedscrollview.ReactNestedScrollView;

import app.campus.post.ScrollOrFinishTask;
import app.log.AppLogger;
import app.map.api.MapEventListener;
import redmap.adapter.MapEvent;
import app.map3.QMapView;
import zalsavan.BundleInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.EventListener;

/**
 * Each method casts target to a different type, so an instance serves only the interface whose
 * target type it was built with; calling any other method throws ClassCastException.
 */
public final class ListenerAdapter implements OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, Dns, TencentMap.OnMarkerClickListener, NestedScrollView.OnScrollChangeListener, sx.r, EventListener.Factory {
    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onRefresh() {
        DailyFeedListActivity activity = (DailyFeedListActivity) this.target;
        DailyFeedListViewModel viewModel = activity.getViewModel();
        // Reloads the feed for the school id currently held by the view model.
        viewModel.loadFeedData(viewModel.schoolId, true);
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Every registered listener is told about the click through a new MapEvent wrapping the
        // marker; the list is cast to ArrayList, so any other list type fails here.
        for (MapEventListener mapEventListener : (ArrayList<MapEventListener>) ((QMapView) this.target).mapEventListeners) {
            mapEventListener.onMarkerDrag(new MapEvent(marker));
        }
        return true;
    }

    @Override
    public final void onActivityResult(Object p0) {
        CampusPostActivity activity = (CampusPostActivity) this.target;
        ActivityResult result = (ActivityResult) p0;
        // -1 is Activity.RESULT_OK; cancelled results and results without data are ignored.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                ArrayList selectedImages = data.getParcelableArrayListExtra("album_select_result");
                // The scroll task is posted whether or not any image came back; only a non-empty
                // selection reaches onImagesSelected.
                activity.getBinding().scrollView.post(new ScrollOrFinishTask(activity, 0));
                if (selectedImages != null && !selectedImages.isEmpty()) {
                    activity.onImagesSelected(selectedImages);
                }
            }
        }
    }

    @Override
    public final void d(hy.a0_2.a_2 emitter) {
        BundleInfo bundleInfo = (BundleInfo) this.target;
        // The target bundle info is the only value passed to onNext.
        emitter.onNext(bundleInfo);
        emitter.a();
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ReactNestedScrollView reactNestedScrollView = (ReactNestedScrollView) this.target;
        if (!reactNestedScrollView.isBoundaryDisabled) {
            int maxScrollY = reactNestedScrollView.maxScrollY;
            int minScrollY = reactNestedScrollView.minScrollY;
            // Clamp only when the range is valid (min below max), the scroll moved down, and it
            // passed max. Example: max 1000, old 980, new 1040 gives scrollBy(0, -40), back to
            // 1000.
            if (minScrollY >= maxScrollY || scrollY - oldScrollY <= 0 || scrollY <= maxScrollY) {
                return;
            }
            AppLogger.debug("ReactNestedScrollView", "NestedScrollView scrolled beyond the specified boundary");
            OverScroller overScroller = reactNestedScrollView.scroller;
            if (overScroller != null) {
                // The running fling is stopped first so it cannot push past the boundary again
                // after the correction.
                overScroller.abortAnimation();
            }
            reactNestedScrollView.scrollBy(0, reactNestedScrollView.maxScrollY - scrollY);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        BaseChatActivity activity = (GroupChatActivity) this.target;
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        View titleBar = activity.getBinding().titleBar;
        int top = insets.top;
        // Only the top padding is replaced with the inset, so applying insets again sets the same
        // value instead of adding to it.
        titleBar.setPadding(titleBar.getPaddingLeft(), top, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        View rootLayout = activity.getBinding().rootLayout;
        int bottom = insets.bottom;
        if (rootLayout != null) {
            rootLayout.setPadding(rootLayout.getPaddingLeft(), rootLayout.getPaddingTop(), rootLayout.getPaddingRight(), bottom);
        }
        // The insets are returned as received, so they are not consumed here.
        return windowInsetsCompat;
    }

    @Override
    public final EventListener create(Call call) {
        EventListener eventListener = (EventListener) this.target;
        return EventListener.a(eventListener, call);
    }

    @Override
    public final List lookup(String hostname) {
        // The hostname is ignored; every host resolves to the same target list, which must be an
        // ArrayList.
        return (ArrayList) this.target;
    }
}
