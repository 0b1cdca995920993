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
    public CacheLoadTask(int kind, Object target, Object source, Object argument) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            default:
                ViewGroup viewGroup = (ViewGroup) this.target;
                FrameLayout frameLayout = (FrameLayout) this.source;
                Function0 function0 = (Function0) this.argument;
                String currentKey = FeedMapOverlayManager.currentKey;
                // A null current key is posted as an empty string, so FeedCloseEvent never
                // receives null.
                String closedKey = "";
                if (currentKey != null) {
                    closedKey = currentKey;
                }
                // The event is posted before the view is removed and the manager fields are
                // cleared, so listeners still see the previous overlay state.
                RxBus.post(new FeedCloseEvent(closedKey));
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
