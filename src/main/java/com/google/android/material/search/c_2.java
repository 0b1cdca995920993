/*
 * One click listener serves many screens: each instance stores a kind and a target object, and
 * onClick switches on the kind, casts the target to the type that kind expects and runs one
 * action. The actions dismiss dialogs, finish activities, open Navigator routes, show the chat
 * settings sheet or restart QR scanning. Several of them then record a click event through the
 * tracker that TrackerFactory hands out, building and sending it while holding that tracker's
 * lock. A target whose type does not match its kind makes the cast throw ClassCastException when
 * the view is clicked. Kinds 12 and 17 delegate to the helpers a and b.
 */
package com.google.android.material.search;

import app.typetoken.ConfirmDialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltarex.chat.announce.AnnounceActivity;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.adapter.binder.ChatDailyCardItemBinder;
import com.soltarex.chat.conversation.setting.ChatSettingDialog;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.messagepage.model.BannerSection;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;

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

import uiutil.ViewUtils;
import app.dispatch.TaskFunction0;

import account.privacy.PrivacyComplianceDialog;



/**
 * Kind and target are final, so one listener always runs the same action on the same object for
 * its whole lifetime.
 */
public final class c_2 implements View.OnClickListener {
    // Selects which click action to run.
    public final int d;
    // Object the click action works on.
    public final Object e_3;

    /**
     * The target comes first and the kind second, so callers must pass the object before the
     * number.
     */
    public c_2(Object target, int kind) {
        this.d = kind;
        this.e_3 = target;
    }

    // Opens the comment image picker and reports the album entry click.
    private void a() {
        // The picker opens before the click is tracked, so the event is recorded after the picker
        // call returns.
        CommentImageManager commentImageManager = (CommentImageManager) this.e_3;
        commentImageManager.openCommentImagePicker();
        Tracker t = TrackerFactory.getTracker();
        // The params map stays empty; these click events carry only their point id, element name
        // and action.
        HashMap track_info = new HashMap();
        TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
        // Locking on the shared tracker keeps this event's send from interleaving with other
        // handlers that lock the same tracker.
        synchronized (t) {
            TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
            TrackEvent tEvent = new TrackEvent();
            tEvent.source = trackSource;
            tEvent.pointId = 89649;
            // No page name is set; the element name alone identifies where the click came from.
            tEvent.pageName = null;
            tEvent.elementName = "feed_comment_keyboard_album_entry";
            tEvent.action = action;
            tEvent.params = track_info;
            t.track(tEvent);
        }
    }

    // Opens the activity page when a URL is set and reports the yearbook entrance click.
    private void b() {
        MapActivity mapActivity = (MapActivity) this.e_3;
        // The condition holds only for a non-empty URL: an empty activityUrl skips navigation but
        // still records the click. activityUrl must be non-null, or length() throws.
        if (mapActivity.activityUrl.length() <= 0 ? false : true) {
            Navigator routeBuilder = new Navigator("campusx://webview");
            String str = mapActivity.activityUrl;
            // The page address travels as the "url" extra of the webview route.
            routeBuilder.getExtras().putString("url", str);
            routeBuilder.navigation();
        }
        Tracker t = TrackerFactory.getTracker();
        HashMap track_info = new HashMap();
        TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
        synchronized (t) {
            TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
            TrackEvent tEvent = new TrackEvent();
            tEvent.source = trackSource;
            tEvent.pointId = 95311;
            tEvent.pageName = null;
            tEvent.elementName = "map_yearbook_activity_entrance";
            tEvent.action = action;
            tEvent.params = track_info;
            t.track(tEvent);
        }
    }

