/*
 * Listens for checked changes on the APM log-level radio group and compares the newly checked id
 * with the reduced, normal and detailed option ids, after reading TrackLogLevelActivity.stateFlag
 * into a local.
 */
package tracking;

import android.widget.RadioGroup;

import com.lorvodex.smarttracking.R;
import com.lorvodex.smarttracking.config.TrackLogLevelActivity;

public final class ApmLogLevelListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int state = TrackLogLevelActivity.stateFlag;
        if (checkedId == R.id.apm_reduced) {
            throw null;
        }
        if (checkedId == R.id.apm_normal) {
            throw null;
        }
        if (checkedId == R.id.apm_detailed) {
            throw null;
        }
    }
}
