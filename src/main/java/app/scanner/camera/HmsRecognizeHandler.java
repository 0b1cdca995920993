/*
 * Decodes a ready Bitmap on its own looper with QrDecoder's second argument set to true, where
 * DecodeHandler passes false. It replies to ResultHandler with code 2 and the result, or with code
 * 6 when nothing was found or decoding threw. Code 5 quits the looper.
 */
package app.scanner.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.AppLogger;
import app.log.BusinessType;
import decoding.QrDecoder;

public final class HmsRecognizeHandler extends Handler {
    public final ResultHandler resultHandler;

    public HmsRecognizeHandler(Looper looper, ResultHandler resultHandler) {
        super(looper);
        this.resultHandler = resultHandler;
    }

    @Override
    public final void handleMessage(Message message) {
        QrCodeResult qrCodeResult = null;
        String str = null;
        if (message.what == 4) {
            Bitmap bitmap = (Bitmap) message.obj;
            try {
                // Both progress lines are written at error level; the second prints null text when
                // decoding found nothing.
                AppLogger.error("RecognizeHandler", "decode: use hms mode");
                qrCodeResult = QrDecoder.decode(bitmap, true);
                if (qrCodeResult != null) {
                    str = qrCodeResult.text;
                }
                AppLogger.error("RecognizeHandler", "decode: hms result text=" + str);
            } catch (Exception e) {
                // An exception leaves qrCodeResult null, so the reply is code 6 and reaches
                // onDecodeFailed.
                AppLogger.error(BusinessType.MATRIX_LOG, "CampusScanner", e);
            }
            ResultHandler resultHandler = this.resultHandler;
            if (qrCodeResult != null) {
                // Sends the bare QrCodeResult with arg1 and arg2 set to 1; ResultHandler accepts it
                // through its QrCodeResult fallback.
                Message.obtain(resultHandler, 2, 1, 1, qrCodeResult).sendToTarget();
                return;
            } else {
                Message.obtain(resultHandler, 6).sendToTarget();
                return;
            }
        }
        if (message.what == 5) {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }
}
