/*
 * Click callback for the chat settings dialog, with two modes chosen by type. Any non-zero type
 * clears the dialog's chat in the data center, posts a ChatClearedEvent on RxBus and dismisses the
 * dialog, ignoring the argument. Type 0 takes a ChatSettingItem and dispatches on its type string:
 * remark opens a remark-name dialog, report opens a complaint page through a deep link and
 * dismisses, and clear asks for confirmation first. A matched pet item does nothing, and unknown
 * types are only debug-logged.
 */
package chat.setting;

import app.dispatch.DispatchingFunction;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;

import app.callbacks.ChatSwitchFunction;
import app.chat.display.ImLog;
import app.chat.state.ChatClearedEvent;
import app.typetoken.ConfirmDialog;
import app.typetoken.ConfirmDialogModels;
import app.typetoken.RemarkNameDialog;
import app.typetoken.RemarkNameModels;
import app.typetoken.ReportErrorFunction;

import com.soltarex.chat.R;
import com.soltarex.chat.conversation.setting.ChatSettingDialog;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.network.MsgServices;

import deeplink.router.DeepLinkNavigator;

import eventbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rx.ViewClickUtils;

import tasks.ThreadManager;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ServiceLoader;

import kotlin.jvm.functions.Function1;

import theme.ColorResolver;

public final class ChatSettingItemClickHandler implements Function1 {
    public final ChatSettingDialog dialog;

    public final int type;

    public ChatSettingItemClickHandler(ChatSettingDialog chatSettingDialog, int type) {
        this.type = type;
        this.dialog = chatSettingDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.type != 0) {
            int default_type = ChatSettingDialog.$stable;
            ChatSettingDialog chatSettingDialog = this.dialog;
            // The clear call and the posted event both use settingData.chatId, so the data center
            // and event subscribers act on the same chat.
            ImDataCenter.Companion.getINSTANCE().getChatData().clearChat(chatSettingDialog.settingData.chatId);
            RxBus.post(new ChatClearedEvent(chatSettingDialog.settingData.chatId));
            chatSettingDialog.dismiss();

        } else {
            ChatSettingDialog chatSettingDialog2 = this.dialog;
            int default_type = ChatSettingDialog.$stable;
            // The cast assumes type 0 is only invoked with a ChatSettingItem.
            String str = ((ChatSettingItem) obj).type;
            // The switch narrows by String.hashCode and each case confirms with equals, so a
            // string that only shares a hash still falls to the miss log.
            switch (str.hashCode()) {
                case -934624384:
                    if (!str.equals("remark")) {
                        ImLog.debug("ChatSettingDialog", "handleItemClick miss type: " + str);
                        break;
                    } else {
                        ChatSettingDialogParams settingData2 = chatSettingDialog2.settingData;
                        // The remark dialog gets the chat's user name, nickname and chat id, with
                        // a ChatSwitchFunction over this dialog as its callback.
                        new RemarkNameDialog(chatSettingDialog2.getContext(), new RemarkNameModels(settingData2.chat.getUserName(), settingData2.chat.getNickname(), settingData2.chatId), new ChatSwitchFunction(chatSettingDialog2, 1)).show();
                        break;
                    }
                case -934521548:
                    if (!str.equals("report")) {
                        ImLog.debug("ChatSettingDialog", "handleItemClick miss type: " + str);
                        break;
                    } else {
                        Uri.Builder buildUpon = Uri.parse("campusx://rn/c-complain/main?").buildUpon();
                        // The complaint target type depends on whether the chat is a pet. The chat
                        // id fills both targetId and targetUserId.
                        if (chatSettingDialog2.settingData.chat.isPet()) {
                            buildUpon.appendQueryParameter("targetType", "campus_pet");
                        } else {
                            buildUpon.appendQueryParameter("targetType", "campus_message_user");
                        }
                        String uri = buildUpon.appendQueryParameter("targetId", chatSettingDialog2.settingData.chatId).appendQueryParameter("targetUserId", chatSettingDialog2.settingData.chatId).build().toString();
                        // The navigator is the first DeepLinkNavigator the ServiceLoader finds. If
                        // none is registered, no page opens, but the settings dialog is still
                        // dismissed.
                        ServiceLoader load = ServiceLoader.load(DeepLinkNavigator.class);
                        if (load != null) {
                            DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(load);
                            if (deepLinkNavigator != null) {
                                deepLinkNavigator.openLink(uri, chatSettingDialog2.getContext());
                            }
                        }
                        chatSettingDialog2.dismiss();
                        break;
                    }
                case 110879:
                    if (!str.equals("pet")) {
                        ImLog.debug("ChatSettingDialog", "handleItemClick miss type: " + str);
                        break;
                    }
                    // A matched pet item is a no-op and, unlike unknown types, is not logged.
                    break;
                case 94746189:
                    if (!str.equals("clear")) {
                        ImLog.debug("ChatSettingDialog", "handleItemClick miss type: " + str);
                        break;
                    } else {
                        Context context = chatSettingDialog2.getContext();
                        String string = chatSettingDialog2.getContext().getString(R.string.im_clear_history);
                        String string2 = chatSettingDialog2.getContext().getString(R.string.im_confirm);
                        GradientDrawable drawable = new GradientDrawable();
                        // 24 dp is converted with the system display metrics, so the confirm
                        // button's corner radius scales with density: at density 3 it is 72 px.
                        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, Resources.getSystem().getDisplayMetrics()));
                        drawable.setColor(ColorResolver.getColor(R.color.reds_Primary));
                        ConfirmDialogModels confirmDialogModels = new ConfirmDialogModels(string, string2, R.color.reds_White, drawable);
                        // Confirming runs a DispatchingFunction over the settings dialog with
                        // selector 8.
                        DispatchingFunction function1 = new DispatchingFunction(chatSettingDialog2, 8);
                        new ConfirmDialog(context, confirmDialogModels, (kotlin.jvm.functions.Function0) function1).show();
                        break;
                    }
                default:
                    ImLog.debug("ChatSettingDialog", "handleItemClick miss type: " + str);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
