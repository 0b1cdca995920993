/*
 * Holds a target id and a mode, and applies one of two unrelated functions to its argument. Mode 0
 * turns a network MsgExtraInfoModel into a map from message uuid to the extras stored through
 * MsgExtraManager. Any other mode tests whether a reply comment's id equals the target id.
 */
package app.callbacks;

import com.soltarex.chat.datacenter.database.entity.MsgExtra;
import com.soltarex.chat.datacenter.message.MsgExtraManager;
import com.soltarex.chat.messagepage.model.MsgExtraInfo;
import com.soltarex.chat.messagepage.model.MsgExtraInfoModel;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import java.util.HashMap;
import java.util.Iterator;

import function.Function1;

public final class MsgExtraMapFunction implements Function1 {
    public final int mode;

    public final String targetId;

    public MsgExtraMapFunction(String str, int i) {
        this.mode = i;
        this.targetId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                MsgExtraInfoModel msgExtraInfoModel = (MsgExtraInfoModel) obj;
                HashMap hashMap = new HashMap();
                Iterator<MsgExtraInfo> it = msgExtraInfoModel.getMessageExtraList().iterator();
                while (it.hasNext()) {
                    MsgExtraInfo msgExtraInfo = it.next();
                    String uuid = msgExtraInfo.getUuid();
                    HashMap<String, MsgExtra> extraByStrMap = MsgExtraManager.INSTANCE.updateExtraByStrMap(msgExtraInfo.getUuid(), msgExtraInfo.getExtraMap(), "network", this.targetId);
                    // A null result from the update leaves that uuid out of the map, and a uuid
                    // repeated in the list keeps the later entry.
                    if (extraByStrMap != null) {
                        hashMap.put(uuid, extraByStrMap);
                    }
                }
                return hashMap;
            }
            default: {
                // Intrinsics.areEqual treats two nulls as equal, so a null comment id matches a
                // null target id.
                return Boolean.valueOf(kotlin.jvm.internal.Intrinsics.areEqual(((FeedDetailReplyCommentData) obj).getId(), this.targetId));
            }
        }
    }
}
