/*
 * Wraps one deferred call per instance as a no-argument function, chosen by kind. Kinds 0 and 1
 * write a string value under a key into the chat or group-chat cache, and kind 2 replaces messages
 * in the message cache. Any other kind clears the map activity's barrages, zeroes its cool-down
 * counters and then launches a campus update on the activity's lifecycle scope. The fields are
 * untyped and each branch casts them, so the objects passed in must match the kind.
 */
package app.chat.tasks;

import androidx.lifecycle.LifecycleOwnerKt;

import app.map.action.SchoolCampusUpdater;

import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.message.MessageCache;
import com.soltarex.map.ui.MapActivity;

import runtime.Unit;

import app.barrage.BarrageManager;

import async.CoroutineLauncher;

import app.log.AppLogger;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class BarrageResetTask implements Function0 {
    public final Object extra;
    public final String key;
    public final int kind;
    public final Object target;

    /**
     * Fixes kind to 2, so the list and the message cache sit where the message-replace branch
     * casts them.
     */
    public BarrageResetTask(List list, MessageCache messageCache, String str) {
        this.kind = 2;
        this.target = list;
        this.extra = messageCache;
        this.key = str;
    }

    /**
     * Key is the third argument and extra the fourth: for example, kind 0 with a ChatCache, a key
     * and a string value.
     */
    public BarrageResetTask(int i, Object obj, String str, String str2) {
        this.kind = i;
        this.target = obj;
        this.key = str;
        this.extra = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        String str = this.key;
        Object obj = this.extra;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return ChatCache.updateChatValue((ChatCache) obj2, str, (String) obj);
            case 1:
                return GroupChatCache.updateGroupChatValue((GroupChatCache) obj2, str, (String) obj);
            case 2:
                return MessageCache.replaceMessages((List) obj2, (MessageCache) obj, str);
            default:
                MapActivity MapActivity = (MapActivity) obj2;
                String str2 = (String) obj;
                BarrageManager barrageManager = MapActivity.barrageManager;
                if (barrageManager == null) {
                    barrageManager = null;
                }
                barrageManager.clearBarrages();
                BarrageManager barrageManager2 = MapActivity.barrageManager;
                if (barrageManager2 == null) {
                    barrageManager2 = null;
                }
                // Resets the count and the start time together, so no partial cool-down carries
                // into the update launched below.
                barrageManager2.coolDownCount = 0;
                barrageManager2.coolDownStartTime = 0L;
                AppLogger.log("BarrageManager", "resetCoolDownState: Cool down state reset");
                // Launching in the activity's lifecycle scope ties the campus update to that
                // activity, and key and extra are passed to it as its two strings.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(MapActivity), null, null, new SchoolCampusUpdater(MapActivity, str, str2, null), 3);
                return Unit.INSTANCE;
        }
    }
}
