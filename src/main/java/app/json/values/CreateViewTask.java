/*
 * Completion action that launch gives to the hammer-app unzip; it posts the wrapped
 * CheckBundleTask to the main thread through InvokeRunnable.
 */
package app.json.values;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import app.network5.InvokeRunnable;

import tasks.ThreadManager;

public final class CreateViewTask extends Lambda implements Function0 {

    public final Function0<Unit> task;

    public CreateViewTask(CheckBundleTask checkBundleTask) {
        super(0);
        this.task = checkBundleTask;
    }

    @Override
    public final Object invoke() {
        ThreadManager.postToMainThread(new InvokeRunnable(3, this.task));
        return Unit.INSTANCE;
    }
}
