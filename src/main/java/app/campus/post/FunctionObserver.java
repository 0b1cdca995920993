/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: each onChanged value goes straight
 * to the function and its result is dropped. Equality and hash both come from the wrapped
 * function, so two wrappers around one function compare equal.
 */
package app.campus.post;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionAdapter {

    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = false;
        // Any Observer that also exposes a function delegate can match, not only this class.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            flag = Intrinsics.areEqual(this.function, ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return flag;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
