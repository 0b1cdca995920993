/*
 * One two-argument function whose behaviour is fixed by the variant given at construction. Variant
 * 0 logs a failed download's URL and error message, variant 1 reads its arguments and does
 * nothing, variant 2 builds a ChatGroupInviteHintBinder, and any other value builds a
 * ChatImageOrPetLoadingFactory. It implements both Kotlin's Function2 and function.Function2, so
 * one instance can serve either interface.
 */
package app.downloader.startup;

import app.chat.listener.ChatGroupInviteHintBinder;
import app.chat.listener.ChatImageOrPetLoadingFactory;
import app.chat2.ChatView;
import app.chat2.ChatViewBase;
import app.log.AppLogger;

import chat.binder.ChatItemBinderConfig;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.user.GroupChatUserInfoBean;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class DispatchingFunction implements Function2, function.Function2 {
    public final int variant;

    public DispatchingFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Arguments are cast without checks, so types that do not match the variant throw
        // ClassCastException; variants 0 and 1 return Unit, the others a new object.
        switch (this.variant) {
            case 0:
                String url = (String) obj;
                Exception exception = (Exception) obj2;
                // The log text reports a failed download with the URL and the exception's message.
                AppLogger.debug("StartupResourceDownloadManager", "下载失败: " + url + ", 错误: " + exception.getMessage());
                return Unit.INSTANCE;
            case 1:
                GroupChatUserInfoBean user = (GroupChatUserInfoBean) obj;
                ((Boolean) obj2).booleanValue();
                return Unit.INSTANCE;
            case 2:
                ChatItemBinderConfig chatItemBinderConfig = (ChatItemBinderConfig) obj;
                ChatView chatView = (ChatView) obj2;
                return new ChatGroupInviteHintBinder(chatItemBinderConfig, (ChatViewBase) chatView);
            default:
                ChatItemBinderConfig chatItemBinderConfig2 = (ChatItemBinderConfig) obj;
                ChatView chatView2 = (ChatView) obj2;
                return new ChatImageOrPetLoadingFactory(chatItemBinderConfig2, chatView2);
        }
    }
}
