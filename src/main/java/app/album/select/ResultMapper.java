/*
 * Adapts a Kotlin Function1 to an RxJava Function, casting the result to the type its id names:
 * ArrayList, AlbumBean, ReactConfig, or BundleInfo for any other id.
 */
package app.album.select;

import app.bundle.BundleInfo;
import app.bundle.ReactConfig;
import app.zalsavan.ZalsaVanManager;

import com.soltarex.album.dataloader.bean.AlbumBean;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

/** Applies the wrapped function and casts its result. */
public final class ResultMapper implements Function {
    public final int id;
    public final Function1 function;

    public ResultMapper(int i, Function1 function1) {
        this.id = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.id;
        Function1 function1 = this.function;
        switch (i) {
            case 0:
                // Each cast checks the type at runtime, so a result of the wrong type throws
                // ClassCastException, while null passes through.
                return (ArrayList) function1.invoke(obj);
            case 1:
                return (AlbumBean) function1.invoke(obj);
            case 2:
                return (ReactConfig) function1.invoke(obj);
            default:
                {
                    boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
                    return (BundleInfo) function1.invoke(obj);
                }
        }
    }
}
