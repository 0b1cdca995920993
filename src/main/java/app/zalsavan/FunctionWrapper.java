package app.zalsavan;


import com.soltarex.chat.conversation.ChatActivity;

import app.bundle.BundleInfo;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to the Rx consumer and function interfaces; kind selects the call site.
public final class FunctionWrapper implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final int kind;
    public final Function1 function;

    public FunctionWrapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void accept(Object value) {
        int kind = this.kind;
        Function1 fn = function;
        // Any kind other than 0 takes the default branch. Both branches invoke the function in the
        // same way.
        switch (kind) {
            case 0:
                {
                    fn.invoke(value);
                    return;
                }
            default:
                {
                    ReactBundleStore instance = ReactBundleStore.INSTANCE;
                    fn.invoke(value);
                    return;
                }
        }
    }

    @Override
    public Object apply(Object value) {
        int kind = this.kind;
        Function1 fn = function;
        // The cast follows kind: io.reactivex.ObservableSource for 0, BundleInfo otherwise. MapDownloadSuccess passes kind
        // 1, and any other return type throws ClassCastException.
        switch (kind) {
            case 0:
                {
                    int mode = ChatActivity.$stable;
                    return (io.reactivex.ObservableSource) fn.invoke(value);
                }
            default:
                return (BundleInfo) fn.invoke(value);
        }
    }
}
