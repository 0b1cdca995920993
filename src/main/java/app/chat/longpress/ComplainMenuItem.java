/*
 * Complaint menu item, offered on any message whose sender is not the current user. On click it
 * builds a complaint half-panel deep link and hands it to the first DeepLinkNavigator found
 * through ServiceLoader. Group messages are reported with the sender as the target user. Other
 * messages take their target type from the stored chat's pet flag and use the chat id as the
 * target user.
 */
package app.chat.longpress;

import android.content.Context;
import android.net.Uri;

import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.model.MsgUIData;

import deeplink.router.DeepLinkNavigator;

import kotlin.collections.CollectionsKt;

import im.UserIdChecker;

import java.util.ServiceLoader;

import org.jetbrains.annotations.NotNull;

/**
 * 投诉，权限点：除本人外，都可投诉
 */
public final class ComplainMenuItem extends BaseMenuItem {

    public ComplainMenuItem(@NotNull MenuData menuData) {
        super(menuData);
    }

    @Override
    public boolean isAvailable(@NotNull MsgUIData data) {
        int msgType = data.getMsgType();
        return !UserIdChecker.isCurrentUser(data.getSenderId());
    }

    @Override
    public void onClick(@NotNull Context context, @NotNull MenuContext menuContext, @NotNull MsgUIData data) {
        String url = null;
        // Group chats use the group message target type and pass the sender id as targetUserId.
        if (data.isGroupChat()) {
            // Both branches add the same panel display parameters; only targetType and
            // targetUserId differ.
            Uri.Builder builder = Uri.parse("campusx://rn/c-complain/half-panel?").buildUpon();
            builder.appendQueryParameter("targetType", "campus_group_chat_message");
            builder.appendQueryParameter("targetId", data.getMsgId());
            builder.appendQueryParameter("targetUserId", data.getSenderId());
            builder.appendQueryParameter("background_transparent_v2", "true");
            builder.appendQueryParameter("needNewRootNavigation", "true");
            builder.appendQueryParameter("halfShadowHeight", "0.5");
            builder.appendQueryParameter("halfShadowCorner", "24");
            url = builder.toString();
        } else {
            boolean isPetChat;
            Uri.Builder builder2 = Uri.parse("campusx://rn/c-complain/half-panel?").buildUpon();
            // The chat is looked up by id in the data center. When it is not found, the message is
            // treated as non-pet and gets targetType campus_message.
            Chat chat = ImDataCenter.Companion.getINSTANCE().getChatData().getChat(data.getChatId());
            if (chat != null) {
                isPetChat = chat.isPet();
            } else {
                isPetChat = false;
            }
            if (isPetChat) {
                builder2.appendQueryParameter("targetType", "campus_pet_message");
            } else {
                builder2.appendQueryParameter("targetType", "campus_message");
            }
            builder2.appendQueryParameter("targetId", data.getMsgId());
            // Unlike the group branch, targetUserId here is the chat id, not the sender id.
            builder2.appendQueryParameter("targetUserId", data.getChatId());
            builder2.appendQueryParameter("background_transparent_v2", "true");
            builder2.appendQueryParameter("needNewRootNavigation", "true");
            builder2.appendQueryParameter("halfShadowHeight", "0.5");
            builder2.appendQueryParameter("halfShadowCorner", "24");
            url = builder2.toString();
        }

        // When no DeepLinkNavigator implementation is registered, firstOrNull yields null and the
        // click does nothing.
        ServiceLoader<DeepLinkNavigator> loader = ServiceLoader.load(DeepLinkNavigator.class);
        if (loader != null) {
            DeepLinkNavigator navigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(loader);
            if (navigator != null) {
                navigator.openLink(url, context);
            }
        }
    }
}
