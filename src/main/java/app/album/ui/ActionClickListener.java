/*
 * Routes a click to one of several actions chosen by the int type fixed at construction. Each
 * branch casts target and data to the objects it needs. The branches forward taps to listeners or
 * callbacks held by adapters and managers, open a group chat, log a tracking event and then
 * navigate to a chat, flip a group's mute state, or open a profile deep link. Instances share no
 * state. Each one holds a single type, target and data, and if target or data does not match the
 * branch's casts, the click throws ClassCastException.
 */
package app.album.ui;

import android.view.View;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.ui.NoSlotBottomGoNextViewAdapter;
import com.soltarex.chat.conversation.adapter.binder.ChatGroupInviteCardViewHolder;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.messagepage.view.ChatItemBinder;
import com.soltarex.chat.messagepage.view.GroupItemBinder;
import com.soltarex.entitys.post.ComponentKey;
import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.model.FeedDetailPost;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.widget.FeedDetailComponent;

import app.postui.ComponentViewManager;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ServiceLoader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import red.data.platform.tracker_lite.TrackLite;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import com.therouter.router.Navigator;

import deeplink.router.DeepLinkNavigator;

import unnamed.ComposeUiUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick: 0 and 2 through 6 have their own cases, and every other value,
     * 1 included, reaches the default branch.
     */
    public final int type;

    public final Object target;

    public final Object data;

    /**
     * Stores the three values unchecked; the casts happen only when the view is clicked.
     */
    public ActionClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }


    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
               // Type 0 expects the adapter as target and the album Item as data; the tap is
               // passed on as onItemClick with the clicked view, and dropped when the adapter
               // holds no listener.
               NoSlotBottomGoNextViewAdapter adapter = (NoSlotBottomGoNextViewAdapter)target;
               Item data0 = (Item) data;
               {
                   ItemClickListener listener = adapter.getListener();
                   if (listener != null) {
                       listener.onItemClick(view, data0);
                   }
                   break;
               }

            // Type 1 (the slot picker's list, SlotMaterialSelectListAdapter, of another version that the
            // build leaves out) is left out: nothing in the build makes it.
            case 2:
                // Type 2 hands the string data to the card's openGroupChat.
                ChatGroupInviteCardViewHolder  cardViewHolder = (ChatGroupInviteCardViewHolder)target;;
                String data1 = (String) data;
                {
                    cardViewHolder.openGroupChat(data1);
                    break;
                }

            case 3:
                Chat chat = (Chat) target;
                ChatItemBinder.VH vh = (ChatItemBinder.VH)  data;
                {
                    // Pet chats and ordinary chats log different click points: the pet branch
                    // names the message_list page and chat_pets_cell, the other leaves page null
                    // and uses chat_cell; both send empty params.
                    if (chat.isPet()) {
                        Tracker tracker = TrackerFactory.getTracker();
                        HashMap params = new HashMap<>();
                        TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                        // Building and sending the event happen inside a block synchronized on the
                        // tracker instance.
                        synchronized (tracker) {
                            TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                            TrackEvent event = new TrackEvent();
                            event.platform = platform;
                            event.pointId = 91936;
                            event.page = "message_list";
                            event.elementName = "chat_pets_cell";
                            event.action = action;
                            event.params = params;
                            tracker.track(event);
                        }
                    } else {
                        Tracker tracker = TrackerFactory.getTracker();
                        HashMap params = new HashMap<>();
                        TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                        synchronized (tracker) {
                            TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                            TrackEvent event = new TrackEvent();
                            event.platform = platform;
                            event.pointId = 85435;
                            event.page = null;
                            event.elementName = "chat_cell";
                            event.action = action;
                            event.params = params;
                            tracker.track(event);
                        }
                    }

                    // Opens the chat route with the chat id under the userId extra, started from
                    // the row view's context; the chat's unread count is cleared after navigation
                    // is requested.
                    Navigator routeBuilder = new Navigator("campusx://chat");
                    String chatId = chat.getChatId();
                    routeBuilder.getExtras().putString("userId", chatId);
                    routeBuilder.navigation(vh.itemView.getContext());
                    ImDataCenter.Companion.getINSTANCE().getChatData().clearUnReadChat(chat.getChatId());
                    break;
                }

            case 4:
                GroupChat  groupChat = (GroupChat) target;
                GroupItemBinder.VH  vh1 = (GroupItemBinder.VH) data;
                {
                    // Toggles the mute state to the opposite of the one read from groupChat, then
                    // closes the row's swipe menu (the row is redrawn from the group data).
                    ImDataCenter.Companion.getINSTANCE().getGroupData().muteGroup(groupChat.getGroupId(), !groupChat.isMute());
                    vh1.getBinding().swipeMenuLayout.smoothClose();
                    break;
                }

            case 5:
                FeedDetailCommentReplyAdapter feedDetailCommentReplyAdapter = (FeedDetailCommentReplyAdapter ) target;
                FeedDetailReplyCommentData feedDetailReplyCommentData = (FeedDetailReplyCommentData) data;
                {
                    // Type 5 passes the reply data to the adapter's reply listener; with no
                    // listener set the click does nothing.
                    FeedDetailCommentReplyAdapter.OnReplyClickListener onReplyClickListener = feedDetailCommentReplyAdapter.replyClickListener;
                    if (onReplyClickListener != null) {
                        onReplyClickListener.onReplyTapped(feedDetailReplyCommentData);
                        break;
                    }
                    break;
                }

            case 6:
                FeedDetailPost feedDetailPost = (FeedDetailPost) target;
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) data;
                {
                    // Uses the first DeepLinkNavigator that ServiceLoader finds; when none is
                    // registered no link is opened.
                    ServiceLoader<DeepLinkNavigator> load = ServiceLoader.load(DeepLinkNavigator.class);
                    if (load != null) {
                        DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(load);
                        if (deepLinkNavigator != null) {
                            // The parts place the creator's id after userId= and the post's school
                            // id after schoolId=, and end with source= given no value.
                            String link = ComposeUiUtils.concatFiveParts("campusx://rn/c-profile/main-page?userId=", feedDetailPost.getCreator().getId() , "&schoolId=", feedDetailPost.getSchoolId(), "&source=");
                            // The link opens from the context held by the component passed as
                            // data.
                            deepLinkNavigator.openLink(link, feedDetailComponent.context);
                        };

                    }
                    break;
                }

            default:
                // Default branch: target must be a ComponentViewManager and data the clicked
                // ComponentKey, which goes to onComponentClick when that callback is set.
                ComponentViewManager viewManager = (ComponentViewManager)target;
                ComponentKey key = (ComponentKey) data;
                Function1 function1 = viewManager.onComponentClick;
                if (function1 != null) {
                    function1.invoke(key);
                }
        }
    }
}
