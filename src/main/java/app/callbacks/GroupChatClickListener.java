/*
 * Handles two group chat buttons by type. Type 0 first tells the input box that another input was
 * clicked. When the group is loaded, it then logs an invite-friend click and opens a share deep
 * link for that group. Any other type finishes the activity.
 */
package app.callbacks;

import android.view.View;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.database.entity.GroupChat;

import java.util.HashMap;
import java.util.ServiceLoader;

import deeplink.router.DeepLinkNavigator;
import red.data.platform.tracker_lite.TrackLite.TrackAction;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

public final class GroupChatClickListener implements View.OnClickListener {
    public final int type;
    public final GroupChatActivity activity;

    public GroupChatClickListener(GroupChatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                GroupChatActivity activity = this.activity;
                activity.getBinding().inputBox.onOtherInputClick();
                // Until the group has loaded, the click only notifies the input box.
                if (activity.groupChat != null) {
                    Tracker tracker = TrackerFactory.getTracker();
                    HashMap map = new HashMap<>();
                    TrackAction action = TrackAction.CLICK;
                    synchronized (tracker) {
                        TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                        TrackEvent trackEvent = new TrackEvent();
                        trackEvent.platform = platform;
                        trackEvent.pointId = 88469;
                        trackEvent.pageName = null;
                        trackEvent.elementName = "group_chat_invite_friend_button";
                        trackEvent.action = action;
                        trackEvent.params = map;
                        tracker.track(trackEvent);
                    }
                    GroupChat groupChat = activity.groupChat;
                    // The group is read again and its id checked, so a group without an id is
                    // still tracked but opens nothing.
                    String groupId = groupChat != null ? groupChat.getGroupId() : null;
                    if (groupId != null) {
                        // Uses the first DeepLinkNavigator that ServiceLoader finds; when none is
                        // registered, the click ends after tracking.
                        Object service = kotlin.collections.CollectionsKt.firstOrNull(ServiceLoader.load(DeepLinkNavigator.class));
                        DeepLinkNavigator navigator = (DeepLinkNavigator) service;
                        if (service == null) {
                            return;
                        }
                        // The link carries the group id as a query parameter, plus flags for a
                        // transparent background and a new root navigation.
                        navigator.openLink("campusx://rn/c-group/shareModel?groupId=" + groupId + "&background_transparent_v2=true&needNewRootNavigation=true", activity);
                    }
                }
                return;
            }
            default: {
                this.activity.finish();
                return;
            }
        }
    }
}
