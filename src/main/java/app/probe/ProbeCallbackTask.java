/*
 * Serves two unrelated callbacks, chosen by constructor. Built with a ProbeTask and a host, it is
 * an RxJava source that emits the host's address list from SystemDns. Built with an Activity and a
 * callback, it is a React Native UI block that captures a view and reports the result. The target
 * and argument fields hold different types depending on the constructor, so each method casts them
 * and works only on an instance built by the matching constructor.
 */
package app.probe;

import android.app.Activity;

import app.bridge3.ViewCapture;
import app.dns.SystemDns;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.google.gson.Gson;

import config2.AppConstants;

import kotlin.jvm.functions.Function2;

public final class ProbeCallbackTask implements ObservableOnSubscribe, UIBlock {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        ProbeTask probeTask = (ProbeTask) this.target;
        String host = (String) this.argument;
        probeTask.getClass();
        Gson gson = AppConstants.gson;
        int i = this.kind;
        // Every branch picks Pooled, so kind has no effect on the lookup here.
        ProbeTask.ProbeSource probeSource = i != 1 ? i != 2 ? i != 3 ? i != 4 ? ProbeTask.ProbeSource.Pooled : ProbeTask.ProbeSource.Pooled : ProbeTask.ProbeSource.Pooled : ProbeTask.ProbeSource.Pooled : ProbeTask.ProbeSource.Pooled;
        AppConstants.placeholder.getClass();
        emitter.onNext(new SystemDns().lookup(host));
    }

    @Override
    public final void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        String capture;
        Exception exc;
        Activity activity = (Activity) this.target;
        Function2 callback = (Function2) this.argument;
        try {
            capture = ViewCapture.captureView(this.kind, nativeViewHierarchyManager, activity);
            exc = null;
        } catch (Exception e) {
            capture = "";
            exc = e;
        }
        // An empty capture is reported as an empty string together with exc. exc is the thrown
        // exception, or null when captureView returned an empty string without throwing.
        if (capture.length() == 0) {
            callback.invoke("", exc);
        } else {
            callback.invoke(capture, null);
        }
    }

    public ProbeCallbackTask(int kind, Activity activity, Function2 callback) {
        this.kind = kind;
        this.target = activity;
        this.argument = callback;
    }

    public ProbeCallbackTask(ProbeTask probeTask, int kind, String host) {
        this.target = probeTask;
        this.kind = kind;
        this.argument = host;
    }
}
