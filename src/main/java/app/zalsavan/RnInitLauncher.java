/*
 * Zero-argument callback that schedules InitBasedirTask on an IO thread through ThreadManager and
 * returns Unit. The shared instance holds no state, so it can be reused.
 */
package app.zalsavan;

import kotlin.jvm.functions.Function0;
import tasks.ThreadManager;

public final class RnInitLauncher extends kotlin.jvm.internal.Lambda implements Function0 {

    public static final RnInitLauncher instance = new RnInitLauncher();

    public RnInitLauncher() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ThreadManager.executeIoTask(new InitBasedirTask());
        return kotlin.Unit.INSTANCE;
    }
}
