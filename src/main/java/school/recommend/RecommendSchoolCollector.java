/*
 * Bridges a flow of request states for recommended-school data to plain callbacks for loading,
 * success with the model, and error with code and message. The three type checks in emit are
 * separate ifs, not else-ifs. emit never suspends: it runs any matching callbacks synchronously
 * and then returns m.a.
 */
package school.recommend;

import com.soltarex.entitys.RecommendSchoolListModel;

import app.network.call.RequestResult;

import fz.m;

import k20.g;

import kotlin.jvm.functions.Function0;

import function.Function1;
import function.Function2;

/**
 * Sends each emitted RequestResult to the matching callback. Any callback may be null, and then that
 * outcome is dropped.
 */
public final class RecommendSchoolCollector<T> implements g {
    public final Function0<m> onLoading;
    public final Function1<RecommendSchoolListModel, m> onSuccess;
    public final Function2<Integer, String, m> onError;

    public RecommendSchoolCollector(Function0<m> function0, Function1<? super RecommendSchoolListModel, m> function1, Function2<? super Integer, ? super String, m> function2) {
        this.onLoading = function0;
        // These casts only drop the wildcard variance; with erasure they check nothing at run
        // time.
        this.onSuccess = (Function1<RecommendSchoolListModel, m>) function1;
        this.onError = (Function2<Integer, String, m>) function2;
    }

    @Override
    public final Object emit(Object obj, jz.d continuation) {
        // The value must be a RequestResult or the cast throws. A subtype outside the three handled here
        // is ignored.
        RequestResult result2 = (RequestResult) obj;
        if (result2 instanceof RequestResult.LoadingResult) {
            Function0<m> function0 = this.onLoading;
            if (function0 != null) {
                function0.invoke();
            }
        }
        if (result2 instanceof RequestResult.SuccessResult) {
            // The data is cast before onSuccess is checked for null, so a success carrying another
            // type throws ClassCastException even when there is no success callback.
            RecommendSchoolListModel recommendSchoolListModel = (RecommendSchoolListModel) ((RequestResult.SuccessResult) result2).data;
            Function1<RecommendSchoolListModel, m> function1 = this.onSuccess;
            if (function1 != null) {
                function1.invoke(recommendSchoolListModel);
            }
        }
        if (result2 instanceof RequestResult.ErrorResult) {
            RequestResult.ErrorResult errorResult = (RequestResult.ErrorResult) result2;
            // The int code is boxed here so it matches the Integer parameter of onError.
            Integer valueOf = Integer.valueOf(errorResult.code);
            Function2<Integer, String, m> function2 = this.onError;
            if (function2 != null) {
                function2.invoke(valueOf, errorResult.message);
            }
        }
        return m.a;
    }
}
