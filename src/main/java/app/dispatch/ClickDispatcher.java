/*
 * One click listener that serves two behaviours of the campus onboarding activity, chosen by
 * $r8$classId. Id 0 pushes kotlin.Unit into the view model's locations holder. Any other id opens
 * the material selection screen set up for picking an avatar, then records a click event on the
 * shared tracker.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.album.api.data.CaptureConfig;
import com.soltarex.album.api.data.MaterialSelectPageCfg;
import com.soltarex.album.select.core.MaterialSelectActivity;

import java.util.HashMap;

import red.data.platform.tracker_lite.TrackLite;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

/**
 * Each instance stays bound to one activity and one behaviour for its whole life, since both
 * fields are final.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int $r8$classId;
    public final CampusOnBoardingActivity activity;

    /**
     * A classId of 0 selects the locations signal, and every other value selects the avatar
     * picker, so ids other than 0 behave the same.
     */
    public ClickDispatcher(CampusOnBoardingActivity campusOnBoardingActivity, int classId) {
        this.$r8$classId = classId;
        this.activity = campusOnBoardingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                CampusOnBoardingActivity activity = this.activity;
                // Unit carries no data, so this write only acts as a signal to whatever observes
                // the locations holder.
                activity.getViewModel().getLocations().setValue(kotlin.Unit.INSTANCE);
                return;
            default:
                Context context = this.activity;
                Bundle bundle = new Bundle();
                CaptureConfig captureConfig = new CaptureConfig(true);
                // All arguments are positional, so their meaning depends entirely on the parameter
                // order of MaterialSelectPageCfg's constructor. The bundle starts empty and
                // capture is enabled through CaptureConfig(true).
                MaterialSelectPageCfg materialSelectPageCfg = new MaterialSelectPageCfg("avatar", null, null, 1, 1, "photo", 0, null, "onboarding", "album", "", bundle, null, captureConfig, null, "all", null, false, null, null, null);
                Intent intent = new Intent(context, MaterialSelectActivity.class);
                // The config travels as an extra under the key "page_config", which requires
                // MaterialSelectPageCfg to be a type that putExtra accepts.
                intent.putExtra("page_config", materialSelectPageCfg);
                context.startActivity(intent);

                Tracker tracker = TrackerFactory.getTracker();
                HashMap params = new HashMap<>();
                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                // Building and sending the event happens under the tracker's own monitor, so it
                // cannot interleave with other code that locks the same tracker. The params map is
                // sent empty.
                synchronized (tracker) {
                    TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.source = source;
                    event.pointId = 85371;
                    event.page = "get_school_card";
                    event.elementName = "Account_card_avator";
                    event.action = action;
                    event.params = params;
                    tracker.track(event);
                }
                return;
        }
    }
}
