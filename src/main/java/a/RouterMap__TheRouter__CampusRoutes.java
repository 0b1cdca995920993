package a;

import androidx.annotation.Keep;

import com.therouter.router.RouteInitializer;
import com.therouter.router.RouteMap;
import com.therouter.router.RouteItem;

/**
 * The app's routes beside the generated table: each campusx:// route that the code navigates to and
 * whose Activity is in the build.
 */
@Keep
public class RouterMap__TheRouter__CampusRoutes implements RouteInitializer {

    @Override
    public void init() {
        addRoute();
    }

    public static void addRoute() {
        // part: account-start
        RouteMap.add(new RouteItem("campusx://login/select", "com.soltarex.account.login.activity.CampusLoginActivity", "", ""));
        RouteMap.add(new RouteItem("campusx://login/sns", "com.soltarex.account.login.activity.CampusSnsLoginActivity", "", ""));
        RouteMap.add(new RouteItem("campusx://login/onboarding", "com.soltarex.account.login.activity.CampusOnBoardingActivity", "", ""));
        // part: chat
        RouteMap.add(new RouteItem("campusx://announce", "com.soltarex.chat.announce.AnnounceActivity", "", ""));
        RouteMap.add(new RouteItem("campusx://group/atPanel", "com.soltarex.chat.conversation.GroupAtPanelActivity", "", ""));
        // part: feed
        RouteMap.add(new RouteItem("campusx://feed/daily", "com.soltarex.feed.list.DailyFeedListActivity", "", ""));
        // part: map
        RouteMap.add(new RouteItem("campusx://poi/search", "com.soltarex.poi.CampusPoiSearchActivity", "", ""));
    }
}
