package app.callbacks;

import animation.pag.PagViewDelegate;

import pagview.PagViewManager;

import kotlin.jvm.functions.Function1;

import app.zalsavan.ReactBundleManager;

/**
 * mode picks how source is applied. Modes 0 and 2 cast the result to io.reactivex.ObservableSource, so the function must
 * return one. Any mode above 2 treats source as a PagViewDelegate and the argument as a
 * PagViewManager.
 */
public final class ChainedOperator implements io.reactivex.functions.Function {
    public final int mode;

    public final Object source;

    /**
     * Arguments come as source first, then mode.
     */
    public ChainedOperator(Object obj, int i) {
        this.mode = i;
        this.source = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0: {
                return (io.reactivex.ObservableSource) ((Function1) this.source).invoke(obj);
            }
            case 1: {
                // The map layer's Rx lambda hands the value to the function it holds.
                return ((Function1) this.source).invoke(obj);
            }
            case 2: {
                Function1 function = (Function1) this.source;
                ReactBundleManager instance = ReactBundleManager.INSTANCE;
                return (io.reactivex.ObservableSource) function.invoke(obj);
            }
            default: {
                PagViewDelegate delegate = (PagViewDelegate) this.source;
                PagViewManager manager = (PagViewManager) obj;
                delegate.animationView.getContext();
                return manager.load();
            }
        }
    }
}
