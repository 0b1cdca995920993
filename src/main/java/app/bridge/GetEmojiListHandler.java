/*
 * Answers "getEmojiList" by letting the first GroupChatApi found through ServiceLoader fill a
 * list, then returning that list as Gson JSON text.
 */
package app.bridge;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.ServiceLoader;

import app.plugin.PluginResult;

import app.chat.group.GroupChatApi;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class GetEmojiListHandler extends FunctionReferenceImpl implements Function1 {
    public GetEmojiListHandler(Object o) {
        super(1, o, CampusBridge.class, "getEmojiList", "getEmojiList(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
    }

    @Override
    public final PluginResult invoke(Object o) {
        ArrayList<Object> arrayList = new ArrayList<>();
        ServiceLoader<GroupChatApi> serviceLoader = ServiceLoader.load(GroupChatApi.class);
        // Only the first provider is used. With no provider the list stays empty.
        GroupChatApi groupChatApi = serviceLoader != null ? CollectionsKt.firstOrNull(serviceLoader) : null;
        if (groupChatApi != null) {
            groupChatApi.addMembers(arrayList);
        }
        // A non-empty list succeeds with its JSON text. An empty one fails with -1 and "type
        // empty".
        return arrayList.isEmpty() ^ true ? PluginResult.FACTORY.success(new Gson().toJson(arrayList)) : PluginResult.FACTORY.failure(-1, "type empty");
    }
}