    @Override
    public final void onClick(View view) {
        // A kind without a case does nothing. Any kind outside 0 to 23 is the risk-control SDK's
        // captcha panel (BaseCaptchaLayout, which stays out: its SDK internals are written
        // nowhere). Kind 0 is material SearchView's own
        // click (material 1.2.1 has no SearchView); kinds 1, 3, 8, 9, 16, 18, 19, 21 and 23,
        // which nothing makes, act on members of other versions that no file holds (the SNS login
        // binding's input, the
        // choose-group sheet's selection, EmoJiLayout.insertEmoji, StateEmptyView.onRetryClick,
        // PostChangeCategoryDialog, PostImageAdapter.onAddClick, the entrance dialog's
        // contentLayout, rnscreens' CustomSearchView); they are left out.
        switch (this.d) {
            case 2:
                PrivacyComplianceDialog privacyComplianceDialog = (PrivacyComplianceDialog) this.e_3;
                // The work is wrapped in a TaskFunction0 with kind 1 and passed to the dialog's
                // dismissWithAnimation().
                privacyComplianceDialog.dismissWithAnimation(new TaskFunction0(privacyComplianceDialog, 1));
                return;
            case 4:
                ConfirmDialog confirmDialog = (ConfirmDialog) this.e_3;
                // The confirm callback is optional: when it is null, only the dismissal happens.
                // When it is set, it runs before the dialog closes.
                Function0<Unit> function02 = confirmDialog.onConfirm;
                if (function02 != null) {
                    function02.invoke();
                }
                confirmDialog.dismiss();
                return;
            case 5:
                AnnounceActivity announceActivity = (AnnounceActivity) this.e_3;
                announceActivity.finish();
                return;
            case 6:
                ChatActivity chatActivity = (ChatActivity) this.e_3;
                // Without a loaded chat no sheet is shown, yet the settings click is still tracked
                // below.
                Chat chat = chatActivity.chat;
                if (chat != null) {
                    String conversationId = chatActivity.getConversationId();
                    ArrayList arrayList = new ArrayList();
                    // Pet chats drop the two items guarded by isPet, so they get 3 entries (mute,
                    // topChat, report) instead of 5.
                    if (!chat.isPet()) {
                        arrayList.add(new ChatSettingItem("\u8bbe\u7f6e\u5907\u6ce8\u540d", "remark", false, false, "remark", 124));
                    }
                    // Only the mute and topChat items pass true and the chat's current state as
                    // the third and fourth arguments; the rest pass false, false.
                    arrayList.add(new ChatSettingItem("\u6d88\u606f\u514d\u6253\u6270", "mute", true, chat.getMute(), "notify", 112));
                    arrayList.add(new ChatSettingItem("\u7f6e\u9876\u804a\u5929", "topChat", true, chat.isTop(), "notify", 112));
                    arrayList.add(new ChatSettingItem("\u4e3e\u62a5", "report", false, false, "message", 124));
                    if (!chat.isPet()) {
                        arrayList.add(new ChatSettingItem("\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55", "clear", false, false, "message", 124));
                    }
                    // The settings list keeps the order it was built in: remark, mute, topChat,
                    // report, clear.
                    ChatSettingDialogParams dialogParams = new ChatSettingDialogParams(conversationId, chat, arrayList);
                    ChatSettingDialog chatSettingDialog = new ChatSettingDialog(chatActivity, dialogParams);
                    chatSettingDialog.show();
                    // The lookup runs after show() and tolerates a missing bottom-sheet view by
                    // skipping the background change.
                    View findViewById = chatSettingDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    if (findViewById != null) {
                        findViewById.setBackgroundResource(com.lorvodex.xhstheme.R.color.capa_white_transparency);
                    }
                }
                Tracker t = TrackerFactory.getTracker();
                HashMap track_info = new HashMap();
                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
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
                    // Returning inside the synchronized block still releases the tracker lock as
                    // the method exits.
                    return;
                }
            case 7:
                // The Kotlin ObjectRef holds a captured variable, so element is read at click time
                // and the latest date assigned to it is used.
                Ref.ObjectRef dailyCardData = (Ref.ObjectRef) this.e_3;
                int viewType = ChatDailyCardItemBinder.ChatDailyCardViewHolder.$stable;
                Navigator routeBuilder = new Navigator("campusx://feed/daily");
                // The element is cast to String and passed as the "date" extra of the daily feed
                // route.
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
            case 10:
                BannerSection bannerSection = (BannerSection) this.e_3;
                // The banner's own deeplink is the route, so any destination the banner supplies
                // is opened.
                new Navigator(bannerSection.getDeeplink()).navigation();
                Tracker t4 = TrackerFactory.getTracker();
                HashMap track_info4 = new HashMap();
                TrackLite.TrackAction action4 = TrackLite.TrackAction.CLICK;
                synchronized (t4) {
                    TrackEvent.TrackSource trackSource4 = TrackEvent.TrackSource.NATIVE;
                    TrackEvent tEvent4 = new TrackEvent();
                    tEvent4.source = trackSource4;
                    tEvent4.pointId = 95244;
                    tEvent4.pageName = null;
                    tEvent4.elementName = "chat_activity_banner";
                    tEvent4.action = action4;
                    tEvent4.params = track_info4;
                    t4.track(tEvent4);
                    return;
                }
            case 11:
                FeedDetailActivity feedDetailActivity = (FeedDetailActivity) this.e_3;
                feedDetailActivity.finish();
                return;
            case 12:
                a();
                return;
            case 13:
                DailyFeedListActivity dailyFeedListActivity = (DailyFeedListActivity) this.e_3;
                dailyFeedListActivity.finish();
                return;
            case 14:
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) this.e_3;
                String feedId = feedDetailComponent.feedId;
                // The close event is posted with the feed id before onClose runs, so subscribers
                // learn of the close even when no callback is set.
                RxBus.post(new FeedCloseEvent(feedId));
                Function0<Unit> function03 = feedDetailComponent.onClose;
                if (function03 != null) {
                    function03.invoke();
                }
                return;
            case 15:
                ((AlertDialog) this.e_3).dismiss();
                return;
            case 17:
                b();
                return;
            case 20:
                DateTimePickerDialog dateTimePickerDialog = (DateTimePickerDialog) this.e_3;
                dateTimePickerDialog.dismiss();
                return;
            case 22:
                QrCodeScannerActivityV2 qrCodeScannerActivityV2 = (QrCodeScannerActivityV2) this.e_3;
                // The same three hideView arguments are used for the failure view, the no-code
                // text and the scan text, so all three hide the same way.
                ViewUtils.hideView(qrCodeScannerActivityV2.getBinding().vRecognizeFailure, false, 0L, 7);
                ViewUtils.hideView(qrCodeScannerActivityV2.getBinding().tvNoQrCode, false, 0L, 7);
                ViewUtils.hideView(qrCodeScannerActivityV2.getBinding().tvScan, false, 0L, 7);
                // The scanning flag is set before startScanning is called, so the activity already
                // reports scanning when the scan begins.
                qrCodeScannerActivityV2.setScanning(true);
                qrCodeScannerActivityV2.startScanning();
                return;
        }
    }
}
