package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import app.map.api.MapEventListener;
import redmap.adapter.MarkerAdapter;
import app.map3.QMapView;
import app.bundle.BundleInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Dns;

/**
 * Each method casts target to a different type, so an instance serves only the interface whose
 * target type it was built with; calling any other method throws ClassCastException. Its
 * album-result callback (ScrollOrFinishTask, out, and CampusPostActivity.onImagesSelected), RN
 * nested-scroll boundary (ReactNestedScrollView), chat title-bar insets
 * (ImBaseChatActivityBinding.rootLayout) and OkHttp event-listener factory (EventListener's
 * synthetic a()) are left out: nothing in the tree makes them, and they call members that no
 * file or served library holds.
 */
public final class ListenerAdapter implements SwipeRefreshLayout.OnRefreshListener, Dns, TencentMap.OnMarkerClickListener, ObservableOnSubscribe<BundleInfo> {
    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onRefresh() {
        DailyFeedListActivity activity = (DailyFeedListActivity) this.target;
        DailyFeedListViewModel viewModel = activity.getViewModel();
        // Reloads the feed for the school id currently held by the view model.
        viewModel.loadFeedData(viewModel.getSchoolId(), true);
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Every registered listener is told about the click through a new MarkerAdapter wrapping
        // the marker; the list is cast to ArrayList, so any other list type fails here.
        for (MapEventListener mapEventListener : (ArrayList<MapEventListener>) ((QMapView) this.target).mapEventListeners) {
            mapEventListener.onMarkerClick(new MarkerAdapter(marker));
        }
        return true;
    }

    @Override
    public final void subscribe(ObservableEmitter<BundleInfo> emitter) {
        BundleInfo bundleInfo = (BundleInfo) this.target;
        // The target bundle info is the only value passed to onNext.
        emitter.onNext(bundleInfo);
        emitter.onComplete();
    }

    @Override
    public final List lookup(String hostname) {
        // The hostname is ignored; every host resolves to the same target list, which must be an
        // ArrayList.
        return (ArrayList) this.target;
    }
}
