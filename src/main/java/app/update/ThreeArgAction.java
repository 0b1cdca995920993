package app.update;

import android.app.Activity;

import com.soltarex.chat.datacenter.database.entity.User;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.user.GroupUserCache;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

/**
 * caseId selects the branch and how the three arguments are cast. The other kinds are left out:
 * nothing makes them, and no file holds their members.
 */
public final class ThreeArgAction implements Function0 {

    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    public ThreeArgAction(int caseId, Object first, Object second, Object third) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                Function0 updateClick = (Function0) this.first;
                Activity activity = (Activity) this.second;
                // A null callback falls back to opening the store. showDialog passes null here, so
                // its dialogs always use the fallback.
                if (updateClick != null) {
                    updateClick.invoke();
                } else {
                    AppUpdateManager.handleDefaultUpdate(activity);
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
