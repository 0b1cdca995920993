/*
 * On any click, opens TrackLogLevelActivity from the application context, or does nothing if there
 * is no application context.
 */
package tracking;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvodex.smarttracking.config.TrackLogLevelActivity;
import com.lorvodex.utils.XYUtilsCenter;

public final class LogLevelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Context context = XYUtilsCenter.getApplication();
        if (context != null) {
            Intent intent = new Intent(context, TrackLogLevelActivity.class);
            // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
