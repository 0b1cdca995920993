/*
 * Creates a new Gson on each call. BundleRecord hands INSTANCE to LazyKt.lazy, so each record
 * builds its Gson on first use.
 */
package app.zalsavan;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GsonFactory extends Lambda implements Function0 {


    public static final GsonFactory INSTANCE;

    static{
        var tmp = new GsonFactory();
        INSTANCE = tmp;
    }

    public GsonFactory() {
        super(0);
    }

    @Override
    public Object invoke(){
        return new Gson();
    }
}
