/*
 * Retrofit converter factory that chooses, per endpoint, how request and response bodies are
 * turned into and out of JSON. It uses the Gson instance and hook list held in the
 * ConverterConfig. resolveOptions folds the marker annotations on a method into a FeatureFlags
 * object. Those flags, the declared type and a cold-launch setting then pick one of the converters
 * in this package. configure must run before any converter is requested, since config is read
 * without a null check.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import app.annotations2.RetainedFlag;
import app.annotations2.RetainedNoDebug;
import app.annotations2.RetainedTag;
import app.annotations2.RuntimeMarker;
import app.config.ColdLaunchConfig;
import app.network2.ConfigurableConverterFactory;
import app.network2.ConverterConfig;
import app.network2.FeatureFlags;
import app.runtime.NetworkEnvironment;

import retrofit2.Converter;
import retrofit2.Retrofit;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ApiConverterFactory extends ConfigurableConverterFactory {

    // Options keep their defaults unless one of the marker annotations is present.
    public static FeatureFlags resolveOptions(Type type, Annotation[] annotations) {
        FeatureFlags featureFlags = new FeatureFlags();
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                // Annotations are matched by their Kotlin class. Several markers can stack, each
                // changing one flag, and a repeated marker just sets the same value again.
                if (Intrinsics.areEqual(JvmClassMappingKt.getAnnotationClass(annotation), Reflection.getOrCreateKotlinClass(RetainedFlag.class))) {
                    Objects.toString(type);
                    featureFlags.enabled = false;
                } else if (Intrinsics.areEqual(JvmClassMappingKt.getAnnotationClass(annotation), Reflection.getOrCreateKotlinClass(RetainedNoDebug.class))) {
                    Objects.toString(type);
                    featureFlags.debugMode = false;
                } else if (Intrinsics.areEqual(JvmClassMappingKt.getAnnotationClass(annotation), Reflection.getOrCreateKotlinClass(RetainedTag.class))) {
                    featureFlags.strictMode = true;
                } else if (Intrinsics.areEqual(JvmClassMappingKt.getAnnotationClass(annotation), Reflection.getOrCreateKotlinClass(RuntimeMarker.class))) {
                    featureFlags.ignoreErrors = true;
                }
            }
        }
        return featureFlags;
    }

    /**
     * Holds the shared Gson and the hooks handed to every response converter; each configure call
     * replaces it whole.
     */
    public ConverterConfig config;

    @Override
    public final void configure(ConverterConfig config) {
        this.config = config;
    }

    @Override
    public final Converter requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {

        // Only the method annotations are consulted; parameterAnnotations play no part in the
        // choice.
        boolean useTypeTokenRequest =
                resolveOptions(type, methodAnnotations).strictMode;

        if (useTypeTokenRequest) {
            Gson gson = this.config.gson;
            // This converter looks up the adapter on every convert call rather than here.
            return new TypeTokenRequestBodyConverter(gson, TypeToken.get(type));
        } else {
            Gson gson = this.config.gson;
            // The adapter is resolved now and shared by every request of this endpoint.
            TypeAdapter adapter = this.config.gson.getAdapter(TypeToken.get(type));
            return new RequestBodyConverter(gson, adapter);
        }
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        FeatureFlags options;
        // An exact String.class match returns the raw text before any annotation is read, so
        // markers on a String endpoint have no effect.
        if (Intrinsics.areEqual(type, String.class)) {
            Gson gson = this.config.gson;
            return new StringResponseBodyConverter(gson, this.config.converters);
        } else {
            options = resolveOptions(type, annotations);
        }
        // ignoreErrors takes precedence over strictMode and the lab switch: the body is decoded
        // through the ApiResponse envelope.
        if (options.ignoreErrors) {
            Gson gson = this.config.gson;
            return new WrappedResponseBodyConverter(gson, TypeToken.get(type), this.config.converters, options);
        }
        if (!options.strictMode) {
            // The environment may report no cold-launch config; null counts as the lab switch
            // being off.
            ColdLaunchConfig coldLaunchConfig = NetworkEnvironment.current.getColdLaunchConfig();
            boolean enableAdapterLab = coldLaunchConfig != null &&
                    coldLaunchConfig.getCallerGsonAdapterLabEnable();

            // Example: with no markers and the switch off, the result is
            // AdapterResponseBodyConverter. The same endpoint with the switch on, or any
            // strictMode endpoint, falls through to JsonResponseBodyConverter below.
            if (!enableAdapterLab) {
                Gson gson = this.config.gson;
                TypeAdapter adapter = this.config.gson.getAdapter(TypeToken.get(type));
                return new AdapterResponseBodyConverter(gson, adapter, this.config.converters, options);
            }
        }
        Gson gson = this.config.gson;
        // Same unwrapping rules as the adapter path, but the adapter is looked up on each convert
        // call.
        return new JsonResponseBodyConverter(gson, TypeToken.get(type), this.config.converters, options);
    }

    @Override
    public final Converter stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory builds no string converters, so it moves on
        // to later factories or its default.
        return null;
    }
}
