/*
 * Runs submitted callbacks one at a time, in posting order, on a single background thread named
 * longlink_callback. That thread starts when the class loads and is not stopped by this class.
 * Each command is wrapped in CallbackTask and posted to the thread's Handler.
 */
package app.longlink2;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * 回调执行器
 * 将回调任务切换到指定的线程执行
 */
public final class CallbackExecutor implements Executor {
    public static final CallbackExecutor INSTANCE = new CallbackExecutor();

    public static final Handler handler;

    static {
        // 创建一个后台线程
        HandlerThread handlerThread = new HandlerThread("longlink_callback");
        // The thread must be started before getLooper(), which waits until the looper exists.
        handlerThread.start();
        
        // 获取线程的 Handler
        Handler looper = new Handler(handlerThread.getLooper());

        handler = looper;
    }

    /**
     * 实现 Executor 接口
     * 将任务切换到后台线程执行
     */
    @Override
    public final void execute(Runnable command) {
        handler.post(new CallbackTask(command));
    }

    /**
     * 回调任务包装类
     */
    public static final class CallbackTask implements Runnable {
        public final Runnable task;

        public CallbackTask(Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            task.run();
        }
    }
}
