/*
 * Flow collector for announcement requests. A successful result with data updates the group chat's
 * unread status under the path "root/announce" and then shows the announcement. An error result is
 * logged with its code and message under the MapActivity tag. The singleton holds no state, so one
 * instance can collect any number of flows.
 */
package app.map.action;

import android.util.Log;

import app.network.call.RequestResult;

import com.soltarex.entitys.AnnounceModel;

import app.chat.group.GroupChatApi;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.ServiceLoader;

public final class AnnounceEventCollector<T> implements FlowCollector {
    public static final AnnounceEventCollector INSTANCE = new AnnounceEventCollector<>();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The cast assumes each emitted item is a RequestResult; anything else throws
        // ClassCastException.
        RequestResult result2 = (RequestResult) obj;
        if (result2 instanceof RequestResult.SuccessResult) {
            AnnounceModel announceModel = (AnnounceModel) ((RequestResult.SuccessResult) result2).data;
            // A success with null data ends here, before any provider lookup.
            if (announceModel == null) {
                return Unit.INSTANCE;
            }
            // Each step looks up the first GroupChatApi provider through ServiceLoader on its own,
            // and a step with no registered provider is skipped.
            GroupChatApi groupChatApi = (GroupChatApi) CollectionsKt.firstOrNull(ServiceLoader.load(GroupChatApi.class));
            if (groupChatApi != null) {
                groupChatApi.updateStatus(announceModel.getUnreadCount(), "root/announce");
            }
            GroupChatApi groupChatApi2 = (GroupChatApi) CollectionsKt.firstOrNull(ServiceLoader.load(GroupChatApi.class));
            if (groupChatApi2 != null) {
                groupChatApi2.showAnnouncement(announceModel);
            }
        }
        // Only error results are logged. Any other RequestResult kind produces no effect.
        if (result2 instanceof RequestResult.ErrorResult) {
            RequestResult.ErrorResult errorResult = (RequestResult.ErrorResult) result2;
            StringBuilder sb = new StringBuilder("获取活动通知失败: ");
            sb.append(errorResult.code);
            sb.append(", ");
            sb.append(errorResult.message);
            Log.e("MapActivity", sb.toString());
        }
        return Unit.INSTANCE;
    }
}
