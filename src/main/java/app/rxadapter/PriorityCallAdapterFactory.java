/*
 * Builds Retrofit call adapters for RxJava return types, carrying a per-method priority and mode
 * taken from the method's annotations. get first scans the annotations, then branches on the raw
 * class of the return type. Completable gets a Void-typed adapter. Observable, Flowable, Single
 * and Maybe are unwrapped to their element type, and a Response<Foo> or Result<Foo> inside them is
 * unwrapped once more. Any other raw type gets null, so Retrofit moves on to its next factory.
 * configure must run before get for these types, because the shared NetworkDependencies supply the
 * error handler, executor and Gson to each ApiCallAdapter.
 */
package app.rxadapter;

import com.google.gson.Gson;
import com.lorvodex.skynet.annotations.Priority;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.Result;

import app.annotations2.ModeMarker;
import app.annotations2.PriorityMarker;
import app.annotations2.RuntimeMethodMarker;

import errors.ErrorHandler;

import network.config.ConfiguredCallAdapterFactory;
import network.config.NetworkDependencies;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PriorityCallAdapterFactory extends ConfiguredCallAdapterFactory {
    /**
     * Set by configure; every supported get call throws NullPointerException while it is still
     * null.
     */
    public NetworkDependencies config;

    @Override
    public final void configure(NetworkDependencies dependencies) {
        config = dependencies;
    }

    @Override
    public final CallAdapter get(Type type, Annotation[] annotations, Retrofit retrofit) {
        ApiCallAdapter apiCallAdapter = null;

        // Defaults when no marker annotation is present: MIDDLE priority, runtime allowed, mode 0.
        int priority = Priority.MIDDLE.getNum();
        boolean runtimeAllowed = true;
        int mode = 0;

        // When a marker type appears more than once, the later annotation overwrites the earlier
        // one's priority or mode.
        for (Annotation ann : annotations) {
            // Only the presence of RuntimeMethodMarker matters; none of its members are read.
            if (Intrinsics.areEqual(JvmClassMappingKt.getAnnotationClass(ann), Reflection.getOrCreateKotlinClass(RuntimeMethodMarker.class))) {
                runtimeAllowed = false;
            }
            if (Intrinsics.areEqual(JvmClassMappingKt.getAnnotationClass(ann), Reflection.getOrCreateKotlinClass(PriorityMarker.class))) {
                priority = ((PriorityMarker) ann).priority().getNum();
            }
            if (Intrinsics.areEqual(JvmClassMappingKt.getAnnotationClass(ann), Reflection.getOrCreateKotlinClass(ModeMarker.class))) {
                mode = ((ModeMarker) ann).mode();
            }
        }

        // Raw class of the declared return type, for example Single for Single<User>.
        Class rawType = getRawType(type);
        if (Intrinsics.areEqual(rawType, Completable.class)) {
            NetworkDependencies deps = config;
            // Dereferences config, so a missing configure call fails here with
            // NullPointerException before any adapter is built.
            if (deps == null) deps.getClass(); else deps.getClass();
            NetworkDependencies deps2 = config;
            ErrorHandler engine = deps2 == null ? null : deps2.engine;
            Executor executor = deps2 == null ? null : deps2.executor;
            Gson gson = deps2 == null ? null : deps2.gson;
            NetworkDependencies deps3 = config;
            if (deps3 == null) deps3.getClass(); else deps3.getClass();
            // Completable calls use Void as the response type, pass success-only as true, and set
            // only the last of the boolean flags.
            apiCallAdapter = new ApiCallAdapter<Object>(runtimeAllowed, engine, executor, gson, true, false, false, false, false, true, Void.class, priority, mode, null);
        } else {
            boolean isFlowable = Intrinsics.areEqual(rawType, Flowable.class);
            boolean isSingle = Intrinsics.areEqual(rawType, Single.class);
            boolean isMaybe = Intrinsics.areEqual(rawType, Maybe.class);
            // Returning null tells Retrofit that this factory does not handle the type.
            if (!Intrinsics.areEqual(rawType, Observable.class) && !isFlowable && !isSingle && !isMaybe) {
                return null;
            }
            if (!(type instanceof ParameterizedType)) {
                // Picks the type name for the message; Observable is the fallback when none of the
                // other three flags is set.
                String name = !isFlowable ? !isSingle ? isMaybe ? "Maybe" : "Observable" : "Single" : "Flowable";
                throw new IllegalStateException(name + " return type must be parameterized as "
                        + name + "<Foo> or " + name + "<? extends Foo>");
            }

            // Upper bound of the first type argument, so Observable<? extends Foo> yields Foo.
            Type generic = getParameterUpperBound(0, (ParameterizedType) type);
            Class responseType = getRawType(generic);
            boolean isSuccessOnly;
            boolean isResult;

            // Example: Single<Response<User>> reaches here with generic Response<User>, which is
            // unwrapped to User, and both isResult and isSuccessOnly end up false.
            if (Intrinsics.areEqual(responseType, Response.class)) {
                if (!(generic instanceof ParameterizedType)) {
                    throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
                }
                generic = getParameterUpperBound(0, (ParameterizedType) generic);
                isResult = false;
                isSuccessOnly = false;
            } else if (Intrinsics.areEqual(responseType, Result.class)) {
                if (!(generic instanceof ParameterizedType)) {
                    throw new IllegalStateException("Result must be parameterized as Result<Foo> or Result<? extends Foo>");
                }
                generic = getParameterUpperBound(0, (ParameterizedType) generic);
                isResult = true;
                isSuccessOnly = false;
            } else {
                isSuccessOnly = true;
                isResult = false;
            }

            NetworkDependencies deps = config;
            if (deps == null) deps.getClass(); else deps.getClass();
            NetworkDependencies deps2 = config;
            ErrorHandler engine = deps2 == null ? null : deps2.engine;
            Executor executor = deps2 == null ? null : deps2.executor;
            Gson gson = deps2 == null ? null : deps2.gson;
            NetworkDependencies deps3 = config;
            if (deps3 == null) deps3.getClass(); else deps3.getClass();
            apiCallAdapter = new ApiCallAdapter<Object>(runtimeAllowed, engine, executor, gson, isSuccessOnly, isResult, isFlowable, isSingle, isMaybe, false, generic, priority, mode, null);
        }
        return apiCallAdapter;
    }
}
