/*
 * One consumer class serves three callbacks, and kind picks which one runs when accept is called.
 * Kind 0 treats payload as a TrackSettingActivity and obj as a map of action names to lists, and
 * adds one DynamicActionView per entry to the mDynamicView layout. Kind 1 passes obj as a
 * Throwable to RobusterClient.handleError, with payload as a Function0. Any other kind passes obj
 * to UploadIdRequester.onRequestFileNameError, with payload as a listener.
 */
package tracking;

import android.widget.LinearLayout;

import com.lorvodex.devkit.view.DynamicActionView;
import com.lorvodex.smarttracking.R;
import com.lorvodex.smarttracking.config.TrackSettingActivity;
import com.lorvodex.uploader.api.RobusterClient;
import com.lorvodex.uploader.api.UploadIdRequester;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class TrackConsumer implements xx.g {
    // Selects which callback this consumer stands for
    public final int kind;
    public final Object payload;

    /**
     * payload's type must match kind, because accept casts it without checks; a mismatch throws
     * ClassCastException.
     */
    public TrackConsumer(Object payload, int kind){
        this.kind= kind;
        this.payload=payload;
    }
    @Override
    public final void accept(Object obj) {
        int kind= this.kind;
        switch (kind) {
            case 0:
                TrackSettingActivity trackSettingActivity=(TrackSettingActivity)this.payload;
                Map actions=(Map)obj;
                int state = TrackSettingActivity.stateFlag;
                Iterator it=actions.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    ((LinearLayout) trackSettingActivity._$_findCachedViewById(R.id.mDynamicView)).addView(new DynamicActionView(trackSettingActivity, (String) entry.getKey(), (LinkedList) entry.getValue(), null, 0, 24, null));
                }
                return;
            case 1:
                RobusterClient.handleError((Function0) this.payload, (Throwable) obj);
                break;
            default:
                UploadIdRequester.onRequestFileNameError((UploadIdRequester.RequestFileNameListener) this.payload, (Throwable) obj);
                break;
        }

    }
}
