/*
 * Packs several unrelated deferred steps into one Kotlin Function0 that always returns Unit. The
 * kind field selects the step, and three untyped slots carry its arguments. The typed constructors
 * put their arguments into slots in the order that invoke reads them, which differs per kind.
 * Callers of the general constructor must match the casts in invoke for that kind, or invoke
 * throws ClassCastException. The steps are: finishing an image save, applying a message extra
 * update, writing group users to a cache, posting a delayed emoji dispatch, and closing the feed
 * map overlay for any other kind.
 */
package app.preview;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltarex.album.preview.view.ChatImagePreviewBottomBar;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.database.entity.MsgExtra;
import com.soltarex.chat.datacenter.database.entity.User;
import com.soltarex.chat.datacenter.message.MsgExtraManager;
import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean;
import com.soltarex.chat.datacenter.user.GroupUserCache;
import com.soltarex.common.config.EmojiModel;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

import app.account.AccountUtils;
import app.feed.map.FeedMapOverlayManager;
import app.feed3.FeedCloseEvent;
import app.log.AppLogger;
import eventbus.RxBus;
import feed.detail.manager.DispatchRunnable2;
import feed.detail.manager.FeedDetailStatementHandler;
import im.IMEventBus;
import kotlin.jvm.functions.Function1;
import widgets.toast.ToastDispatcher;

public final class DeferredAction implements Function0 {
    /**
     * Selects the branch in invoke: 0 save done, 1 message extra, 2 single user, 3 user list, 4
     * delayed dispatch, anything else overlay close.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Used directly for kind 1 (chat id, msg id, extra map), kind 4 (statement handler, Function0,
     * emoji model) and the overlay close (view group, frame layout, close callback).
     */
    public DeferredAction(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 2 keeps the cache in the second slot, while kind 3 keeps it in the third; invoke casts
     * each accordingly.
     */
    public DeferredAction(GroupUserCache cache, String groupId, User user) {
        this.kind = 2;
        this.second = cache;
        this.first = groupId;
        this.third = user;
    }

    public DeferredAction(GroupUserCache cache, String groupId, List users) {
        this.kind = 3;
        this.second = users;
        this.third = cache;
        this.first = groupId;
    }

    /**
     * Kind 0 keeps the bar in the third slot and the url in the second, matching the casts in case
     * 0.
     */
    public DeferredAction(String fileName, ChatImagePreviewBottomBar bar, String url) {
        this.kind = 0;
        this.first = fileName;
        this.third = bar;
        this.second = url;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Object first = this.first;
        Object third = this.third;
        Object second = this.second;
        switch (kind) {
            case 0:
                String fileName = (String) first;
                ChatImagePreviewBottomBar chatImagePreviewBottomBar = (ChatImagePreviewBottomBar) third;
                String url = (String) second;
                AppLogger.info("ChatImagePreviewBottomBar", "图片保存成功: " + fileName);
                ToastDispatcher.showMessage("图片已保存到相册");
                // The listener is optional. Without it the save still ends with the toast and
                // returns Unit.
                Function1 function1 = chatImagePreviewBottomBar.getDownloadClickListener();
                if (function1 != null) {
                    function1.invoke(url);
                    return kotlin.Unit.INSTANCE;
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                String chatId = (String) first;
                String msgId = (String) second;
                HashMap extraMap = (HashMap) third;
                // The data center is initialized on demand with the current user id before any
                // lookup, so this step can run before the chat module has started it.
                if (!ImDataCenter.Companion.getINSTANCE().isInitialized()) {
                    ImDataCenter.Companion.getINSTANCE().init(AccountUtils.getUserId(), "updateMessageExtra");
                }
                // An unknown message id ends the step quietly, and no update event is emitted.
                Message messageByMsgId = ImDataCenter.Companion.getINSTANCE().getMessageData().getMessageByMsgId(chatId, msgId);
                if (messageByMsgId != null) {
                    HashMap extraUpdates = new HashMap();
                    String uuid = messageByMsgId.getUuid();
                    // The helper returns null when it produces no extras. In that case no event is
                    // sent, so subscribers only see real changes.
                    HashMap<String, MsgExtra> updateExtraByStrMap = MsgExtraManager.INSTANCE.updateExtraByStrMap(messageByMsgId.getUuid(), extraMap, "network", chatId);
                    if (updateExtraByStrMap != null) {
                        extraUpdates.put(uuid, updateExtraByStrMap);
                        // The event type is 2 for a group chat and 1 otherwise. Its map holds one
                        // entry keyed by the message uuid.
                        IMEventBus.extraUpdateSubject.onNext(new MsgExtraUpdateBean(messageByMsgId.isGroupChat() ? 2 : 1, chatId, extraUpdates));
                    }
                }
                return kotlin.Unit.INSTANCE;
            // Kinds 2 and 3 upsert through the cache's insert and insertOrReplaceUsers, which
            // replace a user with the same userId or add it.
            case 2:
                ((GroupUserCache) second).insert((String) first, (User) third);
                return kotlin.Unit.INSTANCE;
            case 3:
                ((GroupUserCache) third).insertOrReplaceUsers((String) first, (List) second);
                return kotlin.Unit.INSTANCE;
            case 4:
                FeedDetailStatementHandler statementHandler = (FeedDetailStatementHandler) first;
                Function0 function0 = (Function0) second;
                EmojiModel emojiModel = (EmojiModel) third;
                // The runnable is posted on the binding's root view with a 500 ms delay. It
                // therefore runs later on the view's thread, not inside this invoke.
                statementHandler.binding.rootView.postDelayed(new DispatchRunnable2(0, function0, statementHandler, emojiModel), 500L);
                return kotlin.Unit.INSTANCE;
            default:
                ViewGroup viewGroup = (ViewGroup) first;
                FrameLayout frameLayout = (FrameLayout) second;
                Function0 onClosed = (Function0) third;
                // The current key is read before it is cleared below, so the close event names the
                // overlay being removed. It falls back to an empty string.
                String markerId = FeedMapOverlayManager.currentKey;
                RxBus.post(new FeedCloseEvent(markerId == null ? "" : markerId));
                // After the view is removed, the manager's static state is reset so the next
                // overlay starts from scratch. The caller's close callback runs last, when that
                // reset is done.
                viewGroup.removeView(frameLayout);
                FeedMapOverlayManager.overlayLayout = null;
                FeedMapOverlayManager.detailController = null;
                FeedMapOverlayManager.currentKey = null;
                FeedMapOverlayManager.initialized = false;
                FeedMapOverlayManager.isShowing = false;
                onClosed.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
