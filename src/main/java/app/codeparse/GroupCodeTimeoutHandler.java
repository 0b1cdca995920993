/*
 * Fallback source handed to the Rx timeout in GroupCodeParser; it is subscribed only when the 2000
 * ms window passes without an item.
 */
package app.codeparse;

import com.soltarex.entitys.chat.GroupParseBean;

import app.log.AppLogger;
import app.monitor.MiscUtils;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

// Fallback source used when the request times out: resumes the caller without a result.
public final class GroupCodeTimeoutHandler<T> implements ObservableSource {
    public final CancellableContinuation<GroupParseBean> callback;

    public GroupCodeTimeoutHandler(CancellableContinuationImpl cancellableContinuationImpl) {
        this.callback = cancellableContinuationImpl;
    }

    @Override
    public final void subscribe(Observer observer) {
        AppLogger.error("GroupCodeParse", "api parseGroupCode timeout");
        // Logs the timeout and resumes the shared continuation with null, the same outcome as a
        // failed or empty lookup.
        MiscUtils.resumeIfActive(null, this.callback);
    }
}
