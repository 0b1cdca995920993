/*
 * Click handler chosen by type. Type 0 routes from the current context to the yearbook_chat_input
 * target, passing the user's school id. Other types return without acting.
 */
package app.callbacks;

import android.content.ContextWrapper;
import android.view.View;

import app.account.AccountUtils;
import com.soltarex.chat.conversation.adapter.binder.ChatSendStatusViewHolder;
import com.soltarex.common.account.data.School;
import com.lorvodex.utils.XYUtilsCenter;
import app.router.UrlRouter;

import java.util.ServiceLoader;

public final class YearbookClickListener implements View.OnClickListener {
    public final int type;

    public YearbookClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // Uses the first UrlRouter registered with ServiceLoader; with none registered the
                // click is ignored.
                Object service = kotlin.collections.CollectionsKt.firstOrNull(ServiceLoader.load(UrlRouter.class));
                UrlRouter urlRouter = (UrlRouter) service;
                if (urlRouter == null) {
                    return;
                }
                ContextWrapper contextWrapper = XYUtilsCenter.getCurrentContext();
                School userSchool = AccountUtils.getSchoolInfo();
                String schoolId = userSchool != null ? userSchool.getSchoolId() : null;
                // A missing school or school id becomes an empty string, so routing still runs;
                // for example, no school info gives schoolId "".
                urlRouter.route(contextWrapper, "yearbook_chat_input", schoolId == null ? "" : schoolId, true);
                return;
            }
            case 1: {
                int i2 = ChatSendStatusViewHolder.$stable;
                return;
            }
            default: {
                return;
            }
        }
    }
}
