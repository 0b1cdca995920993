/*
 * Receives decode replies on the thread that created it and forwards them to the scanner activity
 * while blocking duplicates. Once a result is reported the state stays SUCCESS, and further code 2
 * messages are dropped until code 3 resets it to PREVIEW. Code 6 reports a decode failure.
 */
package app.scanner.camera;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;

public final class ResultHandler extends Handler {
    public final CaptureHandler.ResultCallback callback;
    public ScanState state;
    /**
     * Wall-clock time of the last reported result; it starts at zero, so the first result is never
     * held back by the interval check.
     */
    public long lastResultTime;

    public ResultHandler(QrCodeScannerActivityV2 qrCodeScannerActivityV2) {
        this.callback = qrCodeScannerActivityV2;
        this.state = ScanState.PREVIEW;
    }

    @Override
    public final void handleMessage(Message message) {
        QrCodeResult qrCodeResult;
        ResultHolder resultHolder;
        String string;
        int messageArg1;
        int what = message.what;
        if (what == 2) {
            // A result was already reported; ignore more until a code 3 arrives.
            if (this.state == ScanState.SUCCESS) {
                return;
            }
            Object messageObj = message.obj;
            if (messageObj instanceof ResultHolder) {
                resultHolder = (ResultHolder) messageObj;
            } else {
                resultHolder = null;
            }
            qrCodeResult = resultHolder != null ? resultHolder.result : null;
            if (qrCodeResult == null && (messageObj instanceof QrCodeResult)) {
                qrCodeResult = (QrCodeResult) messageObj;
            }
            if (qrCodeResult != null && (string = qrCodeResult.text) != null && !TextUtils.isEmpty(string)) {
                // Eight-digit numbers go to onNumericResult without changing the state or the
                // timestamp, so scanning stays open.
                if (string.length() == 8 && TextUtils.isDigitsOnly(string)) {
                    CaptureHandler.ResultCallback resultCallback = this.callback;
                    if (resultCallback != null) {
                        resultCallback.onNumericResult();
                        return;
                    }
                    return;
                }
                // Results arriving within 300 ms of the previous one are ignored.
                if (System.currentTimeMillis() - this.lastResultTime <= 300) {
                    return;
                }
                this.state = ScanState.SUCCESS;
                messageArg1 = message.arg1;
                CaptureHandler.ResultCallback resultCallback2 = this.callback;
                if (resultCallback2 != null) {
                    resultCallback2.onResult(qrCodeResult);
                }
                // The time is taken after onResult returns, so the interval counts from the end of
                // the callback.
                this.lastResultTime = System.currentTimeMillis();
                return;
            }
            return;
        }
        if (what == 3) {
            this.state = ScanState.PREVIEW;
            return;
        }
        if (what == 6) {
            CaptureHandler.ResultCallback resultCallback3 = this.callback;
            if (resultCallback3 != null) {
                resultCallback3.onDecodeFailed();
            }
        }
    }
}
