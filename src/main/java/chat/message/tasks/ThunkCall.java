/*
 * Captures a cache update as a no-argument function. The MessageCache constructor sets kind 0,
 * which runs runUpdateMessageExtra with the key, map and tag. The GroupUserCache constructor sets
 * kind 1, which runs updateGroupUserRoleAction with the key, tag and string value. invoke returns
 * whatever that call returns.
 */
package chat.message.tasks;

import com.soltarex.chat.datacenter.message.MessageCache;
import com.soltarex.chat.datacenter.user.GroupUserCache;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class ThunkCall implements Function0 {
    public final int kind;
    public final String key;
    public final String tag;
    public final Object target;
    /**
     * Holds a HashMap for kind 0 and a String for kind 1, matching the casts in invoke.
     */
    public final Serializable value;

    public ThunkCall(MessageCache messageCache, String str, HashMap map, String str2) {
        this.kind = 0;
        this.target = messageCache;
        this.key = str;
        this.value = map;
        this.tag = str2;
    }

    public ThunkCall(GroupUserCache groupUserCache, String str, String str2, String str3) {
        this.kind = 1;
        this.target = groupUserCache;
        this.key = str;
        this.tag = str2;
        this.value = str3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MessageCache.runUpdateMessageExtra((MessageCache) this.target, this.key, (HashMap) this.value, this.tag);
            default:
                return GroupUserCache.updateGroupUserRoleAction((GroupUserCache) this.target, this.key, this.tag, (String) this.value);
        }
    }
}
