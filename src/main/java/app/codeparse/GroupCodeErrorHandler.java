/*
 * Error callback for the group-code lookup. It logs the throwable's message under the
 * GroupCodeParse tag and resumes the waiting continuation with null, so a failed request looks to
 * the caller the same as text that holds no code.
 */
package app.codeparse;

import com.soltarex.entitys.chat.GroupParseBean;

import kotlin.Unit;

import function.Function1;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import app.monitor.MiscUtils;
import unnamed.LifecycleLogUtils;


public final class GroupCodeErrorHandler implements Function1 {
    public final CancellableContinuation<GroupParseBean> callback;

    public GroupCodeErrorHandler(CancellableContinuationImpl cancellableContinuationImpl) {
        this.callback = cancellableContinuationImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable throwable = (Throwable) obj;
        LifecycleLogUtils.logDebugMessage("api parseGroupCode error: ", throwable.getMessage(), "GroupCodeParse");
        MiscUtils.resumeIfActive(null, this.callback);
        return Unit.INSTANCE;
    }
}
