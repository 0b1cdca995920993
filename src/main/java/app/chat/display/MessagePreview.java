/*
 * Builds the short text shown for a chat message in lists, from the JSON stored as the message's
 * content. Content is parsed into beans through fromJsonOrNew, which never yields null. Where
 * checked, a non-blank front chain on the bean overrides everything else. Otherwise the content
 * type picks the raw text, a fixed bracketed label, a server-hint or rich-hint text, or a card
 * summary from cardPreview. toFrontChain adds delivery markers to the user's own messages and
 * sender nicknames to others' group messages, and isUnread decides which messages count as unread.
 */
package app.chat.display;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.model.ChatFrontChainBean;
import com.soltarex.chat.datacenter.model.MsgCardBean;
import com.soltarex.chat.datacenter.model.MsgCardBeanKt;
import com.soltarex.chat.datacenter.model.MsgContentBean;
import com.soltarex.chat.datacenter.model.MsgRichHintBean;
import com.soltarex.chat.datacenter.model.ServerHint;

import app.account.AccountUtils;


import im.UserIdChecker;

import java.lang.reflect.Type;
import java.util.List;
import unnamed.TextHashUtils;

/**
 * 消息预览解析器
 */
public final class MessagePreview {
    public static final MessagePreview INSTANCE = new MessagePreview();

