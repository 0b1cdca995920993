/*
 * Shares image notes through the Xhs share SDK. The static block registers the app with the SDK
 * once, when the class is first initialised. It uses the application context and a global config
 * with logging on, cache clearing after each share, and a file-provider authority of the package
 * name plus ".fileprovider". Registration failures are only logged. shareNoteWithImages checks
 * that sharing is supported, builds an XhsNote from the title, content and image URLs, starts the
 * share, then installs a callback that logs failures.
 */
package app.share5;

import android.app.Activity;
import android.util.Log;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.xhssharesdk.XhsShareSdkTools;
import com.lorvodex.xhssharesdk.callback.XhsShareCallback;
import com.lorvodex.xhssharesdk.callback.XhsShareRegisterCallback;
import com.lorvodex.xhssharesdk.core.XhsShareSdk;
import com.lorvodex.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.lorvodex.xhssharesdk.model.sharedata.XhsImageInfo;
import com.lorvodex.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.lorvodex.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;
import java.util.List;

/**
 * 小红书分享工具类
 *
 * 用于处理小红书笔记的分享功能
 */
public final class XhsShareHelper {
    private static final String TAG = "RedNoteHelper";

    /**
     * A compile-time constant, so reading it does not initialise the class and does not run the
     * registration block.
     */
    public static final int defaultShareType = 0;

    static {
        final XhsShareRegisterCallback callback = new XhsShareRegisterCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMsg, Exception exception) {
                Log.e(TAG, "onError: 注册失败！" + "errorCode: " + errorCode + " errorMessage: " + errorMsg + " exception: " + exception);
            }
        };

        // 执行小红书注册
        XhsShareSdk.registerApp(XYUtilsCenter.getApplication(),
                "YOUR_XHS_APP_KEY",
                new XhsShareGlobalConfig().setEnableLog(true)
                        .setClearCacheWhenShareComplete(true).setFileProviderAuthority(XYUtilsCenter.getApplication().getPackageName() + ".fileprovider"),
                callback);
    }

    /**
     * 分享单个笔记到小红书, 图片URL集合
     *
     * @param activity  当前Activity
     * @param urlList 图片URL列表
     * @param title   笔记标题
     * @param content 笔记内容
     */
    public static void shareNoteWithImages(Activity activity, List<String> urlList, String title, String content) {
        // 检查是否支持分享笔记
        if (!XhsShareSdkTools.isSupportShareNote(activity).isSupportShare()) {
            // Thrown before anything is built, so callers must handle it when the target app
            // cannot accept shared notes.
            throw new IllegalArgumentException("小红书未安装");
        }

        XhsNote photoNote = new XhsNote();
        // 设置标题
        photoNote.setTitle(title);
        // 设置内容
        photoNote.setContent(content);
        // Pre-sized to the URL count; each URL becomes one image resource, in list order. A null
        // urlList throws NullPointerException here.
        final ArrayList<XhsImageResourceBean> resourceList = new ArrayList<>(urlList.size());
        for (final String url : urlList) {
            resourceList.add(XhsImageResourceBean.fromUrl(url));
        }
        photoNote.setImageInfo(new XhsImageInfo(resourceList));
        XhsShareSdk.shareNote(activity, photoNote);

        // Only onError2 reports anything; the success callback and the three-argument onError do
        // nothing.
        XhsShareSdk.setShareCallback(new XhsShareCallback() {
            @Override
            public void onSuccess(String shareType) {

            }

            @Override
            public void onError2(String shareType, int errorCode, int subCode,
                                 String errorMsg, Throwable exception) {
                Log.e(TAG, "onError: 分享失败!! " + shareType + " " + errorCode + " " + subCode + " " + errorMsg + " " + exception);
            }

            @Override
            public void onError(String shareType, int errorCode, String errorMsg,
                                Throwable exception) {

            }
        });
    }

}
