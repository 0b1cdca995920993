/*
 * Turns the result of a location request into a recommended-location lookup in the post ViewModel.
 * Both callbacks launch a RecommendLocationCoroutine in the ViewModel's scope. On success it
 * passes the reported latitude and longitude; on error it passes 0.0 and 0.0, so the lookup runs
 * either way.
 */
package app.campus.post;

import androidx.lifecycle.ViewModelKt;

import app.campus.location.RecommendLocationCoroutine;
import app.devicestatus.DeviceStatusResponse;
import app.devicestatus.LocationInfo2;
import app.location2.LocationService;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.post.viewmodel.CampusPostViewModel;

/**
 * 位置回调实现。
 */
public final class LocationCallbackImpl implements LocationService.LocationCallback {
    public final CampusPostActivity activity;

    public LocationCallbackImpl(CampusPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(DeviceStatusResponse error) {
        CampusPostActivity a = activity;
        CampusPostViewModel vm = a.getViewModel();
        vm.getClass();
        // The error object is not read; the lookup still runs, with coordinates 0.0, 0.0.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
            new RecommendLocationCoroutine(vm, 0.0, 0.0, null));
    }

    @Override
    public final void onSuccess(LocationInfo2 location) {
        CampusPostViewModel vm = activity.getViewModel();
        double lat = location.getLatitude();
        double lng = location.getLongtitude();
        vm.getClass();
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
            new RecommendLocationCoroutine(vm, lat, lng, null));
    }
}
