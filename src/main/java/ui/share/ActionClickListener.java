/*
 * Handles a click for one of several unrelated views, picking the behavior by caseId and casting
 * target and argument to the types that case expects. Cases 0 and 2 pass the clicked item to a
 * callback held by the adapter or view holder. Case 1 sends a group-join request whose result goes
 * to consumers along with a loading button. Every other caseId treats target as a share dialog and
 * argument as a share type string: click events are logged for known types, then the type is
 * stored and either an image is shared to the chosen app or the dialog's share URL path is taken.
 */
package ui.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.image.util.BitmapUtils;
import app.preview.ErrorConsumer;
import app.share.WeChatShare;
import app.share.task.CampusShareManager;

import callback.ResultConsumer;

import chat.share.ShareTracker;

import collections.ArrayHelpers;

import com.soltarex.chat.datacenter.network.MsgServices;
import com.soltarex.chat.groupchat.adapter.GroupListAdapter;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.entitys.PoiSearchResult;
import com.soltarex.entitys.chat.GroupInfo;
import com.soltarex.poi.adapter.PoiSearchAdapter;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.share.CampusShareViewModel;
import com.soltarex.utils.view.TopToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.uber.autodispose.l_2;
import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.utils.XYUtilsCenter;

import entity.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import loading.loadingBtn;

import red.data.platform.tracker_lite.TrackLite;

import reactive.LifecycleObservable;

import rx.ViewClickUtils;

import schedulers.AppSchedulers;

import tencent.ShareHelper;

