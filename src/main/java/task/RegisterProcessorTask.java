/*
 * Runs one two-value action chosen by kind. Kind 7 builds a dialog on the activity now being
 * tracked, with first shown as a picture above second as text. Any other kind throws when it runs.
 * The three fields are set once in the constructor and only read in run.
 */
package task;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * The shrinker's merged two-value tasks, picked by kind. 7: shows the white-screen monitor's debug
 * overlay (the captured page and the report) on the current activity.
 */
public final class RegisterProcessorTask implements Runnable {

    public final int kind;
    /**
     * For kind 7, first must be a Bitmap and second a String; a wrong type fails with
     * ClassCastException inside run, not at construction.
     */
    public final Object first;
    public final Object second;

    public RegisterProcessorTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                Activity activity = XYUtilsCenter.activityTracker.getCurrentActivity();
                // With no live activity the task ends without showing anything, so no dialog is
                // attached to a window that is going away.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                LinearLayout content = new LinearLayout(activity);
                content.setOrientation(LinearLayout.VERTICAL);
                ImageView image = new ImageView(activity);
                image.setAdjustViewBounds(true);
                image.setImageBitmap((Bitmap) first);
                // The image fills the width, and adjustViewBounds makes its height follow the
                // bitmap's aspect ratio.
                content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                TextView text = new TextView(activity);
                text.setText((String) second);
                content.addView(text);
                // A null listener still lets the OK button dismiss the dialog.
                new AlertDialog.Builder(activity).setView(content).setPositiveButton(android.R.string.ok, null).show();
                break;
            }
            default:
                // An unknown kind, such as 3, throws with the message "kind 3".
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
