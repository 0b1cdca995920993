package app.album.ui;

import app.upload.SdkHelper;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.postui.ComponentViewManager;

import com.google.android.material.tabs.TabLayout;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.ui.NoSlotBottomGoNextViewAdapter;
import com.soltarex.chat.conversation.adapter.GroupMemberAtAdapter;
import com.soltarex.chat.conversation.model.AtPanelItem;
import com.soltarex.chat.conversation.setting.ChatSettingAdapter;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import chat.setting.ChatSettingItem;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.groupchat.view.AddFriendAndGroupDialog;
import com.soltarex.chat.messagepage.view.GroupItemBinder;
import com.soltarex.chat.messagepage.view.ScrollToTopListener;
import com.soltarex.entitys.post.ComponentKey;
import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.widget.CustomTabLayout;
import com.soltarex.post.R;
import com.soltarex.post.widget.ComponentBtnContainer;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.ServiceLoader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import red.data.platform.tracker_lite.TrackLite;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import deeplink.router.DeepLinkNavigator;

/**
 * One shared click handler where type chooses how target and data are cast and what runs. A type
 * whose target or data don't match throws ClassCastException on click, and any type outside 0 to 7
 * runs the component branch.
 */
public final class SwitchClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object data;

    public SwitchClickListener(int type,Object target, Object data){
        this.type = type;
        this.target = target;
        this.data = data;
    }


    @Override
    public final void onClick(View view) {
        switch (type){
            case 0:
                NoSlotBottomGoNextViewAdapter adapter = (NoSlotBottomGoNextViewAdapter) target;
                Item data0 = (Item) data;
                {
                    ItemClickListener listener = adapter.getListener();
                    if (listener != null) {
                        listener.onItemSelect(data0);
                    }
                    break;
                }
            // Type 1 (the slot picker's list, SlotMaterialSelectListAdapter, of another version that the
            // build leaves out) is left out: nothing in the build makes it.
            case 2:
                GroupMemberAtAdapter atAdapter = (GroupMemberAtAdapter) target;
                AtPanelItem.Member data1 = (AtPanelItem.Member) data;
                {
                    Function1 function1 = atAdapter.onMemberClickListener;
                    if (function1 != null) {
                        function1.invoke(data1);
                    }
                    break;
                }
            case 3:
                ChatSettingAdapter settingAdapter = (ChatSettingAdapter) target;
                ChatSettingItem item = (ChatSettingItem) data;
                {
                    settingAdapter.itemClickListener.invoke(item);
                    break;
                }
            case 4:
                TextView textView = (TextView) target;
                AddFriendAndGroupDialog dialog = (AddFriendAndGroupDialog) data;
                {
                    Tracker tracker = TrackerFactory.getTracker();
                    HashMap params = new HashMap<>();
                    TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                    // Event fields are set and tracked inside one lock on the shared tracker.
                    synchronized (tracker) {
                        TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                        TrackEvent event = new TrackEvent();
                        event.platform = platform;
                        event.pointId = 88461;
                        event.page = null;
                        event.elementName = "chat_add_friend_button";
                        event.action = action;
                        event.params = params;
                        tracker.track(event);
                    }
                    // The link with the apply flag is chosen only when textView is visible.
                    String uri = SdkHelper.isVisible(textView) ? "campusx://rn/c-add-friend/friends?apply=1" : "campusx://rn/c-add-friend/friends";
                    ServiceLoader<DeepLinkNavigator> load = ServiceLoader.load(DeepLinkNavigator.class);
                    if (load != null) {
                        // The first registered DeepLinkNavigator opens the link. With none
                        // registered no page opens, but the badge is still cleared and the dialog
                        // dismissed.
                        DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(load);
                        if (deepLinkNavigator != null) {
                            deepLinkNavigator.openLink(uri, XYUtilsCenter.getCurrentContext());
                        }

                    }
                    // Zeroes the add-friend badge count.
                    ImDataCenter.Companion.getINSTANCE().getBadgeTree().getNode("root/add_friend").setCount(0, false);
                    dialog.dismiss();
                    break;
                }

            case 5:
                GroupItemBinder.VH vh = (GroupItemBinder.VH)target;
                GroupChat data2 = (GroupChat)data;
                {
                    ViewParent viewParent = vh.itemView.getParent();
                    RecyclerView rv;
                    // When the row's parent is not a RecyclerView, rv is null and only the refresh
                    // below runs.
                    if (viewParent instanceof RecyclerView) {
                        rv = (RecyclerView)viewParent;
                    } else {
                        rv = null;
                    }

                    // An animator is installed only when none is set, so an existing one and its
                    // timings are kept.
                    if ((rv != null ? rv.getItemAnimator() : null) == null && rv != null) {
                        DefaultItemAnimator animator = new DefaultItemAnimator();
                        animator.setMoveDuration((long)300);
                        rv.setItemAnimator(animator);
                    }

                    ScrollToTopListener scrollListener = new ScrollToTopListener();
                    if (rv != null) {
                        rv.addOnScrollListener(scrollListener);
                    }

                    vh.getBinding().swipeMenuLayout.smoothClose();
                    if (rv != null) {
                        // Posted 300 ms later, the same as the move duration set above. The scroll
                        // listener is passed along with the group and the list.
                        rv.postDelayed(new com.facebook.react.uimanager.monitor.a_2(2, data2, rv, scrollListener), 300L);
                    }
                    break;
                }
            case 6:

                FeedDetailCommentReplyAdapter feedDetailCommentReplyAdapter = (FeedDetailCommentReplyAdapter) target;
                FeedDetailReplyCommentData feedDetailReplyCommentData = (FeedDetailReplyCommentData) data;
                {
                    FeedDetailCommentReplyAdapter.OnReplyTextListener onReplyTextListener = feedDetailCommentReplyAdapter.replyTextListener;
                    // Passes only the reply's user id, and nothing happens without a listener.
                    if (onReplyTextListener != null) {
                        onReplyTextListener.onReplyText(feedDetailReplyCommentData.getUser().getUserId());
                        break;
                    }
                    break;
                }

            case 7:
                CustomTabLayout  customTabLayout = (CustomTabLayout) target;
                TabLayout.Tab tab = (TabLayout.Tab) data;
                {
                    customTabLayout.selectTab(tab);
                    break;
                }

            default:
                ComponentViewManager viewManager = (ComponentViewManager) target;
                ComponentKey key = (ComponentKey) data;
                // After the component is hidden, its button and the button container are made
                // visible, but only when a button exists for the key.
                viewManager.setComponentVisibility(key, View.GONE);

                ComponentBtnContainer buttonContainer = viewManager.buttonContainer;
                View buttonView = buttonContainer.findComponentView(key);
                if (buttonView != null){
                    buttonContainer.setVisibility(View.VISIBLE);
                    buttonView.setVisibility(View.VISIBLE);
                }
                // 找到对应Component的视图
                ViewGroup componentLayout = viewManager.contentLayout;
                int childCount = componentLayout.getChildCount();
                View targetView = null;
                for (int i = 0; i < childCount; i++) {
                    View view1 = componentLayout.getChildAt(i);
                    // Tags are compared by reference, so a row matches only if it is tagged with
                    // this same key object.
                    if (view1.getTag() == key) {
                        targetView = view1;
                        break;
                    }
                }
                // The matching row is reset to the select prompt with its arrow shown. With no
                // match, nothing else changes.
                if (targetView != null){
                    TextView name = targetView.findViewById(R.id.component_value_tv);;
                    ImageView nextIcon = targetView.findViewById(R.id.campus_post_item_right_icon);;
                    name.setText(viewManager.context.getString(R.string.location_goto_select_text));
                    nextIcon.setVisibility(View.VISIBLE);
                }
                break;

        }
    }
}
