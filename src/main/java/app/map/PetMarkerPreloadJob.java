/*
 * Coroutine body that queues image loads for a pet marker through Glide. It makes one request for
 * the view's default image URL, then one per URL in its animation list, and submits each with its
 * own target on the same executor. It never suspends and returns m.a once every request has been
 * submitted.
 */
package app.map;

import com.bumptech.glide.l_2;
import com.soltarex.map.ui.marker.pet.PetMarkerView;

import fz.m;

import h20.d0;

import java.util.List;
import java.util.concurrent.Executor;

import lz.e;
import lz.i;

import n2.f;

import function.Function2;

@e(c = "com.soltarex.map.ui.marker.pet.PetMarkerView$preloadAnimationImages$1", f = "PetMarkerView.kt", l = {}, m = "invokeSuspend")
public final class PetMarkerPreloadJob extends i implements Function2 {
    public final PetMarkerView markerView;

    public PetMarkerPreloadJob(PetMarkerView petMarkerView, jz.d<? super PetMarkerPreloadJob> continuation) {
        super(2, (jz.d) continuation);
        this.markerView = petMarkerView;
    }

    @Override
    public final jz.d<m> create(Object obj, jz.d<?> continuation) {
        return (jz.d<m>) (jz.d) new PetMarkerPreloadJob(this.markerView, (jz.d) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance bound to the same marker view and runs it at
        // once with m.a as its input.
        return ((PetMarkerPreloadJob) (Object) create((d0) obj, (jz.d) obj2)).invokeSuspend(m.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kz.a_2 coroutineSingletons = kz.a_2.COROUTINE_SUSPENDED;
        fz.i.a(obj);
        PetMarkerView petMarkerView = this.markerView;
        l_2 request = com.bumptech.glide.b_2.e(petMarkerView.getContext()).k(PetMarkerView.defaultImageUrlOf(petMarkerView));
        f target = new f<>(request.H);
        Executor executor = q2.d.a;
        request.O(target, null, request, executor);
        for (String url : (List<String>) PetMarkerView.animationUrlsOf(petMarkerView)) {
            l_2 urlRequest = com.bumptech.glide.b_2.e(petMarkerView.getContext()).k(url);
            urlRequest.O(new f<>(urlRequest.H), null, urlRequest, executor);
        }
        return m.a;
    }
}
