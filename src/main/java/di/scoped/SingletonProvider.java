/*
 * Caches the first value of a javax.inject Provider: get reads the volatile instance without
 * locking and, only while it holds the UNINITIALIZED sentinel, locks, rechecks, calls the delegate
 * once, stores the result and drops the delegate. provider() returns an existing SingletonProvider
 * unwrapped.
 */
package di.scoped;

import javax.inject.Provider;

/**
 * 单个provider相当于scope内的单例模式.
 */
public final class SingletonProvider<T> implements Provider<T>{
    /**
     * A sentinel rather than null marks a value not yet created, so a delegate returning null has
     * that null cached too.
     */
    public static final Object UNINITIALIZED = new Object();

    public static Provider provider(Provider delegate){
        if ((Object) delegate instanceof SingletonProvider) {
            return delegate;
        }
        return new SingletonProvider<>(delegate);
    }

    public volatile Object instance = UNINITIALIZED;

    public volatile Provider<T> delegate;

    public SingletonProvider(Provider<T> delegate){
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = this.instance;
        //双重检查的单例模式
        if(result == UNINITIALIZED){
            synchronized (this){
                result = instance;
                if(result == UNINITIALIZED){
                    result = delegate.get();
                    Object currentInstance = instance;
                    //再检查一次, 防止instance在delegate.get()中被递归初始化成不同的值
                    if(currentInstance != UNINITIALIZED && currentInstance != result){
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance + " & " + result + ". This is likely due to a circular "
                                        + "dependency.");
                    }
                    instance = result;
                    // Dropping the delegate after storing instance lets it be collected; later
                    // calls see the stored value and never reach it.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
