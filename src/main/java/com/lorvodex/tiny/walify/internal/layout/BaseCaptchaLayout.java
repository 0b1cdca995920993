package com.lorvodex.tiny.walify.internal.layout;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.search.c_2;
import com.lorvodex.tiny.internal.CaptchaWindowManager;
import com.lorvodex.tiny.internal.ContextHandles;
import com.lorvodex.tiny.internal.CryptoHelper;
import com.lorvodex.tiny.internal.HandlerHelper;
import com.lorvodex.tiny.internal.HookHolder;
import com.lorvodex.tiny.internal.LooperAccessor;
import com.lorvodex.tiny.internal.ViewContextHandles;
import com.lorvodex.tiny.internal.ViewInflaterHolder;
import com.lorvodex.tiny.internal.WindowViewHelper;

import captcha.CaptchaData;
import app.chat.listener.TouchDispatchListener;
import app.threadpool.TaskRunnable;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Base for captcha views. Subclasses supply the layout id and react in onViewInflated. The
 * Context-style getters below resolve the context through ViewContextHandles.asContext on every
 * call and cache nothing.
 */
public abstract class BaseCaptchaLayout extends FrameLayout {
    public CaptchaData captchaData;
    public String source;
    public View rootView;

    public void setCaptchaData(@Nullable CaptchaData captchaData) {
    }

    @Keep
    public BaseCaptchaLayout(@NonNull Application application) {
        super(application);
    }

    /**
     * Inflates once. Later calls return the cached rootView without registering listeners again or
     * rerunning the hooks. Listeners are attached before onViewInflated, and onAttachContext runs
     * last.
     */
    @NonNull
    public final View inflateCaptchaView(@Nullable Activity activityContext, @NonNull LayoutInflater inflater, ViewGroup parent) throws Throwable {
        // 防止重复渲染
        if (rootView != null) {
            return rootView;
        }
        // rootView is assigned before any hook runs, so a re-entrant call from onViewInflated
        // returns it instead of inflating a second time.
        rootView = ViewInflaterHolder.inflate.invoke(inflater, getLayoutResourceId(), this);
        // onCaptchaKey is handed over as a View.OnKeyListener. Its default of false leaves the key
        // event unconsumed.
        ViewContextHandles.voidAction.invoke(rootView, (View.OnKeyListener) this::onCaptchaKey);
        ViewContextHandles.voidCallback.invoke(rootView, new TouchDispatchListener(this, 2));
        ViewContextHandles.voidListener.invoke(rootView, new c_2(this, 24));

        onViewInflated(activityContext, inflater, rootView);
        onAttachContext(ViewContextHandles.asContext(this));
        return rootView;
    }

    // region 生命周期

    public void onAttachActivity(@NonNull Activity activity) {
        // 可重写
    }

    public abstract int getLayoutResourceId();

    public abstract void onViewInflated(@Nullable Activity activityContext, @NonNull LayoutInflater inflater, View root);

    public void onAttachContext(Context context) {
        // 可重写
    }

    public void onViewAttached(@NonNull View root) {
        // 可重写
    }

    public boolean onCaptchaKey(@NonNull View root, int keyCode, @NonNull KeyEvent event) {
        return false;
    }

    public boolean onCaptchaTouch(@NonNull View root, @NonNull MotionEvent event) {
        return false;
    }

    /**
     * The task is posted to the main looper, so this can be called from any thread. The work runs
     * later, never before this returns.
     */
    public void postToMainThread() {
        HandlerHelper.post(new Handler(LooperAccessor.getMainLooper()), new TaskRunnable(this, 1));
    }

