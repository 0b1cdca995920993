package app.share.task;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.soltarex.entitys.share.ShareProfileToChatBean;
import com.soltarex.share.CampusShareDialog;
import com.reactcommunity.rndatetimepicker.DatePickerModule;
import com.lorvodex.tiny.internal.CaptchaWindowManager;
import com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout;
import com.lorvodex.xhssharesdk.errors.InvalidParamsException;
import com.lorvodex.xhssharesdk.errors.NetworkErrorException;
import com.lorvodex.xhssharesdk.log.IShareLogger;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import callbacks.CallbackRunnable;
import dispatch.DispatchRunnable;
import function.Function2;
import http.HttpClient;
import network.NetworkManager;
import params.ShareParams;
import share.ShareData;
import app.share4.MainThreadPoster;
import unnamed.Values;

/**
 * One Runnable for unrelated jobs picked by type: 0 profile share dialog, 1 date picker, 2 captcha
 * window, any other value an HTTP POST. What owner and arg1 to arg3 hold depends on type, and a
 * mismatched pairing fails with ClassCastException in run().
 */
public final class ShareTaskRunnable implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;
    public final Object owner;
    public final Object arg3;

    /**
     * Generic form: the caller chooses type and must order the arguments exactly as run() casts
     * them for that type.
     */
    public ShareTaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int type) {
        this.type = type;
        this.owner = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
    }

    /**
     * Captcha form, type 2. arg2 is not used by that case and stays null.
     */
    public ShareTaskRunnable(BaseCaptchaLayout layout, Activity activity, Application application) {
        this.type = 2;
        this.arg1 = layout;
        this.arg2 = null;
        this.owner = activity;
        this.arg3 = application;
    }

    /**
     * POST form, type 3. owner stays null, so the request body comes from paramsProvider, or an
     * empty map when that is null too.
     */
    public ShareTaskRunnable(String url, ShareParams paramsProvider, NetworkManager.Callback callback) {
        this.type = 3;
        this.arg3 = url;
        this.owner = null;
        this.arg1 = paramsProvider;
        this.arg2 = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object owner = this.owner;
        switch (type) {
            case 0:
                {
                    Activity activity = (Activity) owner;
                    ShareProfileToChatBean bean = (ShareProfileToChatBean) arg1;
                    Function2 function = (Function2) arg2;
                    String image = (String) arg3;
                    CampusShareDialog dialog = new CampusShareDialog((AppCompatActivity) activity, bean, "profile",
                            function);
                    // Profile share: arg3 is the image URL, used as the single share image. arg1
                    // is the bean handed to the dialog.
                    dialog.shareData = new ShareData(CampusShareManager.INSTANCE.getCampusCardTitle(),
                            "#CampusAPP #Campus\u6821\u56ed\u5730\u56fe #Campus\u6821\u56ed\u540d\u7247",
                            Collections.singletonList(image));
                    dialog.show();
                    return;
                }
            case 1:
                // Date picker: owner is the module, and arg1 to arg3 go straight to openPicker in
                // the same order.
                DatePickerModule.openPicker((DatePickerModule) owner, (FragmentManager) arg1, (ReadableMap) arg2,
                        (Promise) arg3);
                return;
            case 2:
                {
                    BaseCaptchaLayout layout = (BaseCaptchaLayout) arg1;
                    Values.consume(arg2);
                    CaptchaWindowManager.show(layout, null, (Activity) owner, (Application) arg3);
                    return;
                }
            default:
                {
                    // Reached for every type other than 0 to 2, including 3. The POST runs
                    // synchronously on the calling thread, and its outcome is delivered through
                    // MainThreadPoster.
                    String url = (String) arg3;
                    Map params = (Map) owner;
                    NetworkManager.ParamsProvider provider = (NetworkManager.ParamsProvider) arg1;
                    NetworkManager.Callback callback = (NetworkManager.Callback) arg2;
                    Exception error;
                    String message;
                    try {
                        IShareLogger startLogger = NetworkManager.logger;
                        if (startLogger != null) {
                            startLogger.d("XhsShare_NetworkManager", "Post start, url is " + url);
                        }
                        HashMap emptyParams = new HashMap<>();
                        // Explicit params win, then the provider's params, else an empty map
                        if (params == null) {
                            if (provider != null) {
                                params = ((ShareParams) provider).toMap();
                            } else {
                                params = emptyParams;
                            }
                        }
                        String response = HttpClient.post(url, params);
                        IShareLogger endLogger = NetworkManager.logger;
                        if (endLogger != null) {
                            endLogger.d("XhsShare_NetworkManager", "Post end, response is " + response);
                        }
                        // On success only the response is posted. The catch path below posts the
                        // exception instead, so the callback receives one outcome per run.
                        MainThreadPoster.post(new DispatchRunnable(11, callback, response));
                        return;
                    } catch (IOException e) {
                        error = e;
                        message = "IOException!";
                    } catch (NetworkErrorException e) {
                        error = e;
                        message = "Network Error!";
                    } catch (InvalidParamsException e) {
                        error = e;
                        message = "Invalid Params!";
                    }
                    // Only the three caught exception types reach the callback. Any other
                    // exception leaves run(), and nothing is posted.
                    IShareLogger errorLogger = NetworkManager.logger;
                    if (errorLogger != null) {
                        errorLogger.w("XhsShare_NetworkManager", message, error);
                    }
                    MainThreadPoster.post(new CallbackRunnable(9, callback, error));
                    return;
                }
        }
    }
}
