/*
 * Runnable that shows a fixed-text toast with duration 2000 for action 0 and logs the user out for
 * every other action.
 */
package appcore;

import app.account.AccountUtils;

import com.soltarex.utils.view.TopToast;
import com.lorvodex.utils.XYUtilsCenter;

public final class DelayedUiTask implements Runnable {
    public final int action;

    public DelayedUiTask(int i) {
        this.action = i;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                TopToast.ToastView toastView = TopToast.currentToast;
                TopToast.show(XYUtilsCenter.getCurrentContext(), "未找到对应页面，请升级版本", 2000, 8);
                return;
            default:
                AccountUtils.logout();
                return;
        }
    }
}
