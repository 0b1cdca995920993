package app.chat.tasks;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.User;
import com.soltarex.chat.datacenter.message.MessageCache;
import com.soltarex.chat.datacenter.user.GroupUserCache;

import kotlin.Unit;

import eventbus.RxBus;

import java.util.List;

import kotlin.jvm.functions.Function0;

import app.feed3.FeedCloseEvent;

import app.feed.map.FeedMapOverlayManager;

/**
 * Deferred cache write, or overlay teardown. Each branch casts the three Object fields
 * differently, so constructor arguments must match the kind they are used with.
 * Kinds 0 to 2 (the chat, message and group-user caches' writes) are left out: nothing in the tree
 * makes them, and they call static ChatCache.putChat, MessageCache.putMessages and
 * GroupUserCache.putUser, which no file holds.
 */
public final class CacheLoadTask implements Function0 {
    public final Object argument;
    public final int kind;
    public final Object source;
    public final Object target;

    /**
     * Fixes kind 2 and stores the user in source and the key in argument, which is the order
     * putUser's casts expect.
     */
    public CacheLoadTask(GroupUserCache groupUserCache, String str, User user) {
        this.kind = 2;
        this.target = groupUserCache;
        this.argument = str;
        this.source = user;
    }

    /**
     * Argument order here is target, source, argument, not the field declaration order.
     */
    public CacheLoadTask(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.source = obj2;
        this.argument = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.source;
        Object obj3 = this.target;
        switch (i) {
            default:
                ViewGroup viewGroup = (ViewGroup) obj3;
                FrameLayout frameLayout = (FrameLayout) obj2;
                Function0 function0 = (Function0) obj;
                String str = FeedMapOverlayManager.currentKey;
                // A null current key is posted as an empty string, so FeedCloseEvent never
                // receives null.
                String str2 = "";
                if (str != null) {
                    str2 = str;
                }
                // The event is posted before the view is removed and the manager fields are
                // cleared, so listeners still see the previous overlay state.
                RxBus.post(new FeedCloseEvent(str2));
                viewGroup.removeView(frameLayout);
                // Reset the overlay state once the view is detached
                FeedMapOverlayManager.overlayLayout = null;
                FeedMapOverlayManager.detailController = null;
                FeedMapOverlayManager.currentKey = null;
                FeedMapOverlayManager.isShowing = false;
                FeedMapOverlayManager.initialized = false;
                // The caller's callback runs only after the manager state is fully reset.
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
