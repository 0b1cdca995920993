/*
 * Sends one click tracking event each time the listened view gains focus, and does nothing when
 * focus is lost. The event is tagged as a native event on page get_school_card with element
 * Account_card_nickname and point id 85370, and carries an empty params map.
 */
package app.dispatch;

import android.view.View;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;

import java.util.HashMap;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;
import red.data.platform.tracker_lite.TrackLite;

public final class NicknameFocusTracker implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int defaultIndex = CampusOnBoardingActivity.DEFAULT_INDEX;
        if (hasFocus) {
            Tracker tracker = TrackerFactory.getTracker();
            HashMap hashMap = new HashMap<>();
            TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
            // The event is built and tracked while holding the shared tracker's lock, so other
            // code synchronizing on the same instance cannot interleave with it.
            synchronized (tracker) {
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.source = TrackEvent.TrackSource.NATIVE;
                trackEvent.pageName = "get_school_card";
                trackEvent.elementName = "Account_card_nickname";
                trackEvent.action = trackAction;
                trackEvent.pointId = 85370;
                trackEvent.params = hashMap;
                tracker.track(trackEvent);
            }
        }
    }
}
