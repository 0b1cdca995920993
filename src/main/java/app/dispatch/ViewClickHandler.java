/*
 * Routes a click to one of several screen actions chosen by kind, casting the stored target to the
 * type that action expects. Most branches do one of three things: close something by finishing an
 * activity or dismissing a dialog, navigate through a route builder or the first DeepLinkNavigator
 * found by ServiceLoader, or record a click event before acting. The target must match the kind,
 * because a mismatched pair throws ClassCastException on click. Any kind outside 0 to 15 is
 * treated as a XhsReactActivity whose bundle is preloaded.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.base.widgets.R;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.adapter.binder.ChatGroupInviteCardViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatPoiCardViewHolder;
import com.soltarex.chat.datacenter.model.MsgPoiCard;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.entitys.Poi;
import com.soltarex.feed.detail.adapter.FeedDetailCommentPictureAdapter;
import com.soltarex.feed.list.FeedActivity;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.utils.core.DeviceUtils;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ServiceLoader;

import app.account.AccountUtils;
import app.campus.picker.AmountInputDialog;
import app.permission.PermissionUtils;
import deeplink.router.DeepLinkNavigator;
import feed.detail.manager.FeedDetailStatementHandler;
import com.therouter.router.Navigator;
import kotlin.jvm.functions.Function0;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;
import red.data.platform.tracker_lite.TrackLite;
import unnamed.LambdaFactory;
import unnamed.WindowInsetsHelper;

/**
 * Click listener shared by several screens; {@code kind} selects which action runs on {@code target}.
 */
