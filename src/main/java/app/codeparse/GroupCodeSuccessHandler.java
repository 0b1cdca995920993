package app.codeparse;

import app.log.AppLogger;

import com.soltarex.entitys.chat.GroupParseBean;

import kotlin.Unit;

import function.Function1;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import app.monitor.MiscUtils;


public final class GroupCodeSuccessHandler implements Function1 {
    public final CancellableContinuation<GroupParseBean> callback;

    public GroupCodeSuccessHandler(CancellableContinuationImpl cancellableContinuationImpl) {
        this.callback = cancellableContinuationImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        GroupParseBean groupParseBean = (GroupParseBean) obj;
        boolean hasGroupId = true;
        // An empty groupId counts as no result.
        if (groupParseBean.getGroupId().length() <= 0) {
            hasGroupId = false;
        }
        // The success line is logged even when the id is empty and the caller then gets null.
        AppLogger.debug("GroupCodeParse", "api parseGroupCode success: groupId=" + groupParseBean.getGroupId());
        // The bean is passed on only when its groupId is non-empty.
        MiscUtils.resumeIfActive(hasGroupId ? groupParseBean : null, this.callback);
        return Unit.INSTANCE;
    }
}
