/*
 * Drives one native algorithm through create, initialize, run, read result, cancel and release,
 * all by a single handle. The required order is init, or initModel followed by
 * setExecuteParameters, before excute or getResult. Until then, those two return -1 and null. Most
 * methods synchronize on the object itself. cancel and release also share mCancelLock, so a cancel
 * during excute never runs while the handle is being released. After release, the next init or
 * initModel creates a new handle.
 */
package com.lorvodex.library.videoedit.algorithm;

import android.util.Log;

import androidx.annotation.Keep;

import com.lorvodex.library.videoedit.algorithm.param.REAlgorithmParam;
import com.lorvodex.library.videoedit.algorithm.result.REAlgorithmResult;

import java.util.Map;

/**
 * Wraps one native algorithm handle. mCreated is set by init or initModel once the handle is
 * created, and mIsInit by a successful init or setExecuteParameters.
 */
@Keep
public class REAlgorithm {
    private static String TAG = "REAlgorithm";
    private long mHandle = 0;
    private boolean mIsInit = false;

    private boolean mCreated = false;

    /**
     * Shared only by cancel and release, so cancel does not wait for the object's monitor held by
     * excute.
     */
    private final Object mCancelLock = new Object();

    private native int nativeCancel(long handle);

    private native long nativeCreateAlgorithm(int type);

    private native int nativeExcute(long handle);

    private native Object nativeGetResult(long handle);

    private native int nativeInit(long handle, REAlgorithmParam param);

    private native int nativeInitModel(long handle, int type, int id, Map<String, String> modelInfo);

    private native int nativeRelease(long handle);

    private native int nativeSetExecuteParams(long handle, REAlgorithmParam param);

    public REAlgorithm() {
    }

    /**
     * Not synchronized on this object, so it can run while another thread is inside excute.
     */
    public int cancel() {
        synchronized (mCancelLock) {
            if (!mIsInit) {
                return -1;
            }
            return nativeCancel(mHandle);
        }
    }

    /**
     * Returns -1 before initialization; otherwise returns the native status.
     */
    public synchronized int excute() {
        if (!mIsInit) {
            return -1;
        }

        return nativeExcute(mHandle);
    }

    public synchronized REAlgorithmResult getResult() {
        if (!mIsInit) {//算法结果仅在算法初始化后才有意义
            return null;
        }

        // The cast throws ClassCastException if the native object is not an REAlgorithmResult.
        return (REAlgorithmResult) nativeGetResult(mHandle);//返回会自动转化对应的结果
    }

    public synchronized int init(REAlgorithmParam param) {
        // Error codes: -1 for a negative type, -2 if creation fails, otherwise the nonzero native
        // init code.
        if (param.getAlgorithmType() < 0) {
            Log.e(TAG, "invalid algorithm type!");
            return -1;
        }

        // Only the first call creates a handle. A later init with a different type still reuses
        // the handle made for the first type.
        if(!mCreated) {
            long handle = nativeCreateAlgorithm(param.getAlgorithmType());
            if (handle == 0) {
                Log.e(TAG, "create native algorithm failed!");
                return -2;
            }
            mHandle = handle;
            mCreated = true;
        }
        int ret = nativeInit(mHandle, param);
        // On failure the handle stays created and mIsInit keeps its previous value.
        if (ret != 0) {
            Log.e(TAG, "native init algorithm failed! ret:" + ret);//初始化出错记录错误
            return ret;
        }

        mIsInit = true;
        return ret;
    }

    public synchronized int initModel(int type, int model, Map<String, String> modelInfo) {
        if (type < 0) {
            Log.e(TAG, "invalid algorithm type");
            return -1;
        }
        if(!mCreated) {
            long handle = nativeCreateAlgorithm(type);
            if (handle == 0) {
                Log.e(TAG, "create native algorithm failed!");
                return -2;
            }
            mHandle = handle;
            mCreated = true;
        }
        // The native status is returned as is, and mIsInit is left unchanged, so excute still
        // needs setExecuteParameters or init.
        return nativeInitModel(mHandle, type, model, modelInfo);
    }

    public synchronized int release() {
        // Returns 0 when nothing has been created or initialized yet.
        if (!mIsInit && !mCreated) {//未初始化返回0
            return 0;
        }
        int ret;
        synchronized (mCancelLock) {
            // Both flags are cleared before the native release, so even a failed release leaves
            // the object treated as released.
            mIsInit = false;
            mCreated = false;
            ret = nativeRelease(mHandle);
        }
        if(ret != 0) {
            Log.e(TAG, "native release algorithm failed! ret:" + ret);//释放出错记录错误
            return ret;
        }
        return ret;
    }

    public synchronized int setExecuteParameters(REAlgorithmParam param) {
        if (param.getAlgorithmType() < 0) {
            Log.e(TAG, "invalid algorithm type!");
            return -1;
        }

        // Requires a handle from initModel or init first. A successful call also marks the object initialized, so excute
        // and getResult work without init.
        if(!mCreated) {
            Log.e(TAG, "model is not inited");
            return -1;
        }

        // On a nonzero result mIsInit is left as it was.
        int ret = nativeSetExecuteParams(mHandle, param);
        if (ret != 0) {
            Log.e(TAG, "set model parameters failed, ret:" + ret);
            return ret;
        }

        mIsInit = true;
        return ret;

    }
}
