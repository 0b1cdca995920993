/*
 * Success callback for the group-code lookup. It logs the returned group id and resumes the
 * waiting continuation with the bean, or with null when the id is empty.
 */
package app.codeparse;


import com.soltarex.entitys.chat.GroupParseBean;

import kotlin.Unit;

import function.Function1;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import app.monitor.MiscUtils;
import unnamed.AppHelpers;


public final class GroupCodeSuccessHandler implements Function1 {
    public final CancellableContinuation<GroupParseBean> callback;

    public GroupCodeSuccessHandler(CancellableContinuationImpl cancellableContinuationImpl) {
        this.callback = cancellableContinuationImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        GroupParseBean groupParseBean = (GroupParseBean) obj;
        boolean hasGroupId = true;
        // An empty id counts as no match: groupId "" has length 0, so null is resumed instead of
        // the bean.
        if (groupParseBean.getGroupId().length() <= 0) {
            hasGroupId = false;
        }
        AppHelpers.logMessage("api parseGroupCode success: groupId=", groupParseBean.getGroupId(), "GroupCodeParse");
        MiscUtils.resumeIfActive(hasGroupId ? groupParseBean : null, this.callback);
        return Unit.INSTANCE;
    }
}
