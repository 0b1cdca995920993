/*
 * Retrofit converter factory that only decodes response bodies whose raw type is ApiResult, using
 * the Gson from the stored ConverterConfig. Request bodies and string parameters are left to other
 * factories by returning null, and configure must be called before any converter is requested.
 */
package retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;


import app.monitor.MiscUtils;
import app.network2.ConfigurableConverterFactory;
import app.network2.ConverterConfig;

import converters.ResultBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;

public final class ResultConverterFactory extends ConfigurableConverterFactory {
    
    public ConverterConfig config;

    @Override
    public final void configure(ConverterConfig converterConfig) {
        this.config = converterConfig;
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        type.toString();
        // Any other type returns null so later converter factories can handle it.
        if (!Intrinsics.areEqual(MiscUtils.getRawClass(type), ApiResult.class)) {
            return null;
        }
        // The adapter is fetched for the full generic type, so for ApiResult<User> Gson decodes
        // data as User rather than as a generic map.
        TypeAdapter adapter = (this.config == null ? null : this.config).gson.getAdapter(TypeToken.get(type));
        Gson gson = (this.config == null ? null : this.config).gson;
        (this.config == null ? null : this.config).getClass();
        return new ResultBodyConverter<>(gson, adapter);
    }

    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return null;
    }

    @Override
    public final Converter stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }

}
