package prefetch;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

import function.FunctionBase;

public final class GsonFactory extends FunctionBase implements Function0 {
    public static final GsonFactory INSTANCE = new GsonFactory();

    public GsonFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Gson();
    }
}
