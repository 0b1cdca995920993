package app.rn.recycle;

import app.preload.PoolState;
import app.rn.instance.ReactInstancePool;
import app.rn.instance.XhsRnInstance;

import java.util.ArrayList;

/**
 * Recycles the pooled RN engines marked dirty (the developer menu marks the engines of a bundle
 * dirty): each dirty engine that no page holds any more is destroyed, so the next page of that
 * bundle gets a fresh one.
 */
public final class InstanceRecycler {
    private InstanceRecycler() {
    }

    public static void recycle() {
        ArrayList<XhsRnInstance> dirty = new ArrayList<>();
        synchronized (ReactInstancePool.pool) {
            for (XhsRnInstance instance : ReactInstancePool.pool) {
                if (instance.state == PoolState.DIRTY && instance.refCount.get() <= 0 && !instance.released) {
                    dirty.add(instance);
                }
            }
        }
        for (XhsRnInstance instance : dirty) {
            instance.destroyInstance();
        }
    }
}
