/*
 * Reports the soft keyboard's bottom inset in pixels, together with whether it is visible, to the
 * activity's updateInputState each time window insets are applied.
 */
package app.messageboard.glue;

import android.view.View;
import android.view.WindowInsets;

import com.soltarex.feed.messageboard.MessageBoardActivity;

public final class ImeInsetsListener implements View.OnApplyWindowInsetsListener {

    public final MessageBoardActivity activity;

    public ImeInsetsListener(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Pass the keyboard height and visibility on to the activity.
        MessageBoardActivity messageBoardActivity = activity;
        boolean visible = windowInsets.isVisible(WindowInsets.Type.ime());
        messageBoardActivity.updateInputState(windowInsets.getInsets(WindowInsets.Type.ime()).bottom, visible);
        // Returns the insets as received; none are consumed here.
        return windowInsets;
    }
}
