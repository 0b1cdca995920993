/*
 * Adapts Kotlin one-argument callbacks to the RxJava Consumer interface, so one class can
 * subscribe to many streams. Each instance pairs a kind with a callback, both fixed at
 * construction, and accept forwards each emitted value. Every kind except 11 and 12 calls
 * callback.invoke with the value directly. Kinds 11 and 12 instead hand both the callback and the
 * value to a static method on ChatRepository or GroupUserRepository. Beyond that split, the kind
 * does not change what happens to the value.
 */
package app.dispatch;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.album.preview.view.MaterialPreviewBottomView;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.chat.conversation.GroupAtPanelActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.user.GroupUserRepository;
import com.soltarex.entitys.chat.IntimacyChatBean;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.list.FeedFragment;
import com.soltarex.map.ui.MapActivity;

import kotlin.Lazy;
import app.bridge.CampusBridge;
import app.chat.share.RecentChatsManager;
import prerequest.PreRequestManager;
import app.zalsavan.ZalsaVanManager;
import io.reactivex.functions.Consumer;
import app.prerequest.WebResponse;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

/* One consumer for many streams; every kind passes the value on to the callback. */
public final class ResultConsumer implements Consumer {
    /**
     * Only kinds 11 and 12 change the path a value takes; every other value, including negatives
     * and anything above 24, reaches a direct call.
     */
    public final int kind;
    /**
     * Must be non-null, because the direct cases invoke it without a check on every emission.
     */
    public final Function1 callback;

    public ResultConsumer(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // The fields are copied into locals before the switch; the emitted object is passed on
        // unchanged.
        int kind = this.kind;
        Function1 callback = this.callback;
        switch (kind) {
            case 0: {
                int marker = CampusOnBoardingActivity.$stable;
                callback.invoke(obj);
                return;
            }
            case 1:
                callback.invoke(obj);
                return;
            case 2:
                callback.invoke(obj);
                return;
            case 3: {
                callback.invoke(obj);
                return;
            }
            case 4: {
                int marker = MaterialPreviewBottomView.$stable;
                callback.invoke(obj);
                return;
            }
            case 5: {
                int marker = MaterialSelectFragment.$stable;
                callback.invoke(obj);
                return;
            }
            case 6: {
                int marker = MaterialSelectFragment.$stable;
                callback.invoke(obj);
                return;
            }
            case 7: {
                int marker = GroupAtPanelActivity.$stable;
                callback.invoke(obj);
                return;
            }
            case 8: {
                int marker = GroupChatActivity.$stable;
                callback.invoke(obj);
                return;
            }
            case 9: {
                int marker = GroupChatActivity.$stable;
                callback.invoke(obj);
                return;
            }
            case 10: {
                int marker = GroupChatActivity.$stable;
                callback.invoke(obj);
                return;
            }
            case 11:
                // The callback is not invoked here: notifyLoadChatByPageResult receives both the
                // callback and the page result, so what the callback sees depends on that method.
                ChatRepository.notifyLoadChatByPageResult(callback, obj);
                return;
            case 12:
                // Likewise for group users: dispatchLoadValue gets the callback together with the
                // loaded value and decides how it reaches the callback.
                GroupUserRepository.dispatchLoadValue(callback, obj);
                return;
            case 13: {
                CopyOnWriteArrayList<IntimacyChatBean> recentChats = RecentChatsManager.recentChats;
                callback.invoke(obj);
                return;
            }
            case 14: {
                int marker = FeedDetailActivity.DEFAULT_INT;
                callback.invoke(obj);
                return;
            }
            case 15: {
                int marker = FeedFragment.$stable;
                callback.invoke(obj);
                return;
            }
            case 16:
                callback.invoke(obj);
                return;
            case 17:
                callback.invoke(obj);
                return;
            case 18: {
                int marker = MapActivity.$stable;
                callback.invoke(obj);
                return;
            }
            case 19:
                callback.invoke(obj);
                return;
            case 20: {
                Lazy lazyValue = CampusBridge.lazyInstance;
                callback.invoke(obj);
                return;
            }
            case 21: {
                Lazy lazyValue = CampusBridge.lazyInstance;
                callback.invoke(obj);
                return;
            }
            case 22:
                callback.invoke(obj);
                return;
            case 23: {
                ConcurrentHashMap<String, WebResponse> activeRequests = PreRequestManager.activeRequests;
                callback.invoke(obj);
                return;
            }
            case 24:
                callback.invoke(obj);
                return;
            // Kinds 25 and up, and negative kinds, still forward the value straight to the
            // callback.
            default: {
                boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
                callback.invoke(obj);
                return;
            }
        }
    }
}
