/*
 * Forwards one autofocus result to handler as a Message whose what is message and whose obj is the
 * boxed success flag. Callers must set handler again before each focus.
 */
package app.scanner.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public final class AutoFocusMessenger implements Camera.AutoFocusCallback {

    public Handler handler;
    public int message;

    public AutoFocusMessenger() {
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(this.message, success);
            // 1.5 秒后回传对焦结果，回传后不再持有 handler
            handler.sendMessageDelayed(message, 1500L);
            handler = null;
        }
    }

}
