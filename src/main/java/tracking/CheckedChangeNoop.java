/*
 * Checked-change listener whose callback does nothing, whatever the button or state.
 */
package tracking;

import android.widget.CompoundButton;

public final class CheckedChangeNoop implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    }
}
