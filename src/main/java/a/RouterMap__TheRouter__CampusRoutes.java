package a;

import androidx.annotation.Keep;

import com.therouter.router.IRouterMapAPT;
import com.therouter.router.RouteMapKt;
import com.therouter.router.RouteItem;

/**
 * The app's routes beside the generated table: each campusx:// route that the code navigates to and
 * whose Activity is in the build.
 */
@Keep
public class RouterMap__TheRouter__CampusRoutes implements IRouterMapAPT {

    /**
     * The router's entry point for this table; it does nothing beyond running addRoute.
     */
    @Override
    public void init() {
        addRoute();
    }

    /**
     * Each call adds one entry, and every key is written out in full, so a new route needs its own
     * line with its exact key and Activity class name.
     */
    public static void addRoute() {
        // sign-in and posting
        RouteMapKt.addRouteItem(new RouteItem("campusx://login/select", "com.soltarex.account.login.activity.CampusLoginActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://login/sns", "com.soltarex.account.login.activity.CampusSnsLoginActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://login/onboarding", "com.soltarex.account.login.activity.CampusOnBoardingActivity", "", ""));
        // The key keeps its trailing slash exactly as written, unlike the other post key below.
        RouteMapKt.addRouteItem(new RouteItem("campusx://post/", "com.soltarex.post.activity.CampusPostActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://post/edit", "com.soltarex.post.activity.CampusEditPostActivity", "", ""));
        // chat
        RouteMapKt.addRouteItem(new RouteItem("campusx://announce", "com.soltarex.chat.announce.AnnounceActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://chat", "com.soltarex.chat.conversation.ChatActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://group/atPanel", "com.soltarex.chat.conversation.GroupAtPanelActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://message", "com.soltarex.chat.messagepage.view.MessageActivity", "", ""));
        // group chat
        RouteMapKt.addRouteItem(new RouteItem("campusx://group", "com.soltarex.chat.conversation.GroupChatActivity", "", ""));
        // The group invite link opens a bridge Activity, not GroupChatActivity directly.
        RouteMapKt.addRouteItem(new RouteItem("campusx://groupchat/invitePage", "com.soltarex.chat.groupchat.view.LinkJoinGroupBridgeActivity", "", ""));
        // feed
        RouteMapKt.addRouteItem(new RouteItem("campusx://feed/daily", "com.soltarex.feed.list.DailyFeedListActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://feed/detail", "com.soltarex.feed.detail.FeedDetailActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://feed/list", "com.soltarex.feed.list.FeedActivity", "", ""));
        // A deeper feed path is registered as its own full key beside the other feed routes.
        RouteMapKt.addRouteItem(new RouteItem("campusx://feed/poi/detail", "com.soltarex.feed.poi.detail.PoiDetailActivity", "", ""));
        // map
        RouteMapKt.addRouteItem(new RouteItem("campusx://map", "com.soltarex.map.ui.MapActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("campusx://poi/search", "com.soltarex.poi.CampusPoiSearchActivity", "", ""));
        // React Native pages (campusx://rn/<bundle>/<page>; a key with a backslash is a pattern) and the web view
        RouteMapKt.addRouteItem(new RouteItem("campusx://rn/\\S+", "com.lorvodex.xhsreactnative.ui.XhsReactActivity", "", ""));
        // A plain key, unlike the rn pattern just above it.
        RouteMapKt.addRouteItem(new RouteItem("campusx://webview", "com.soltarex.webview.activity.WebViewActivity", "", ""));
    }
}
