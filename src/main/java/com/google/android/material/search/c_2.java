package com.google.android.material.search;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.adapter.binder.ChatDailyCardItemBinder;
import com.soltarex.chat.conversation.setting.ChatSettingDialog;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.widget.FeedDetailComponent;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import kotlin.Unit;

import feed.detail.manager.CommentImageManager;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import chat.setting.ChatSettingDialogParams;
import chat.setting.ChatSettingItem;

import red.data.platform.tracker_lite.TrackLite;

import kotlin.jvm.internal.Ref;

import com.therouter.router.Navigator;

import eventbus.RxBus;

import app.feed3.FeedCloseEvent;

import app.campus.picker.DateTimePickerDialog;


/**
 * Shared click listener: the kind picks one action, and the target must be of the type that branch
 * casts it to, or the click throws ClassCastException.
 */
public final class c_2 implements View.OnClickListener {
    // Selects which click action to run.
    public final int d;
    // Object the click action works on.
    public final Object e_3;

    /**
     * The target comes first and the kind second here, the reverse of the field order.
     */
    public c_2(Object target, int kind) {
        this.d = kind;
        this.e_3 = target;
    }

    // Opens the comment image picker and reports the album entry click.
    private void a() {
        // The picker opens before the click is reported, so the event is sent even if opening
        // changes screens.
        CommentImageManager commentImageManager = (CommentImageManager) this.e_3;
        commentImageManager.openCommentImagePicker();
        Tracker t = TrackerFactory.getTracker();
        HashMap track_info = new HashMap();
        TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
        // Each event is built and sent while holding the shared tracker's monitor. This serializes
        // it with other code that locks the same tracker.
        synchronized (t) {
            TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
            TrackEvent tEvent = new TrackEvent();
            tEvent.source = trackSource;
            tEvent.pointId = 89649;
            tEvent.pageName = null;
            tEvent.elementName = "feed_comment_keyboard_album_entry";
            tEvent.action = action;
            tEvent.params = track_info;
            t.track(tEvent);
        }
    }

    @Override
    public final void onClick(View view) {
        // Kinds 6, 7, 11, 12, 14, 15 and 20 each have their own branch. (Kind 0, material
        // SearchView's own click, is left out: material 1.2.1 has no SearchView and nothing in the
        // app calls it; so are kinds 1 to 5, 8 to 10, 13, 16 to 19, 21 and 23, which nothing in the
        // tree makes: their screens hold those clicks inline; kind 22 acts on scanner members
        // (binding.resultLayout, cameraHelper, restartScan) that the build's scanner doesn't hold,
        // and the default kind on the risk-control SDK's BaseCaptchaLayout, which is out.)
        switch (this.d) {
            case 6:
                // The settings dialog only opens when a chat is loaded, but the click is reported
                // in every case.
                ChatActivity chatActivity = (ChatActivity) this.e_3;
                Chat chat = chatActivity.chat;
                if (chat != null) {
                    String conversationId = chatActivity.getConversationId();
                    ArrayList arrayList = new ArrayList();
                    // Pet chats get only three items (mute, top, report); other chats get five,
                    // with remark first and clear last.
                    if (!chat.isPet()) {
                        arrayList.add(new ChatSettingItem("\u8bbe\u7f6e\u5907\u6ce8\u540d", "remark", false, false, "remark", 124));
                    }
                    arrayList.add(new ChatSettingItem("\u6d88\u606f\u514d\u6253\u6270", "mute", true, chat.getMute(), "notify", 112));
                    arrayList.add(new ChatSettingItem("\u7f6e\u9876\u804a\u5929", "topChat", true, chat.isTop(), "notify", 112));
                    arrayList.add(new ChatSettingItem("\u4e3e\u62a5", "report", false, false, "message", 124));
                    if (!chat.isPet()) {
                        arrayList.add(new ChatSettingItem("\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55", "clear", false, false, "message", 124));
                    }
                    ChatSettingDialogParams dialogParams = new ChatSettingDialogParams(conversationId, chat, arrayList);
                    ChatSettingDialog chatSettingDialog = new ChatSettingDialog(chatActivity, dialogParams);
                    chatSettingDialog.show();
                    // This lookup runs after show(). If the sheet view is not found, its
                    // background is left unchanged.
                    View findViewById = chatSettingDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    if (findViewById != null) {
                        findViewById.setBackgroundResource(com.lorvodex.xhstheme.R.color.capa_white_transparency);
                    }
                }
                Tracker t = TrackerFactory.getTracker();
                HashMap track_info = new HashMap();
                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                // The return sits inside the synchronized block, so the monitor is released as the
                // method exits.
                synchronized (t) {
                    TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                    TrackEvent tEvent = new TrackEvent();
                    tEvent.source = trackSource;
                    tEvent.pointId = 85438;
                    tEvent.pageName = null;
                    tEvent.elementName = "chat_settings";
                    tEvent.action = action;
                    tEvent.params = track_info;
                    t.track(tEvent);
                    return;
                }
            case 7:
                Ref.ObjectRef dailyCardData = (Ref.ObjectRef) this.e_3;
                int viewType = ChatDailyCardItemBinder.ChatDailyCardViewHolder.$stable;
                Navigator routeBuilder = new Navigator("campusx://feed/daily");
                // The card's d value is cast to String and passed as the "date" extra of the daily
                // feed route.
                String str = (String) dailyCardData.element;
                routeBuilder.getExtras().putString("date", str);
                routeBuilder.navigation();
                Tracker t2 = TrackerFactory.getTracker();
                HashMap track_info2 = new HashMap();
                TrackLite.TrackAction action2 = TrackLite.TrackAction.CLICK;
                synchronized (t2) {
                    TrackEvent.TrackSource trackSource2 = TrackEvent.TrackSource.NATIVE;
                    TrackEvent tEvent2 = new TrackEvent();
                    tEvent2.source = trackSource2;
                    tEvent2.pointId = 92408;
                    tEvent2.pageName = null;
                    tEvent2.elementName = "chat_daily_share_card";
                    tEvent2.action = action2;
                    tEvent2.params = track_info2;
                    t2.track(tEvent2);
                    return;
                }
            case 11:
                FeedDetailActivity feedDetailActivity = (FeedDetailActivity) this.e_3;
                int feedDetailDefault = FeedDetailActivity.DEFAULT_INT;
                feedDetailActivity.finish();
                return;
            case 12:
                // Kind 12 opens the comment image picker.
                a();
                return;
            case 14:
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) this.e_3;
                String feedId = feedDetailComponent.feedId;
                // The close event is posted before the onClose callback runs, so listeners hear of
                // the close first.
                RxBus.post(new FeedCloseEvent(feedId));
                Function0<Unit> function03 = feedDetailComponent.onClose;
                if (function03 != null) {
                    function03.invoke();
                }
                return;
            case 15:
                ((AlertDialog) this.e_3).dismiss();
                return;
            case 20:
                DateTimePickerDialog dateTimePickerDialog = (DateTimePickerDialog) this.e_3;
                dateTimePickerDialog.dismiss();
                return;
        }
    }
}
