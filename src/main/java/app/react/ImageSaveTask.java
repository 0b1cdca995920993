/*
 * Runs the granted-permission branch of the image save: when invoked it wraps the FetchRequest in
 * a one-item Observable and maps it to a File on an IO dispatcher thread, through a ResponseMapper
 * built on DataUriSaver.INSTANCE, then subscribes within the activity's scope. Success goes
 * through ResultConsumer to FileResultHandler and errors go through IndexedConsumer to
 * ErrorResultCallback. Both paths are given the same ResultForwarder, which wraps the caller's
 * callback.
 */
package app.react;

import android.app.Activity;


import app.album.select.ResponseMapper;
import app.bridge4.DataUriSaver;
import app.bridge4.ErrorResultCallback;
import app.bridge4.FileResultHandler;

import app.dispatch.ResultConsumer;

import java.io.File;

import app.plugin.ResultCallback;

import app.webview.fetch.FetchRequest;

import album.thumbnail.IndexedConsumer;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tasks.ThreadManager;

public final class ImageSaveTask extends Lambda<Unit> implements Function0<Unit> {
    public final Activity activity;
    public final FetchRequest imageData;
    public final ResultCallback callback;

    public ImageSaveTask(Activity activity, FetchRequest imageData, ResultCallback callback) {
        super(0);
        this.activity = activity;
        this.imageData = imageData;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        ResultForwarder forwarder = new ResultForwarder(callback);

        // subscribeOn moves the mapping, and so the file write, off the calling thread. When the
        // activity is not a ScopeProvider, the subscription is UNBOUND and is not disposed along
        // with the activity.
        Observable.just(imageData)
            .subscribeOn(ThreadManager.newIoDispatcher())
            .map((Function<FetchRequest, File>) new ResponseMapper(DataUriSaver.INSTANCE, 1))
            .as(AutoDispose.autoDisposable(
                activity instanceof ScopeProvider ? (ScopeProvider) activity : ScopeProvider.UNBOUND
            ))
            .subscribe(
                new ResultConsumer(24, new FileResultHandler(activity, forwarder)),
                new IndexedConsumer(new ErrorResultCallback(forwarder), 15)
            );

        return Unit.INSTANCE;
    }
}
