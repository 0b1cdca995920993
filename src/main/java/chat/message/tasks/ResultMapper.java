package chat.message.tasks;

import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleManager2;
import app.zalsavan.ZalsaVanManager;

import com.soltarex.chat.datacenter.message.MessageRepository;

import function.Function1;

import sx.t;

import tu.e;

import xx.o;

/**
 * The kind picks the branch. Kinds 1 to 3 apply the mapper and cast its result to the expected
 * type. A mismatched result throws ClassCastException.
 */
public final class ResultMapper implements o {
    public final Function1 mapper;
    public final int kind;

    public ResultMapper(int i, Function1 function1) {
        this.kind = i;
        this.mapper = function1;
    }

    @Override
    public final Object apply_2(Object obj) {
        switch (this.kind) {
            case 0:
                return MessageRepository.applyFunction(this.mapper, obj);
            case 1:
                ReactBundleManager reactBundleManager = ReactBundleManager.INSTANCE;
                return (sx.o) this.mapper.invoke(obj);
            case 2:
                ReactBundleManager2 reactBundleManager2 = ReactBundleManager2.INSTANCE;
                return (e) this.mapper.invoke(obj);
            // Every kind other than 0, 1 and 2 ends up here.
            default:
                boolean enabled = ZalsaVanManager.bspatchEnabled;
                return (t) this.mapper.invoke(obj);
        }
    }
}
