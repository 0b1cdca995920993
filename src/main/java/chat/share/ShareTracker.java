/*
 * Reports share-panel clicks to the tracker, with a scene value computed once per instance through
 * sceneLazy. reportShareClick always sends one click event carrying the source and scene. For the
 * sources "group", "daily" and "profile" it then sends one more element-specific event with an
 * empty params map. Each event is built and tracked while holding that tracker's monitor.
 */
package chat.share;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import app.dispatch.DispatchingFunction;

import android.net.Uri;

import com.soltarex.entitys.share.ShareCommonToChatBean;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.net.URLDecoder;
import java.util.HashMap;

import red.data.platform.tracker_lite.TrackLite;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import unnamed.TextHashUtils;

/**
 * 转发操作埋点
 */
public final class ShareTracker {
    /**
     * Optional parcel; the no-argument constructor leaves it null.
     */
    public final Parcelable payload;
    public final ArrayMap<String, Integer> paramsCache = new ArrayMap<>();
    /**
     * The scene is computed on the first getScene call and then reused for every later report from
     * this instance.
     */
    public final Lazy sceneLazy = LazyKt.lazy(new DispatchingFunction(this, 23));

    public ShareTracker() {
        this(null);
    }

    public ShareTracker(Parcelable payload) {
        this.payload = payload;
    }

    public final String getScene() {
        return (String) sceneLazy.getValue();
    }

    /**
     * 上报分享面板点击
     */
    public static void reportShareClick(ShareTracker shareTracker, String object) {
        Tracker tracker = TrackerFactory.getTracker();
        // object must not be null, since its hashCode is taken below; the map starts with the
        // source and then gains the scene.
        HashMap params = TextHashUtils.singletonMap("source", object);
        params.put("scene", shareTracker.getScene());
        TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
        TrackEvent.TrackSource source;
        // source and action set here are reused by the follow-up events below.
        synchronized (tracker) {
            source = TrackEvent.TrackSource.NATIVE;
            TrackEvent event = new TrackEvent();
            event.source = source;
            event.pointId = 88591;
            event.pageName = "share_panel";
            event.elementName = "share_click_chat";
            event.action = action;
            event.params = params;
            tracker.track(event);
        }

        // 按来源补充上报对应事件
        int hashCode = object.hashCode();
        // The hash code picks the branch and equals confirms it, so any other source, or a string
        // with a matching hash but different text, gets only the click event.
        if (hashCode != -309425751) {
            if (hashCode != 95346201) {
                if (hashCode == 98629247 && object.equals("group")) {
                    // Each follow-up event has a null page name and its own fresh empty params
                    // map, unlike the click event.
                    Tracker groupTracker = TrackerFactory.getTracker();
                    HashMap groupParams = new HashMap<>();
                    synchronized (groupTracker) {
                        TrackEvent event = new TrackEvent();
                        event.source = source;
                        event.pointId = 88474;
                        event.pageName = null;
                        event.elementName = "group_chat_share_panel_send_button";
                        event.action = action;
                        event.params = groupParams;
                        groupTracker.track(event);
                    }
                }
            } else if (object.equals("daily")) {
                Tracker dailyTracker = TrackerFactory.getTracker();
                HashMap dailyParams = new HashMap<>();
                synchronized (dailyTracker) {
                    TrackEvent event = new TrackEvent();
                    event.source = source;
                    event.pointId = 92405;
                    event.pageName = null;
                    event.elementName = "feed_share_to_dm";
                    event.action = action;
                    event.params = dailyParams;
                    dailyTracker.track(event);
                }
            }
        } else if (object.equals("profile")) {
            Tracker profileTracker = TrackerFactory.getTracker();
            HashMap profileParams = new HashMap<>();
            synchronized (profileTracker) {
                TrackEvent event = new TrackEvent();
                event.source = source;
                event.pointId = 88561;
                event.pageName = null;
                event.elementName = "profile_share_panel_dm";
                event.action = action;
                event.params = profileParams;
                profileTracker.track(event);
            }
        }
    }
}