import widgets.toast.ToastDispatcher;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import unnamed.HashStringHelpers;
import unnamed.TextHashUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 uses a GroupListAdapter, 1 a LinkJoinGroupDialog, 2 a
     * PoiSearchAdapter.PoiViewHolder, and any other value a CampusShareDialog.
     */
    public final int caseId;
    /**
     * Must be of the type its caseId expects; a mismatch makes the cast in onClick throw
     * ClassCastException at click time, not at construction.
     */
    public final Object target;
    /**
     * Cast the same way as target: to GroupInfo, RoundTextView, PoiSearchResult or a share type
     * String, depending on caseId.
     */
    public final Object argument;

    public ActionClickListener(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                final GroupListAdapter adapter = (GroupListAdapter) this.target;
                GroupInfo info = (GroupInfo) this.argument;
                int defaultValue = GroupListAdapter.GroupViewHolder.DEFAULT_VALUE;
                // Only forwards the clicked group to the adapter's onGroupClick callback; the
                // clicked view is not used in this case.
                adapter.onGroupClick.invoke(info);
                return;
            case 1:
                LinkJoinGroupDialog dialog = (LinkJoinGroupDialog) this.target;
                RoundTextView btnSubmit = (RoundTextView) this.argument;
                int dialogDefault = LinkJoinGroupDialog.DEFAULT_VALUE;
                LinkJoinGroupDialog.trackYearBookWriteClick();
                // The loading button wraps the submit button and is handed to the result consumer
                // together with the dialog and the clicked view.
                loadingBtn loadingbtn = new loadingBtn(btnSubmit, 7);
                // The join request is built for the dialog's groupId, and its results are observed
                // on the main-thread scheduler, so the consumers below run there.
                LifecycleObservable lifecycleObservable = ((MsgServices) dialog.msgServices.getValue()).applyGroup(dialog.groupId).observeOn(AppSchedulers.mainThread());
                // If the request yields null, nothing is subscribed and the click ends after the
                // static call and the loading-button creation above.
                if (lifecycleObservable != null) {
                    // Success goes to ResultConsumer with case 1 and errors go to ErrorConsumer
                    // with case 12; the subscription is bound through l_2.g0.
                    ViewClickUtils.subscribeAutoDisposeWithError(lifecycleObservable, l_2.g0, new ResultConsumer(1, dialog, loadingbtn, view), new ErrorConsumer(dialog, 12));
                }
                return;
            case 2:
                PoiSearchAdapter.PoiViewHolder holder = (PoiSearchAdapter.PoiViewHolder) this.target;
                PoiSearchResult data = (PoiSearchResult) this.argument;
                // Passes the search result to the view holder's onItemClick callback; nothing else
                // happens.
                holder.onItemClick.invoke(data);
                return;
            default:
                CampusShareDialog shareDialog = (CampusShareDialog) this.target;
                String shareType = (String) this.argument;
                int defaultFlag = CampusShareDialog.DEFAULT_FLAG;
                // The analytics helper supplies the scene attribute. The dialog's own scene string
                // is sent as source, and it also picks the extra events and the share path below.
                ShareTracker analytics = shareDialog.getAnalytics();
                String scene = shareDialog.scene;
                // shareType must be non-null because hashCode is called on it here. Each case
                // label is the hashCode of the string that the equals inside it checks, so a
                // different string with the same hash still logs nothing, and unknown types match
                // no case.
                switch (shareType.hashCode()) {
                    case 5812005:
                        if (shareType.equals("TYPE_SHARE_RED_NOTE")) {
                            // Each of the four known types logs one CLICK event on the share_panel
                            // page with source and scene attributes; only pointId and element
                            // change from type to type.
                            Tracker tracker = TrackerFactory.getTracker();
                            HashMap map = TextHashUtils.singletonMap("source", scene);
                            map.put("scene", analytics.getScene());
                            TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                            // Event creation and tracking run while holding the tracker's monitor,
                            // so they never interleave with other code synchronized on the same
                            // tracker object.
                            synchronized (tracker) {
                                TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                TrackEvent event = new TrackEvent();
                                event.platform = platform;
                                event.pointId = 88588;
                                event.page = "share_panel";
                                event.element = "share_to_xhs";
                                event.action = action;
                                event.attributes = map;
                                tracker.track(event);
                            }
                            break;
                        }
                        // This break is reached when the hash matched but equals did not, so no
                        // event is logged.
                        break;
                    case 1455076869:
                        if (shareType.equals("TYPE_SHARE_QQ")) {
                            Tracker tracker = TrackerFactory.getTracker();
                            HashMap map = TextHashUtils.singletonMap("source", scene);
                            map.put("scene", analytics.getScene());
                            TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                            synchronized (tracker) {
                                TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                TrackEvent event = new TrackEvent();
                                event.platform = platform;
                                event.pointId = 88589;
                                event.page = "share_panel";
                                event.element = "share_to_qq";
                                event.action = action;
                                event.attributes = map;
                                tracker.track(event);
                            }
                            break;
                        }
                        break;
                    case 1501353181:
                        if (shareType.equals("TYPE_SHARE_WECHAT_FRIEND_CIRCLE")) {
                            Tracker tracker = TrackerFactory.getTracker();
                            HashMap map = TextHashUtils.singletonMap("source", scene);
                            map.put("scene", analytics.getScene());
                            TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                            synchronized (tracker) {
                                TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                TrackEvent event = new TrackEvent();
                                event.platform = platform;
                                event.pointId = 88593;
                                event.page = "share_panel";
                                event.element = "share_to_wechatTimeline";
                                event.action = action;
                                event.attributes = map;
                                tracker.track(event);
                            }
                            break;
                        }
                        break;
                    case 2020192395:
                        if (shareType.equals("TYPE_SHARE_WECHAT")) {
                            Tracker tracker = TrackerFactory.getTracker();
                            HashMap map = TextHashUtils.singletonMap("source", scene);
                            map.put("scene", analytics.getScene());
                            TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                            synchronized (tracker) {
                                TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                TrackEvent event = new TrackEvent();
                                event.platform = platform;
                                event.pointId = 88592;
                                event.page = "share_panel";
                                event.element = "share_to_wechatSession";
                                event.action = action;
                                event.attributes = map;
                                tracker.track(event);
                            }
                            break;
                        }
                        break;
                }
                // A second event is logged only for the profile and daily scenes, with an empty
                // attribute map and a null page; other scenes log just the share_panel event
                // above.
                if (Objects.equals(scene, "profile")) {
                    switch (shareType.hashCode()) {
                        case 5812005:
                            if (shareType.equals("TYPE_SHARE_RED_NOTE")) {
                                Tracker tracker = TrackerFactory.getTracker();
                                HashMap map = new HashMap<>();
                                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                                synchronized (tracker) {
                                    TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                    TrackEvent event = new TrackEvent();
                                    event.platform = platform;
                                    event.pointId = 88544;
                                    event.page = null;
                                    event.element = "profile_share_panel_rednote";
                                    event.action = action;
                                    event.attributes = map;
                                    tracker.track(event);
                                }
                                break;
                            }
                            break;
                        case 1455076869:
                            if (shareType.equals("TYPE_SHARE_QQ")) {
                                Tracker tracker = TrackerFactory.getTracker();
                                HashMap map = new HashMap<>();
                                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                                synchronized (tracker) {
                                    TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                    TrackEvent event = new TrackEvent();
                                    event.platform = platform;
                                    event.pointId = 88559;
                                    event.page = null;
                                    event.element = "profile_share_panel_qq";
                                    event.action = action;
                                    event.attributes = map;
                                    tracker.track(event);
                                }
                                break;
                            }
                            break;
                        case 1501353181:
                            if (shareType.equals("TYPE_SHARE_WECHAT_FRIEND_CIRCLE")) {
                                Tracker tracker = TrackerFactory.getTracker();
                                HashMap map = new HashMap<>();
                                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                                synchronized (tracker) {
                                    TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                    TrackEvent event = new TrackEvent();
                                    event.platform = platform;
                                    event.pointId = 88557;
                                    event.page = null;
                                    event.element = "profile_share_panel_pyq";
                                    event.action = action;
                                    event.attributes = map;
                                    tracker.track(event);
                                }
                                break;
                            }
                            break;
                        case 2020192395:
                            if (shareType.equals("TYPE_SHARE_WECHAT")) {
                                Tracker tracker = TrackerFactory.getTracker();
                                HashMap map = new HashMap<>();
                                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                                synchronized (tracker) {
                                    TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                    TrackEvent event = new TrackEvent();
                                    event.platform = platform;
                                    event.pointId = 88555;
                                    event.page = null;
                                    event.element = "profile_share_panel_wechat";
                                    event.action = action;
                                    event.attributes = map;
                                    tracker.track(event);
                                }
                                break;
                            }
                            break;
                    }
                } else if (Objects.equals(scene, "daily")) {
                    // The daily scene covers only the two WeChat types and QQ, so
                    // TYPE_SHARE_RED_NOTE logs no second event in that scene.
                    switch (shareType.hashCode()) {
                        case 2020192395:
                            if (shareType.equals("TYPE_SHARE_WECHAT")) {
                                Tracker tracker = TrackerFactory.getTracker();
                                HashMap map = new HashMap<>();
                                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                                synchronized (tracker) {
                                    TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                    TrackEvent event = new TrackEvent();
                                    event.platform = platform;
                                    event.pointId = 92403;
                                    event.page = null;
                                    event.element = "feed_share_to_wechatSession";
                                    event.action = action;
                                    event.attributes = map;
                                    tracker.track(event);
                                }
                                break;
                            }
                            break;
                        case 1501353181:
                            if (shareType.equals("TYPE_SHARE_WECHAT_FRIEND_CIRCLE")) {
                                Tracker tracker = TrackerFactory.getTracker();
                                HashMap map = new HashMap<>();
                                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                                synchronized (tracker) {
                                    TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                    TrackEvent event = new TrackEvent();
                                    event.platform = platform;
                                    event.pointId = 92402;
                                    event.page = null;
                                    event.element = "feed_share_to_wechatTimeline";
                                    event.action = action;
                                    event.attributes = map;
                                    tracker.track(event);
                                }
                                break;
                            }
                            break;
                        case 1455076869:
                            if (shareType.equals("TYPE_SHARE_QQ")) {
                                Tracker tracker = TrackerFactory.getTracker();
                                HashMap map = new HashMap<>();
                                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                                synchronized (tracker) {
                                    TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                                    TrackEvent event = new TrackEvent();
                                    event.platform = platform;
                                    event.pointId = 92404;
                                    event.page = null;
                                    event.element = "feed_share_to_qq";
                                    event.action = action;
                                    event.attributes = map;
                                    tracker.track(event);
                                }
                                break;
                            }
                            break;
                    }
                }
                // The chosen type is stored on the dialog whether the image path or the URL path
                // follows.
                shareDialog.shareType = shareType;
                // Only scenes in this list share a decoded image directly; every other scene goes
                // to getShareUrl in the else branch.
                if (ArrayHelpers.contains(new String[]{"image", "auth_success", "group_invite_image", "pet_gift", "common_image"}, shareDialog.scene)) {
                    // A switch on a String matches by equals; any type not listed falls to default
                    // and returns.
                    switch (shareType) {
                        case "TYPE_SHARE_RED_NOTE": {
                            ShareData shareData = shareDialog.shareData;
                            // Without share data this case returns silently, with no toast.
                            if (shareData == null) {
                                return;
                            }
                            ArrayList<String> arrayList = CampusShareManager.shareTypesWithRedNote;
                            // The last argument is false for the pet_gift and common_image scenes
                            // and true for image, auth_success and group_invite_image.
                            CampusShareManager.share(shareDialog.activity, shareData, (Objects.equals(shareDialog.scene, "pet_gift") || Objects.equals(shareDialog.scene, "common_image")) ? false : true);
                            return;
                        }
                        case "TYPE_SHARE_QQ": {
                            CampusShareViewModel viewModel3 = shareDialog.getViewModel();
                            AppCompatActivity appCompatActivity3 = shareDialog.activity;
                            String str3 = shareDialog.extraText;
                            // extraText must be non-null. When it is empty, imageBase64 is used
                            // instead, so a non-empty extraText always wins.
                            if (str3.length() == 0) {
                                str3 = shareDialog.imageBase64;
                            }
                            // A null bitmap skips saving and shows the failure toast at the end of
                            // this case.
                            Bitmap bitmap3 = BitmapUtils.base64ToBitmap(str3);
                            if (bitmap3 != null) {
                                String fileName = HashStringHelpers.concat("image_", System.currentTimeMillis(), ".png");
                                // The test is strictly greater than 29, so API 29 itself takes
                                // saveBitmapLegacy and API 30 and up take saveBitmapScoped; a null
                                // path shows the failure toast after the try.
                                String imagePath = Build.VERSION.SDK_INT > 29 ? BitmapUtils.saveBitmapScoped(appCompatActivity3, bitmap3, fileName) : BitmapUtils.saveBitmapLegacy(appCompatActivity3, bitmap3, fileName);
                                if (imagePath != null) {
                                    try {
                                        Tencent tencent = ShareHelper.tencent;
                                        // The install check throws inside the try, so its message
                                        // is shown by the catch below and shareToQQ is not called.
                                        if (!Tencent.isSupportShareToQQ(appCompatActivity3)) {
                                            throw new IllegalArgumentException("QQ未安装");
                                        }
                                        Bundle bundle = new Bundle();
                                        // The SDK receives the saved file's path, not the bitmap
                                        // itself.
                                        bundle.putString("imageLocalUrl", imagePath);
                                        bundle.putInt("req_type", 5);
                                        bundle.putInt("cflag", 2);
                                        ShareHelper.tencent.shareToQQ(appCompatActivity3, bundle, ShareHelper.listener);
                                        return;
                                    } catch (IllegalArgumentException e3) {
                                        TopToast.ToastView toastView3 = TopToast.currentToast;
                                        // String.valueOf turns a null exception message into the
                                        // text null instead of throwing.
                                        TopToast.show(appCompatActivity3, String.valueOf(e3.getMessage()), 0L, 12);
                                        return;
                                    }
                                }
                                // Reached when saving returned a null path.
                                TopToast.show(appCompatActivity3, "分享图片生成失败", 0L, 12);
                                return;
                            }
                            // Reached when no bitmap was decoded.
                            TopToast.show(appCompatActivity3, "分享图片生成失败", 0L, 12);
                            return;
                        }
                        case "TYPE_SHARE_WECHAT_FRIEND_CIRCLE": {
                            CampusShareViewModel viewModel2 = shareDialog.getViewModel();
                            String str2 = shareDialog.extraText;
                            // Same fallback as the QQ case: an empty extraText is replaced by
                            // imageBase64.
                            if (str2.length() == 0) {
                                str2 = shareDialog.imageBase64;
                            }
                            Bitmap bitmap2 = null;
                            try {
                                // Flag 0 is Base64.DEFAULT. Malformed Base64 throws
                                // IllegalArgumentException, which is caught below and leaves
                                // bitmap2 null; decodeByteArray also returns null for bytes that
                                // are not an image.
                                byte[] decode2 = Base64.decode(str2, 0);
                                bitmap2 = BitmapFactory.decodeByteArray(decode2, 0, decode2.length);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            if (bitmap2 != null) {
                                IWXAPI api2 = WeChatShare.getApi();
                                // A null API object counts as 0 and fails the check, as does any
                                // supported version below 553713665; both show the toast instead
                                // of sending.
                                if ((api2 != null ? api2.getWXAppSupportAPI() : 0) >= 553713665) {
                                    WXImageObject wXImageObject2 = new WXImageObject(bitmap2);
                                    WXMediaMessage wXMediaMessage2 = new WXMediaMessage();
                                    wXMediaMessage2.mediaObject = wXImageObject2;
                                    wXMediaMessage2.thumbData = WeChatShare.toThumbData(bitmap2);
                                    SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                                    // The transaction id is the current time in milliseconds, as a
                                    // string.
                                    req2.transaction = String.valueOf(System.currentTimeMillis());
                                    req2.message = wXMediaMessage2;
                                    // Req scene 1 is WXSceneTimeline in the WeChat SDK; the next
                                    // case sends with 0, WXSceneSession.
                                    req2.scene = 1;
                                    WeChatShare.getApi().sendReq(req2);
                                    return;
                                }
                                ToastDispatcher.showMessage("微信未安装");
                                return;
                            }
                            TopToast.ToastView toastView2 = TopToast.currentToast;
                            // This failure toast uses the context from XYUtilsCenter.getContext2,
                            // not the dialog's activity as the QQ case does.
                            TopToast.show(XYUtilsCenter.getContext2(), "分享图片生成失败", 0L, 12);
                            return;
                        }
                        // Same decode, version check and request as the timeline case; only
                        // req.scene differs.
                        case "TYPE_SHARE_WECHAT": {
                            CampusShareViewModel viewModel = shareDialog.getViewModel();
                            String str = shareDialog.extraText;
                            if (str.length() == 0) {
                                str = shareDialog.imageBase64;
                            }
                            Bitmap bitmap = null;
                            try {
                                byte[] decode = Base64.decode(str, 0);
                                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                IWXAPI api = WeChatShare.getApi();
                                if ((api != null ? api.getWXAppSupportAPI() : 0) >= 553713665) {
                                    WXImageObject wXImageObject = new WXImageObject(bitmap);
                                    WXMediaMessage wXMediaMessage = new WXMediaMessage();
                                    wXMediaMessage.mediaObject = wXImageObject;
                                    wXMediaMessage.thumbData = WeChatShare.toThumbData(bitmap);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = String.valueOf(System.currentTimeMillis());
                                    req.message = wXMediaMessage;
                                    req.scene = 0;
                                    WeChatShare.getApi().sendReq(req);
                                    return;
                                }
                                // Shown for both a null API object and a version below the
                                // threshold, as in the timeline case.
                                ToastDispatcher.showMessage("微信未安装");
                                return;
                            }
                            TopToast.ToastView toastView = TopToast.currentToast;
                            TopToast.show(XYUtilsCenter.getContext2(), "分享图片生成失败", 0L, 12);
                            return;
                        }
                        // Any other type in an image scene does nothing beyond the logging and the
                        // shareType assignment.
                        default:
                            return;
                    }
                } else {
                    // Non-image scenes call getShareUrl on the dialog; its return value is not
                    // used here.
                    shareDialog.getShareUrl();
                }
                return;
        }
    }
}
