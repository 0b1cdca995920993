/*
 * Receives the File produced by a save step. It reports {"result": 0} when the file exists, or
 * {"result": -1} when the file is null or missing. An existing file is also handed to
 * PublicMediaMover, which is submitted through ThreadManager with the IO thread type.
 */
package app.bridge4;

import android.app.Activity;

import app.react.ResultForwarder;

import kotlin.Unit;
import com.google.gson.JsonObject;

import java.io.File;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import tasks.ThreadManager;

import threadpool.config.ThreadType;

public final class FileResultHandler extends Lambda implements Function1 {
    public final Activity activity;
    public final Function1<JsonObject, Unit> callback;

    public FileResultHandler(Activity activity, ResultForwarder resultForwarder) {
        super(1);
        this.activity = activity;
        this.callback = resultForwarder;
    }

    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        int i;
        if (file != null && file.exists()) {
            this.activity.getApplication();
            if (file.exists()) {
                PublicMediaMover mover = new PublicMediaMover(file);
                ThreadManager.executeWithPriority(mover, ThreadType.IO);
            }
            // 0 reflects only that the file exists, not how the move ends, because the reply is
            // sent right after the task is submitted.
            i = 0;
        } else {
            i = -1;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("result", Integer.valueOf(i));
        this.callback.invoke(jsonObject);
        return Unit.INSTANCE;
    }
}
