/*
 * Runs one of two UI jobs, chosen by the kind fixed at construction. Kind 0 looks up the current
 * POI detail component through PoiDetailService.PoiDetailRefs. Only when that component and its
 * lifecycle owner both exist, it launches a coroutine in the owner's lifecycle scope that calls
 * takeMapScreenshot with the view cast to XYMapView; otherwise it does nothing. Any other kind
 * treats the view as a barrage layout and finds its scroll, text and container children. It then
 * posts a DeferredAction to the text view, so the action runs on the UI thread after work already
 * queued there.
 */
package app.poi3;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.barrage.BarrageManager;
import app.barrage.DeferredAction;

import app.poi.detail.PoiDetailComponent;

import com.soltarex.map.R;

import com.lorvodex.redmap.basemap.XYMapView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;

public final class BarrageRunnable implements Runnable {
    public final int kind;
    public final View view;

    public BarrageRunnable(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void run() {
        LifecycleOwner lifecycleOwner;
        LifecycleCoroutineScope lifecycleScope;
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                PoiDetailComponent component = PoiDetailService.PoiDetailRefs.INSTANCE.getPresenter();
                if (component != null && (lifecycleOwner = component.getLifecycleOwner()) != null && (lifecycleScope = LifecycleOwnerKt.getLifecycleScope(lifecycleOwner)) != null) {
                    BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> component.takeMapScreenshot((XYMapView) view, (Continuation) continuation));
                    return;
                }
                return;
            default:
                ArrayList arrayList = BarrageManager.pendingBarrageList;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_barrage_content);
                TextView textView = (TextView) view.findViewById(R.id.tv_barrage_combined);
                View findViewById = view.findViewById(R.id.cl_barrage_container);
                textView.post(new DeferredAction(textView, findViewById, horizontalScrollView, view));
                return;
        }
    }
}
