/*
 * Zero-argument callback run when a prepared bundle succeeds. It sets the shared downloaded flag,
 * notifies the optional callback with true and SUCCESS, and writes the current time into the
 * shared time ref. The refs are shared with PrepareDownload's chain, so these writes are visible
 * there.
 */
package app.zalsavan;

import app.bundle.UpdateResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class SuccessCallback extends Lambda implements Function0 {
    public final Ref.BooleanRef downloaded;
    public final Function2<Boolean, UpdateResult, Unit> callback;
    public final Ref.LongRef endTime;

    public SuccessCallback(Ref.BooleanRef downloaded, Function2<? super Boolean, ? super UpdateResult, Unit> function2, Ref.LongRef time) {
        super(0);
        this.downloaded = downloaded;
        this.callback = (Function2<Boolean, UpdateResult, Unit>) function2;
        this.endTime = time;
    }

    @Override
    public final Object invoke() {
        downloaded.element = true;
        Function2<Boolean, UpdateResult, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(true, UpdateResult.SUCCESS);
        }
        // The time is written after the callback returns, so the callback still sees the previous
        // value.
        endTime.element = System.currentTimeMillis();
        return Unit.INSTANCE;
    }
}
