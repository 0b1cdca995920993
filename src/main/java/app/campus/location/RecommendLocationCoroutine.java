/*
 * Coroutine body that asks the campus post view model's UI state to fetch a recommended location
 * for a fixed latitude and longitude. It captures the view model and the coordinates when built,
 * and each run makes that one call and returns Unit without suspending.
 */
package app.campus.location;

import com.soltarex.post.viewmodel.CampusPostViewModel;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;


import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "com.soltarex.post.viewmodel.CampusPostViewModel$fetchRecommendLocation$1",
               f = "CampusPostViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class RecommendLocationCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The 2 is the Function2 arity; coordinates are stored as given, with no range check.
    public RecommendLocationCoroutine(CampusPostViewModel campusPostViewModel, double lat, double lng, Continuation<? super RecommendLocationCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.viewModel = campusPostViewModel;
        this.latitude = lat;
        this.longitude = lng;
    }

    public final CampusPostViewModel viewModel;
    public final double latitude;
    public final double longitude;

    // A fresh copy per launch keeps the same view model and coordinates but reports to the new
    // completion.
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new RecommendLocationCoroutine(this.viewModel, this.latitude, this.longitude, (Continuation) $completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((RecommendLocationCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        // A failed incoming Result is rethrown before the fetch is requested.
        ResultKt.throwOnFailure($result);
        viewModel.getUiState().fetchRecommendLocation(latitude, longitude);
        return Unit.INSTANCE;
    }
}