    /**
     * Both shared CaptchaWindowManager fields are cleared under the class lock, so code holding
     * the same lock sees them cleared together. Removing the window view is best effort: any
     * failure inside the inner try is swallowed, so the hook release and onDetachContext still
     * run. Failures from those two are rethrown unchecked.
     */
    public void removeFromParent() {
        try {
            synchronized (CaptchaWindowManager.class) {
                CaptchaWindowManager.layout = null;
                CaptchaWindowManager.callback = null;
                try {
                    Context context = ViewContextHandles.asContext(this);
                    // The decrypted array is turned into the service name passed to
                    // getSystemService. It must hold at least six bytes, because indexes 0 to 5
                    // are adjusted in place. Each shift, xor and add depends on the previous
                    // result, so their order must stay as written.
                    byte[] data = "\u0014*\u00e2r\u00fee".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] key = "\u00af\u00b8".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] bytes = CryptoHelper.cipher.decrypt(data, key);
                    int fifth = bytes[5] & 0xff;
                    // An 8-bit rotate left by 2. The & 0xff above keeps sign bits out of the
                    // shift.
                    bytes[5] = (byte) (fifth >>> 6 | fifth << 2);
                    int first = bytes[0] & 0xff;
                    // An 8-bit rotate right by 3.
                    bytes[0] = (byte) (first >>> 3 | first << 5);
                    bytes[3] ^= 0xffffffae;
                    bytes[1] ^= 0xfffffffb;
                    bytes[2] += 33;
                    bytes[4] += 30;
                    WindowViewHelper.removeView((WindowManager) ContextHandles.getSystemService(context, new String(bytes, StandardCharsets.UTF_8)), this);
                } catch (Throwable ignored) {
                }
            }
            HookHolder.releaseHook.invoke(this);
            onDetachContext(ViewContextHandles.asContext(this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void onDetachContext(Context context) {
        // 可重写
    }

    // endregion

    // region --------------------------Context------------------------------

    @Nullable
    public CaptchaData getCaptchaData() {
        return null;
    }

    @Nullable
    public String getCaptchaUuid() {
        throw null;
    }

    /**
     * These getters declare Throwable because the handle invocations can throw anything.
     */
    public Context getApplicationContext() throws Throwable {
        return ContextHandles.applicationContext.invoke(ViewContextHandles.asContext(this));
    }

    public ApplicationInfo getApplicationInfo() throws Throwable {
        return ContextHandles.applicationInfo.invoke(ViewContextHandles.asContext(this));
    }

    public AssetManager getAssets() throws Throwable {
        return ContextHandles.getAssets(ViewContextHandles.asContext(this));
    }

    public File getCacheDir() throws Throwable {
        return ContextHandles.cacheDir.invoke(ViewContextHandles.asContext(this));
    }

    public ClassLoader getClassLoader() throws Throwable {
        return ContextHandles.classLoader.invoke(ViewContextHandles.asContext(this));
    }

    public File getCodeCacheDir() throws Throwable {
        return ContextHandles.codeCacheDir.invoke(ViewContextHandles.asContext(this));
    }

    public ContentResolver getContentResolver() throws Throwable {
        return ContextHandles.getContentResolver(ViewContextHandles.asContext(this));
    }

    public File getExternalCacheDir() throws Throwable {
        return ContextHandles.externalCacheDir.invoke(ViewContextHandles.asContext(this));
    }

    public File[] getExternalCacheDirs() throws Throwable {
        return ContextHandles.externalCacheDirs.invoke(ViewContextHandles.asContext(this));
    }

    @Deprecated
    public File[] getExternalMediaDirs() throws Throwable {
        return ContextHandles.externalMediaDirs.invoke(ViewContextHandles.asContext(this));
    }

    public File getFilesDir() throws Throwable {
        return ContextHandles.filesDir.invoke(ViewContextHandles.asContext(this));
    }

    public Looper getMainLooper() throws Throwable {
        return ContextHandles.mainLooper.invoke(ViewContextHandles.asContext(this));
    }

    public File getNoBackupFilesDir() throws Throwable {
        return ContextHandles.noBackupFilesDir.invoke(ViewContextHandles.asContext(this));
    }

    public File getObbDir() throws Throwable {
        return ContextHandles.obbDir.invoke(ViewContextHandles.asContext(this));
    }

    public File[] getObbDirs() throws Throwable {
        return ContextHandles.obbDirs.invoke(ViewContextHandles.asContext(this));
    }

    public String getPackageCodePath() throws Throwable {
        return ContextHandles.packageCodePath.invoke(ViewContextHandles.asContext(this));
    }

    public PackageManager getPackageManager() throws Throwable {
        return ContextHandles.getPackageManager(ViewContextHandles.asContext(this));
    }

    public String getPackageName() throws Throwable {
        return ContextHandles.getPackageName(ViewContextHandles.asContext(this));
    }

    public String getPackageResourcePath() throws Throwable {
        return ContextHandles.packageResourcePath.invoke(ViewContextHandles.asContext(this));
    }

    /**
     * Overrides View.getResources, which cannot declare Throwable, so failures are rethrown
     * unchecked.
     */
    @Override
    public Resources getResources() {
        try {
            return ContextHandles.resources.invoke(ViewContextHandles.asContext(this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @ViewDebug.ExportedProperty(deepExport = true)
    public Resources.Theme getTheme() throws Throwable {
        return ContextHandles.theme.invoke(ViewContextHandles.asContext(this));
    }

    // endregion

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this throws the original throwable unchanged. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(...)" so the branch ends.
        throw (T) thrown;
    }
}
