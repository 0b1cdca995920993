package a;

import androidx.annotation.Keep;

import com.therouter.router.RouteItem;

import com.therouter.router.IRouterMapAPT;
import com.therouter.router.RouteMapKt;

@Keep
public class RouterMap__TheRouter__2005921062 implements IRouterMapAPT {
    public static final String THEROUTER_APT_VERSION = "1.2.4";
    public static final String TAG = "Created by routergen, and APT Version is 1.2.4.";
    public static final String COUNT = "1";
    public static final String ROUTERMAP0 = "[{\"path\":\"campusx://main\",\"className\":\"com.soltarex.campus.MainActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";

    @Override
    public void init() {
        addRoute();
    }

    /**
     * Static so the route can be added without an instance; init only delegates here.
     */
    public static void addRoute() {
        RouteMapKt.addRouteItem(
                new RouteItem("campusx://main",
                        "com.soltarex.campus.MainActivity",
                        "",
                        "")
        );
    }
}