public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Screen or widget acted on; its runtime type must match what the branch for kind casts it to.
     */
    public final Object target;
    public final int kind;

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        FeedDetailStatementHandler feedDetailStatementHandler = null;
        switch (i) {
            // Records the school-search click, then picks a path. With permission, location
            // services on and a cached last location, it jumps straight to search. With permission
            // and services on but no cached location, it starts a location request. In every other
            // case it asks for the location permissions first.
            case 0:
                CampusOnBoardingActivity campusOnBoardingActivity = (CampusOnBoardingActivity) this.target;
                Tracker tracker = TrackerFactory.getTracker();
                HashMap<String, Object> hashMap = new HashMap<>();
                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                // The event is built and tracked while holding the tracker's monitor, serializing
                // it with other code that synchronizes on the same tracker instance.
                synchronized (tracker) {
                    TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.source = source;
                    event.pointId = 85356;
                    event.page = "search_school";
                    event.elementName = "Account_search_school_button";
                    event.action = action;
                    event.params = hashMap;
                    tracker.track(event);
                }
                // Taken once at the tap and passed to both the direct jump and the location
                // request, so either path receives the same start time.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                campusOnBoardingActivity.getClass();
                // Granted permission alone is not enough: with device location services switched
                // off, the click also goes to the permission request.
                if (campusOnBoardingActivity.hasLocationPermission(campusOnBoardingActivity) && DeviceUtils.isLocationEnabled(campusOnBoardingActivity)) {
                    if (campusOnBoardingActivity.lastLocation != null) {
                        campusOnBoardingActivity.jumpToSearchRN(elapsedRealtime, 1, 1);
                    } else {
                        campusOnBoardingActivity.requestLocation(elapsedRealtime);
                    }
                } else {
                    // Requests fine and coarse location together, hands the activity to both
                    // callbacks, and passes the confirm and cancel string resources for the
                    // dialog.
                    PermissionUtils.INSTANCE.requestPermissions(campusOnBoardingActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, new LambdaFactory(campusOnBoardingActivity, 2), new CampusOnBoardingLazyAction(campusOnBoardingActivity, 1), "请求地理位置权限", "请求地理位置权限，用于查找附近学校、展示附近内容、标记发布地点功能", com.lorvodex.utils.R.string.xy_utils__dialog_confirm, com.lorvodex.utils.R.string.xy_utils__dialog_cancel);
                }
                return;
            case 1:
                CampusSnsLoginActivity campusSnsLoginActivity = (CampusSnsLoginActivity) this.target;
                // The send-code coroutine of another version of this screen (SnsSendCodeCoroutine) is out: the
                // screen's own send-code request runs for the last phone instead.
                campusSnsLoginActivity.getViewModel().requestSendCode(campusSnsLoginActivity.getLastPhone());
                return;
            case 2:
                ChatActivity chatActivity = (ChatActivity) this.target;
                chatActivity.finish();
                return;
            case 3:
                ChatGroupInviteCardViewHolder chatGroupInviteCardViewHolder = (ChatGroupInviteCardViewHolder) this.target;
                TopToast.ToastView toastView = TopToast.currentToast;
                TopToast.show(chatGroupInviteCardViewHolder.actionView.getContext(), chatGroupInviteCardViewHolder.actionView.getContext().getString(R.string.group_invite_toast_cannot_join), 0L, 12);
                return;
            case 4:
                MsgPoiCard msgPoiCard = (MsgPoiCard) this.target;
                int i6 = ChatPoiCardViewHolder.$stable;
                // Opens the POI detail route with the card's POI id under the "id" extra.
                Navigator routeBuilder = new Navigator("campusx://feed/poi/detail");
                String poiId = msgPoiCard.getPoiId();
                routeBuilder.getExtras().putString("id", poiId);
                routeBuilder.navigation();
                return;
            case 5:
                LinkJoinGroupDialog linkJoinGroupDialog = (LinkJoinGroupDialog) this.target;
                linkJoinGroupDialog.openMasterSelfPage();
                return;
            case 6:
                IMInputBox.hideQuote((IMInputBox) this.target);
                return;
            case 7:
                ((Dialog) this.target).dismiss();
                return;
            case 8:
                FeedDetailCommentPictureAdapter feedDetailCommentPictureAdapter = (FeedDetailCommentPictureAdapter) this.target;
                Function0<kotlin.Unit> function0 = feedDetailCommentPictureAdapter.onAddClick;
                // The adapter's add callback is optional; when none is set, the click does
                // nothing.
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 9:
                FeedActivity feedActivity = (FeedActivity) this.target;
                feedActivity.finish();
                return;
            case 10:
                // emojiAnimator must be set before this click, because the getClass call below
                // dereferences the handler, which otherwise stays null.
                FeedDetailStatementHandler emojiAnimator = ((FeedDetailComponent) this.target).emojiAnimator;
                if (emojiAnimator != null) {
                    feedDetailStatementHandler = emojiAnimator;
                }
                feedDetailStatementHandler.getClass();
                Context context = com.lorvodex.utils.XYUtilsCenter.getApplication();
                if (context != null) {
                    // The first DeepLinkNavigator provider found is used; with no application
                    // context or no provider, the click does nothing beyond the handler check. The
                    // postId is appended straight into the query string.
                    ServiceLoader serviceLoader = ServiceLoader.load(DeepLinkNavigator.class);
                    if (serviceLoader != null) {
                        DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) kotlin.collections.CollectionsKt.firstOrNull(serviceLoader);
                        if (deepLinkNavigator != null) {
                            deepLinkNavigator.openLink("campusx://rn/c-feed/expression-list?postId=" + feedDetailStatementHandler.postId + "&emoji=&background_transparent_v2=true&needNewRootNavigation=true", context);
                        }
                    }
                }
                return;
            case 11:
                ((AlertDialog) this.target).dismiss();
                return;
            case 12:
                MapActivity mapActivity = (MapActivity) this.target;
                Tracker tracker2 = TrackerFactory.getTracker();
                HashMap<String, Object> hashMap2 = new HashMap<>();
                TrackLite.TrackAction action2 = TrackLite.TrackAction.CLICK;
                synchronized (tracker2) {
                    TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.source = source;
                    event.pointId = 85400;
                    event.page = "map";
                    event.elementName = "map_my_profile";
                    event.action = action2;
                    event.params = hashMap2;
                    tracker2.track(event);
                }
                // Without a navigator provider, only the click event is recorded.
                ServiceLoader serviceLoader2 = ServiceLoader.load(DeepLinkNavigator.class);
                if (serviceLoader2 != null) {
                    DeepLinkNavigator deepLinkNavigator2 = (DeepLinkNavigator) kotlin.collections.CollectionsKt.firstOrNull(serviceLoader2);
                    if (deepLinkNavigator2 != null) {
                        // The profile link is assembled by concat4 from the page path, the current
                        // user id and the map view model's school id.
                        deepLinkNavigator2.openLink(WindowInsetsHelper.concat4("campusx://rn/c-profile/main-page?userId=", AccountUtils.getUserId(), "&schoolId=", mapActivity.getViewModel().getSchoolId()), mapActivity);
                    }
                }
                return;
            case 13:
                CampusPostActivity campusPostActivity = (CampusPostActivity) this.target;
                // getPoi and its location must be non-null, since their coordinates are read
                // directly into the latitude and longitude extras of the search route.
                Poi poi = campusPostActivity.getViewModel().getPoi();
                Navigator routeBuilder2 = new Navigator("campusx://poi/search");
                double latitude = poi.getPoiLocation().getLatitude();
                BaseBundle extras = routeBuilder2.getExtras();
                extras.putDouble("latitude", latitude);
                extras.putDouble("longitude", poi.getPoiLocation().getLongitude());
                routeBuilder2.navigation();
                return;
            case 14:
                Dialog dialog = (AmountInputDialog) this.target;
                dialog.dismiss();
                return;
            case 15:
                QrCodeScannerActivityV2 qrCodeScannerActivityV2 = (QrCodeScannerActivityV2) this.target;
                // areEqual accepts a null source, so only an exact "card" source closes the
                // scanner at once. Any other source, null included, first opens the add-friend
                // card link and then finishes, so the scanner closes either way.
                if (kotlin.jvm.internal.Intrinsics.areEqual(qrCodeScannerActivityV2.getSource(), "card")) {
                    qrCodeScannerActivityV2.finish();
                    return;
                }
                ServiceLoader serviceLoader3 = ServiceLoader.load(DeepLinkNavigator.class);
                if (serviceLoader3 != null) {
                    DeepLinkNavigator deepLinkNavigator3 = (DeepLinkNavigator) kotlin.collections.CollectionsKt.firstOrNull(serviceLoader3);
                    if (deepLinkNavigator3 != null) {
                        deepLinkNavigator3.openLink("campusx://rn/c-add-friend/card?source=profile", qrCodeScannerActivityV2);
                    }
                }
                qrCodeScannerActivityV2.finish();
                return;
            default:
                // Kinds 16 and above, and negative kinds, land here.
                XhsReactActivity xhsReactActivity = (XhsReactActivity) this.target;
                xhsReactActivity.preloadBundle();
                return;
        }
    }
}
