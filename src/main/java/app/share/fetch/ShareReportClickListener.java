/*
 * Click handler with two actions chosen by actionType. With 0 it sets the share type to
 * TYPE_LINKED, calls getShareUrl and logs two click events. With any other value it logs a report
 * click and, for the "feed" or "profile" scene, opens a complaint deep link through the first
 * DeepLinkNavigator service found, then dismisses. Any other scene gets only the event.
 */
package app.share.fetch;

import android.view.View;

import com.soltarex.entitys.share.ShareFeedToChatBean;
import com.soltarex.entitys.share.ShareProfileToChatBean;
import com.soltarex.share.CampusShareDialog;

import kotlin.collections.CollectionsKt;
import java.util.HashMap;
import java.util.ServiceLoader;

import red.data.platform.tracker_lite.TrackLite;

import chat.share.ShareTracker;
import deeplink.router.DeepLinkNavigator;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;
import unnamed.TextHashUtils;
import unnamed.WindowInsetsHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ShareReportClickListener implements View.OnClickListener {
    public final int actionType;
    public final CampusShareDialog dialog;

    public ShareReportClickListener(CampusShareDialog dialog,int  type) {
        this.actionType = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                CampusShareDialog shareDialog = this.dialog;
                // The type is set before getShareUrl is called, so it is already in place when
                // that call runs.
                shareDialog.shareType = "TYPE_LINKED";
                shareDialog.getShareUrl();
                ShareTracker analytics = shareDialog.getAnalytics();
                String linkSource = shareDialog.scene;
                analytics.getClass();
                Tracker tracker = TrackerFactory.getTracker();
                HashMap hashMap = TextHashUtils.singletonMap("source", linkSource);
                // The params carry the dialog's scene as "source" and the tracker's own scene as
                // "scene".
                hashMap.put("scene", analytics.getScene());
                TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
                // Declared outside the lock so the second event reuses the same NATIVE source.
                TrackEvent.TrackSource trackSource;
                synchronized (tracker) {
                    trackSource = TrackEvent.TrackSource.NATIVE;
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.source = trackSource;
                    trackEvent.pointId = 88594;
                    trackEvent.page = "share_panel";
                    trackEvent.elementName = "share_copyLink";
                    trackEvent.action = trackAction;
                    trackEvent.params = hashMap;
                    tracker.track(trackEvent);
                }
                // Second click event for the same tap, with a different point id, a null page and
                // empty params.
                Tracker tracker2 = TrackerFactory.getTracker();
                HashMap emptyParams = new HashMap();
                synchronized (tracker2) {
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.source = trackSource;
                    trackEvent.pointId = 92406;
                    trackEvent.page = null;
                    trackEvent.elementName = "feed_share_panel_copy_link";
                    trackEvent.action = trackAction;
                    trackEvent.params = emptyParams;
                    tracker2.track(trackEvent);
                }
                return;
            default:
                CampusShareDialog shareDialog2 = this.dialog;
                int i = CampusShareDialog.DEFAULT_FLAG;
                ShareTracker analytics2 = shareDialog2.getAnalytics();
                String reportSource = this.dialog.scene;
                analytics2.getClass();
                Tracker tracker3 = TrackerFactory.getTracker();
                HashMap reportParams = TextHashUtils.singletonMap("source", reportSource);
                TrackLite.TrackAction trackAction2 = TrackLite.TrackAction.CLICK;
                synchronized (tracker3) {
                    TrackEvent.TrackSource trackSource2 = TrackEvent.TrackSource.NATIVE;
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.source = trackSource2;
                    trackEvent.pointId = 88597;
                    trackEvent.page = "share_panel";
                    trackEvent.elementName = "share_report";
                    trackEvent.action = trackAction2;
                    trackEvent.params = reportParams;
                    tracker3.track(trackEvent);
                }
                Object obj = this.dialog.shareContent;
                String scene = this.dialog.scene;
                // The scene decides how shareContent is cast. With scene "feed" the content must
                // be a ShareFeedToChatBean, and with "profile" a ShareProfileToChatBean, or the
                // cast throws.
                if (Intrinsics.areEqual(scene, "feed")) {
                    ShareFeedToChatBean shareFeedToChatBean = (ShareFeedToChatBean) obj;
                    DeepLinkNavigator deepLinkNavigator =
                            (DeepLinkNavigator)
                                    CollectionsKt.firstOrNull(ServiceLoader.load(DeepLinkNavigator.class));
                    if (deepLinkNavigator != null) {
                        // For posts, the link targets the post id with the creator as the target
                        // user.
                        deepLinkNavigator.openLink(
                                WindowInsetsHelper.concat4(
                                        "campusx://rn/c-complain/main?targetType=campus_post&targetId=",
                                        shareFeedToChatBean.getPostId(),
                                        "&targetUserId=",
                                        shareFeedToChatBean.getCreatorId()),
                                this.dialog.activity);
                    }
                    // The dialog is dismissed even when no navigator service was found.
                    this.dialog.dismiss();
                    return;
                } else if (Intrinsics.areEqual(scene, "profile")) {
                    ShareProfileToChatBean shareProfileToChatBean = (ShareProfileToChatBean) obj;
                    DeepLinkNavigator deepLinkNavigator2 =
                            (DeepLinkNavigator)
                                    CollectionsKt.firstOrNull(ServiceLoader.load(DeepLinkNavigator.class));
                    if (deepLinkNavigator2 != null) {
                        // For profiles, the user id is used as both targetId and targetUserId.
                        deepLinkNavigator2.openLink(
                                WindowInsetsHelper.concat4(
                                        "campusx://rn/c-complain/main?targetType=campus_user_information&targetId=",
                                        shareProfileToChatBean.getUserId(),
                                        "&targetUserId=",
                                        shareProfileToChatBean.getUserId()),
                                this.dialog.activity);
                    }
                    this.dialog.dismiss();
                    return;
                } else {
                    // For other scenes the dialog stays open, and only the report event has been
                    // logged.
                    return;
                }
        }
    }
}
