package chat.message.tasks;

import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleStore;
import app.zalsavan.ZalsaVanManager;

import app.bundle.BundleInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * The kind picks the branch. Kinds 1 to 3 apply the mapper and cast its result to the expected
 * type. A mismatched result throws ClassCastException. Kind 0 (MessageRepository.applyFunction of
 * another version, which no file holds) is left out: nothing makes it.
 */
public final class ResultMapper implements Function {
    public final Function1 mapper;
    public final int kind;

    public ResultMapper(int i, Function1 function1) {
        this.kind = i;
        this.mapper = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 1:
                ReactBundleManager reactBundleManager = ReactBundleManager.INSTANCE;
                return (Observable) this.mapper.invoke(obj);
            case 2:
                ReactBundleStore reactBundleStore = ReactBundleStore.INSTANCE;
                return (BundleInfo) this.mapper.invoke(obj);
            // Every other kind ends up here.
            default:
                boolean enabled = ZalsaVanManager.bspatchEnabled;
                return (ObservableSource) this.mapper.invoke(obj);
        }
    }
}