    /**
     * 往消息内容拼上昵称（自己发送的消息不拼）
     */
    public static String prefixNickname(String senderId,
                                        String nickname,
                                        String content) {
        // nickname must be non-null, and an empty one leaves content unchanged; for another user's
        // message, nickname "Ann" with content "[表情]" gives "Ann: [表情]", while the logged-in
        // user's own messages keep content as is.
        if (nickname.length() > 0) {
            int userIdType = UserIdChecker.TYPE_DEFAULT;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(senderId, AccountUtils.getUserId())) {
                content = TextHashUtils.concat3Plain(nickname, ": ", content);
            }
        }
        return content;
    }

    /**
     * 获取卡片消息的预览文字
     */
    public static final String cardPreview(String content) {
        String empty = "";
        try {
            // A parse failure gives an empty bean rather than an exception here.
            MsgCardBean bean = fromJsonOrNew(MsgCardBean.class, content);
            // The raw JSON, the parsed bean and its type go to MsgParser.setCardByType before any
            // getter below is read.
            MsgParser.INSTANCE.setCardByType(content, bean, bean.getType());
            // A non-empty front chain from the card is returned whole, and the prefix and info are
            // skipped.
            if (!TextUtils.isEmpty(bean.getFrontChain())) {
                String frontChain = bean.getFrontChain();
                return frontChain != null ? frontChain : empty;
            }
            String prefix = MsgCardBeanKt.getDisplayPrefix(bean);
            String info = MsgCardBeanKt.getDisplayInfo(bean);
            new SpannableStringBuilder().insert(0, "");
            // A blank prefix is dropped together with its space: prefix "Tip" and info "Hi" give
            // "Tip Hi", while a blank prefix gives just "Hi".
            String prefixStr = kotlin.text.StringsKt.isBlank(prefix) ? "" : prefix.concat(" ");
            return prefixStr + info;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解析 JSON，失败或结果为空时返回新实例
     */
    public static final <T> T fromJsonOrNew(Class<T> clazz, String json) {
        // Both a null result from Gson and any Exception from parsing fall back to newInstance, so
        // T needs an accessible no-arg constructor. A failure there, checked or not, leaves
        // through sneakyThrow unwrapped.
        try {
            T result;
            try {
                result = GsonHolder.getGson().fromJson(json, clazz);
                if (result == null) {
                    result = clazz.newInstance();
                }
            } catch (Exception e) {
                result = clazz.newInstance();
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 根据消息 ContentType 获取对应文字
     * @return String 预览文字
     */
    public static String contentPreview(Message message) {
        // The message's raw JSON is parsed here, and a malformed body yields an empty bean.
        MsgContentBean contentBean = fromJsonOrNew(MsgContentBean.class, message.getContent());
        if (!kotlin.text.StringsKt.isBlank(contentBean.getFrontChain())) {
            return contentBean.getFrontChain();
        }
        // Types 1, 8 and 19 show the raw text. Types 4 and 10 parse the inner content string
        // again. Type 3 and every unlisted type go to cardPreview.
        int contentType = message.getContentType();
        String preview;
        switch (contentType) {
            case 1:
            case 8:
            case 19:
                preview = contentBean.getContent();
                break;
            case 2:
                preview = "[图片]";
                break;
            case 3:
                preview = cardPreview(contentBean.getContent());
                break;
            case 4:
                ServerHint serverHint = fromJsonOrNew(ServerHint.class, contentBean.getContent());
                String frontChain = serverHint.getFrontChain();
                // A server hint prefers its non-empty front chain, and otherwise uses its plain
                // content.
                preview = (frontChain == null || frontChain.isEmpty()) ? serverHint.getContent() : serverHint.getFrontChain();
                if (preview == null) {
                    preview = serverHint.getContent();
                }
                break;
            case 7:
            case 13:
            case 16:
                preview = "[表情]";
                break;
            case 9:
            case 21:
                preview = "[语音]";
                break;
            case 10:
                MsgRichHintBean richHint = fromJsonOrNew(MsgRichHintBean.class, contentBean.getContent());
                preview = richHintText(richHint);
                break;
            case 11:
                preview = "[视频]";
                break;
            case 17:
                preview = "[语音通话]";
                break;
            default:
                preview = cardPreview(contentBean.getContent());
                break;
        }
        return preview;
    }

    /**
     * 解析消息列表预览文字（内容列）
     */
    public static String bodyPreview(MsgContentBean contentBean) {
        // Same mapping as contentPreview, but the type and content come from an already parsed
        // bean; type 3 has no case of its own and reaches cardPreview through default, which gives
        // the same text.
        if (!kotlin.text.StringsKt.isBlank(contentBean.getFrontChain())) {
            return contentBean.getFrontChain();
        }
        int contentType = contentBean.getContentType();
        String preview;
        switch (contentType) {
            case 1:
            case 8:
            case 19:
                preview = contentBean.getContent();
                break;
            case 2:
                preview = "[图片]";
                break;
            case 4:
                ServerHint serverHint = fromJsonOrNew(ServerHint.class, contentBean.getContent());
                String frontChain = serverHint.getFrontChain();
                preview = (frontChain == null || frontChain.isEmpty()) ? serverHint.getContent() : serverHint.getFrontChain();
                if (preview == null) {
                    preview = serverHint.getContent();
                }
                break;
            case 7:
            case 13:
            case 16:
                preview = "[表情]";
                break;
            case 9:
            case 21:
                preview = "[语音]";
                break;
            case 10:
                MsgRichHintBean richHint = fromJsonOrNew(MsgRichHintBean.class, contentBean.getContent());
                preview = richHintText(richHint);
                break;
            case 11:
                preview = "[视频]";
                break;
            case 17:
                preview = "[语音通话]";
                break;
            default:
                preview = cardPreview(contentBean.getContent());
                break;
        }
        return preview;
    }

    /**
     * 生成会话列表的前置文字：自己发送的消息按推送状态加 R1/R2 标记，群聊他人消息加昵称
     */
    public static final ChatFrontChainBean toFrontChain(Message message) {
        MsgContentBean msgContentBean = fromJsonOrNew(MsgContentBean.class, message.getContent());
        int contentType = message.getContentType();
        String preview;
        // Unlike contentPreview, the bean's front chain is not checked first, so this switch
        // always runs. In private chats, unlisted types also get the sender's nickname on the card
        // summary through prefixNickname.
        switch (contentType) {
            case 1:
            case 8:
            case 19:
                preview = msgContentBean.getContent();
                break;
            case 2:
                preview = "[图片]";
                break;
            case 3:
                preview = cardPreview(msgContentBean.getContent());
                break;
            case 4:
                ServerHint serverHint = fromJsonOrNew(ServerHint.class, msgContentBean.getContent());
                String frontChain = serverHint.getFrontChain();
                preview = (frontChain == null || frontChain.isEmpty()) ? serverHint.getContent() : serverHint.getFrontChain();
                if (preview == null) {
                    preview = serverHint.getContent();
                }
                break;
            case 7:
            case 13:
            case 16:
                // Sticker labels get the sender's nickname through prefixNickname, or in a group
                // chat through the group-chat branch below.
                preview = message.isGroupChat() ? "[表情]" : prefixNickname(message.getSenderId(), msgContentBean.getNickname(), "[表情]");
                break;
            case 10:
                MsgRichHintBean richHint = fromJsonOrNew(MsgRichHintBean.class, msgContentBean.getContent());
                preview = richHintText(richHint);
                break;
            case 17:
                preview = "[语音通话]";
                break;
            case 9:
            case 21:
                preview = "[语音]";
                break;
            case 11:
                preview = "[视频]";
                break;
            default:
                preview = message.isGroupChat() ? cardPreview(msgContentBean.getContent()) : prefixNickname(message.getSenderId(), msgContentBean.getNickname(), cardPreview(msgContentBean.getContent()));
                break;
        }

        String senderId = message.getSenderId();
        int userIdType = UserIdChecker.TYPE_DEFAULT;
        // Only the logged-in user's messages with a non-zero push status get a marker.
        if (kotlin.jvm.internal.Intrinsics.areEqual(senderId, AccountUtils.getUserId()) && message.getPushStatus() != 0) {
            int pushStatus = message.getPushStatus();
            if (pushStatus != -1 && !(11000 <= pushStatus && pushStatus < 11101)) {
                if (pushStatus != 0 && pushStatus != 2001) {
                    preview = "\u203b" + "R2" + "\u203b" + preview;
                }
            } else {
                preview = "\u203b" + "R1" + "\u203b" + preview;
            }
        } else if (message.isGroupChat() && !UserIdChecker.isCurrentUser(message.getSenderId())) {
            if (msgContentBean.getNickname().length() > 0) {
                if (message.getContentType() != 4) {
                    preview = msgContentBean.getNickname() + ": " + preview;
                }
            } else if (ImDataCenter.Companion.getINSTANCE().getGroupUserData()
                    .getUser(message.getGroupId(), message.getSenderId()) != null) {
                String name;
                if (message.getContentType() != 4) {
                    name = ImDataCenter.Companion.getINSTANCE().getGroupUserData()
                            .getUser(message.getGroupId(), message.getSenderId()).getNickname() + ": " + preview;
                } else {
                    name = preview;
                }
                if (name != null) {
                    preview = name;
                }
            }
        }

        // The second argument is the negation of the bean's notFrontChain flag.
        return new ChatFrontChainBean(preview, !msgContentBean.getNotFrontChain());
    }

    /**
     * 把富文本提示按占位符拼成纯文本
     */
    public static String richHintText(MsgRichHintBean bean) {
        // The content is split on "/@/#/". Each replaceLink entry i appends piece i and then its
        // name, except for link type 2, and the last piece closes the text. For "A/@/#/B/@/#/C"
        // with links x (type 1) and y (type 2), the steps give "Ax", then "AxB", then "AxBC".
        // There must be at least as many pieces as links, or get(i) throws.
        StringBuilder to = new StringBuilder();
        List<String> texts = kotlin.text.StringsKt.split(bean.getContent(), new String[]{"/@/#/"}, false, 0);
        int i = 0;

        for (Object obj : bean.getReplaceLink()) {
            MsgRichHintBean.MsgRichHintMeta item = (MsgRichHintBean.MsgRichHintMeta) obj;
            String textStr = texts.get(i);
            to.append(textStr);
            if (item.getLinkType() != 2) {
                to.append(item.getName());
            }
            i++;
        }

        String lastText = kotlin.collections.CollectionsKt.last(texts);
        to.append(lastText);
        return to.toString();
    }

    /**
     * Messages sent by the logged-in user never count as unread, whatever their read flag.
     */
    public static boolean isUnread(Message message) {
        String senderId = message.getSenderId();
        int userIdType = UserIdChecker.TYPE_DEFAULT;
        // A message counts only if it is not read and its content type is not in
        // MessageDataUtils.CONTENT_TYPES_SKIP, besides the sender check.
        return !kotlin.jvm.internal.Intrinsics.areEqual(senderId, AccountUtils.getUserId()) &&
                !message.getHasRead() &&
                !MessageDataUtils.CONTENT_TYPES_SKIP.contains(message.getContentType());
    }

    /**
     * The cast to a type variable is erased at run time, so any Throwable, checked ones included,
     * is rethrown as is. The RuntimeException return type only lets callers write throw; the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
