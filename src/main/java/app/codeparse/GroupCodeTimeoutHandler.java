package app.codeparse;

import com.soltarex.entitys.chat.GroupParseBean;

import app.log.AppLogger;
import app.monitor.MiscUtils;

import h20.CancellableContinuation;
import h20.CancellableContinuationImpl;

import sx.ObservableSource;
import sx.Observer;

// Fallback source used when the request times out: resumes the caller without a result.
public final class GroupCodeTimeoutHandler<T> implements ObservableSource {
    public final CancellableContinuation<GroupParseBean> callback;

    public GroupCodeTimeoutHandler(CancellableContinuationImpl cancellableContinuationImpl) {
        this.callback = cancellableContinuationImpl;
    }

    @Override
    public final void subscribe(Observer observer) {
        // The observer is never called. This source only logs and resumes the waiting caller with
        // null, the same result as a failed parse.
        AppLogger.error("GroupCodeParse", "api parseGroupCode timeout");
        MiscUtils.resumeIfActive(null, this.callback);
    }
}
