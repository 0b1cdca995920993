/*
 * Loads the signed-in user's emoji configuration and keeps one parsed copy in a volatile static
 * field. On a cache miss, getConfig reads a per-user text file from the image cache folder, else
 * the default key-value store under the same key, then parses the text with Gson. Only a non-null
 * parsed result is cached; empty text or a parse failure returns an uncached default bean, so the
 * next call reads the sources again.
 */
package chat.emoji;

import app.account.AccountUtils;

import com.google.gson.Gson;
import com.soltarex.entitys.chat.IMMojiConfigBean;

import im.UserIdChecker;

import app.log.AppLogger;

import kotlin.jvm.internal.Ref;

import storage.KvStore;

import uiutil.StoragePaths;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import unnamed.WindowInsetsHelper;

public final class IMMojiConfigManager {
    public static volatile IMMojiConfigBean cachedConfig;
    /**
     * Ends with the platform separator, so a file name can be appended directly.
     */
    public static final String configDir = WindowInsetsHelper.concat2(StoragePaths.getImageCacheDir().getAbsolutePath(), File.separator);
    private static final String TAG = "IMMojiConfigManager";

    static {
        new LinkedHashMap<>();
    }

    public static IMMojiConfigBean getConfig() {
        IMMojiConfigBean imMojiConfigBean;
        if (cachedConfig == null) {
            AppLogger.debug(TAG, "get config bean from kv");
            int initFlag = UserIdChecker.initFlag;
            String userId = AccountUtils.getUserId();
            String str = "im_moji_config@".concat(userId == null ? "" : userId);
            Ref.ObjectRef contentRef = new Ref.ObjectRef<>();
            contentRef.element = "";
            try {
                if (new File(configDir + str + ".txt").exists()) {
                    FileInputStream fis = new FileInputStream(configDir + str + ".txt");
                    String readAllText;
                    try {
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        InputStreamReader isr = new InputStreamReader(fis, charset);
                        // An InputStreamReader is never a BufferedReader, so it is always wrapped
                        // with an 8192-char buffer.
                        BufferedReader reader = (Object) isr instanceof BufferedReader ? (BufferedReader) (Object) isr : new BufferedReader(isr, 8192);
                        readAllText = kotlin.io.TextStreamsKt.readText(reader);
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } catch (Throwable th3) {
                            // closeFinally closes the stream and, if closing also fails, adds that
                            // error as suppressed to the original before it is rethrown.
                            kotlin.io.CloseableKt.closeFinally(fis, th2);
                            throw th3;
                        }
                    }
                    kotlin.io.CloseableKt.closeFinally(fis, null);
                    contentRef.element = readAllText;
                } else {
                    String kvUserId = AccountUtils.getUserId();
                    contentRef.element = KvStore.getDefault().getString("im_moji_config@".concat(kvUserId == null ? "" : kvUserId), "");
                }
            } catch (Exception e) {
                String msg = e.getMessage();
                if (msg == null) {
                    msg = "";
                }
                AppLogger.error(TAG, msg);
            }
            String content = (String) contentRef.element;

            // 分支一 ：如果字符串为空，走这里
            if (content.length() == 0 ? true : false) {
                imMojiConfigBean = new IMMojiConfigBean();
            } else {
                // 分支二 ：处理 cachedConfig
                try {
                    imMojiConfigBean = new Gson().fromJson(content, IMMojiConfigBean.class);
                    if (imMojiConfigBean != null) {
                        cachedConfig = imMojiConfigBean;
                    } else {
                        imMojiConfigBean = new IMMojiConfigBean();
                    }
                } catch (Exception e) {
                    imMojiConfigBean = new IMMojiConfigBean();
                }
            }
        } else {
            // 分支三 ：不需要处理 cachedConfig
            imMojiConfigBean = cachedConfig;
        }
        return imMojiConfigBean;
    }
}
