/*
 * Holds the process-wide state and the callbacks that the Mars StnLogic, AppLogic and SdtLogic
 * layers call. stnCallback moves task data between the wire and the tasks in taskManager. req2Buf
 * pulls a payload from a task's remote callback, encrypts it with AES when the task and cipher
 * types are both 1, and writes it out. buf2Resp decrypts the reply the same way and hands it back
 * through sendPayload, and onTaskEnd reports the final error codes. appContext, taskManager and
 * serviceStub are static and must be set before Mars calls these methods, because the callbacks
 * dereference them without checks.
 */
package com.lorvodex.xynetcore;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import app.log.AppLogger;

import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.codec.binary.Hex;

public final class NetcoreManager {

    /**
     * getAppFilePath builds its directory under this context's files directory.
     */
    public static Context appContext;

    /**
     * Each callback looks its task up in the tasks map while holding that map's lock, and releases
     * the lock before calling out.
     */
    public static TaskRegistry taskManager;

    /** The service's binder, whose registered callbacks get what the long link pushes. */
    public static NetcoreServiceStub serviceStub;

    public final static StnLogic.ICallBack stnCallback = new StnLogic.ICallBack() {
        @Override
        public boolean makesureAuthed() {
            return false;
        }

        @Override
        public String[] onNewDns(final String host) {

            // Supplies no addresses for any host.
            return null;
        }

        @Override
        public void onPush(int cmdId, byte[] data) {
            // Pushed data goes straight to serviceStub, so a push that arrives before serviceStub
            // is set throws a NullPointerException.
            serviceStub.onPush(cmdId, data);
        }

        @Override
        public boolean req2Buf(int taskId, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect) {

            TaskWrapper wrapper;
            synchronized (taskManager.tasks) {
                wrapper = taskManager.tasks.get(taskId);
            }
            if (debugEnabled) {
                AppLogger.debug("TaskManager", "req2Buf: task id " + taskId);
            }
            if (wrapper == null) {
                AppLogger.error("TaskManager", "req2Buf: no taskWrapper found for task id " + taskId);
                return false;
            } else {
                TaskBase task = wrapper.task;
                // The cast assumes every registered task is a CallbackTask; any other TaskBase
                // subclass throws ClassCastException here.
                CallbackTask callbackTask = (CallbackTask) task;
                byte[] body;
                try {
                    // getPayload is a remote call; if it fails, body becomes null and the method
                    // returns false without writing anything.
                    body = callbackTask.callback.getPayload();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    body = null;
                }
                if (body != null) {
                    try {
                        int cipherType = XhsLogic.getCipherType();
                        // Encrypted tasks use AES with the session key when cipher type 1 is active.
                        if (task.properties.getTaskType() == 1 && XhsLogic.getCipherType() == 1) {
                            // The native key is a hex string, and its length fixes the AES key
                            // size: 32 hex characters give 16 bytes, or AES-128. A length other
                            // than 32, 48 or 64 characters makes init throw, and that ends in the
                            // catch below.
                            byte[] key = Hex.decodeHex(XhsLogic.getSecretKey().toCharArray());
                            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                            body = cipher.doFinal(body);
                            AppLogger.info("TaskWrapper", "req2Buf encrypt success, " + wrapper.describe() + ", req:" + body.length);
                        } else {
                            AppLogger.info("TaskWrapper", "req2Buf no encrypt, " + wrapper.describe() + ", cipherType:" + cipherType + ", req:" + body.length);
                        }
                        // true is returned only after the whole body has been written to
                        // reqBuffer.
                        reqBuffer.write(body, 0, body.length);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.info("TaskWrapper", "req2Buf encrypt error, " + wrapper.describe() + ", error:" + e);
                    }
                }

                return false;
            }
        }

        @Override
        public int buf2Resp(int taskId, Object userContext, byte[] data, int[] errCode, int channelSelect) {
            if (debugEnabled) {
                AppLogger.debug("TaskManager", "buf2Resp: taskid " + taskId);
            }
            TaskWrapper wrapper;
            synchronized (taskManager.tasks) {
                wrapper = taskManager.tasks.get(taskId);
            }
            if (wrapper == null) {
                AppLogger.error("TaskManager", "buf2Resp: unknown taskid " + taskId);

                // An unknown id makes Mars end the task instead of waiting for more data.
                return StnLogic.RESP_FAIL_HANDLE_TASK_END;

            } else {
                int cipherType = XhsLogic.getCipherType();
                TaskBase task = wrapper.task;
                // Uses the same condition as req2Buf, so a request encrypted on the way out has
                // its reply decrypted on the way back.
                if (task.properties.getTaskType() == 1 && cipherType == 1) {
                    try {
                        byte[] key = Hex.decodeHex(XhsLogic.getSecretKey().toCharArray());
                        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                        data = cipher.doFinal(data);
                        AppLogger.info("TaskWrapper", "buf2Resp decrypt success, " + wrapper.describe() + ", resp:" + data.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.error("TaskWrapper", "buf2Resp decrypt error, " + wrapper.describe() + ", error:" + e);
                        // When decryption fails the task ends and the undecrypted data is never
                        // delivered.
                        return StnLogic.RESP_FAIL_HANDLE_TASK_END;
                    }
                } else {
                    AppLogger.info("TaskWrapper", "buf2Resp no decrypt, " + wrapper.describe() + ", cipherType:" + cipherType + ", resp:" + data.length);
                }
                CallbackTask dnsCallbackTask = (CallbackTask) task;
                try {
                    dnsCallbackTask.callback.sendPayload(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // RESP_FAIL_HANDLE_NORMAL is returned even when sendPayload threw a
                // RemoteException.
                return StnLogic.RESP_FAIL_HANDLE_NORMAL;
            }
        }

        @Override
        public int onTaskEnd(int taskId, Object userContext, int errType, int errCode) {
            TaskWrapper wrapper;
            synchronized (taskManager.tasks) {
                wrapper = taskManager.tasks.get(taskId);
            }

            if (wrapper != null) {
                CallbackTask task = (CallbackTask) wrapper.task;
                try {
                    // The Mars error type and code pass through to the remote callback unchanged.
                    task.callback.notifyStatus(errType, errCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            return 0;
        }

        @Override
        public void reportTaskProfile(String taskProfile) {
            // Profiles are logged only while debugEnabled is true.
            if (debugEnabled) {
                AppLogger.debug("Longlink", "reportTaskProfile: " + taskProfile);
            }
        }

        @Override
        public void reportConnectInfo(int status, int longlinkstatus) {
        }

        @Override
        public String[] requestNetCheckShortLinkHosts() {
            return null;
        }

        @Override
        public void requestDoSync() {
        }

        @Override
        public boolean isLogoned() {
            return false;
        }

        @Override
        public void trafficData(int send, int recv) {

        }

        @Override
        public int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] flag) {
            AppLogger.info("Longlink", "getLongLinkIdentifyCheckBuffer");
            // ECHECK_NEVER tells Mars that no identify check buffer is supplied.
            return StnLogic.ECHECK_NEVER;
        }

        @Override
        public boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer) {
            AppLogger.info("Longlink", "onLongLinkIdentifyResp");
            return false;
        }

    };

    public final static AppLogic.ICallBack appCallback = new AppLogic.ICallBack() {

        @Override
        public String getAppFilePath() {
            File dir = appContext.getFilesDir();
            File path = new File(dir, "xynetcore");
            // The directory is created when it is missing, and its path is returned whether or not
            // mkdirs succeeds.
            if (path.exists()) {
                return path.getAbsolutePath();
            } else {
                path.mkdirs();
                return path.getAbsolutePath();
            }
        }

        @Override
        public AppLogic.AccountInfo getAccountInfo()
        {
            return null;
        }

        @Override
        public int getClientVersion() {
            return 1;
        }


        @Override
        public AppLogic.DeviceInfo getDeviceType(){
            // For example, manufacturer Acme, model A1 and SDK 33 give "Acme-A1" and "android-33".
            return new AppLogic.DeviceInfo(Build.MANUFACTURER + "-" + Build.MODEL, "android-" + Build.VERSION.SDK_INT);
        }
    };

    public final static SdtLogic.ICallBack sdtCallback = new SdtLogic.ICallBack() {

        @Override
        public void reportSignalDetectResults(String results)
        {
            // Null or empty results are dropped, and a string that is not a JSON object is dropped
            // silently when its JSONException is swallowed.
            if (results == null || results.isEmpty()) {
                return;
            }
            JSONObject root = null;
            try {
                root = new JSONObject(results);
            } catch (JSONException e) {
            }
            if (root == null) {
                return;
            }
            try {
                // toString(4) indents nested values by four spaces.
                AppLogger.info("Longlink", "reportSignalDetectResults: " + root.toString(4));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns an array that is never null. Each element must be an object with bizId, bizName,
     * tag, mode and recyclable, or the whole parse ends as an empty array rather than a partial
     * one. Only bizName reaches the constructor, and entries with an empty bizName are skipped.
     * For example, two valid entries named "chat" and "" give a one-element array.
     */
    public static XhsLogic.LongLinkChannelConfig[] parseLongLinkChannelConfigs(String json) {

        XhsLogic.LongLinkChannelConfig[] channelArray;
        try {
            JSONArray configs = new JSONArray(json);
            List<XhsLogic.LongLinkChannelConfig> channelList = new LinkedList<>();
            for (int i=0; i<configs.length(); i++) {
                // optJSONObject returns null for a non-object element, so the next line throws and
                // the catch below empties the whole result.
                JSONObject config = configs.optJSONObject(i);

                int bizId = config.getInt("bizId");
                String bizName = config.getString("bizName");
                int tag = config.getInt("tag");
                int mode = config.getInt("mode");
                boolean recyclable = config.getBoolean("recyclable");
                XhsLogic.LongLinkChannelConfig channelConfig = new XhsLogic.LongLinkChannelConfig(bizName);
                if (!bizName.equals(""))
                    channelList.add(channelConfig);
            }
            if (!channelList.isEmpty()) {
                channelArray = new XhsLogic.LongLinkChannelConfig[channelList.size()];
                channelList.toArray(channelArray);
            } else {
                channelArray = new XhsLogic.LongLinkChannelConfig[]{};

            }
        } catch (Exception e) {
            channelArray = new XhsLogic.LongLinkChannelConfig[]{};
        }
        return channelArray;
    }

    public static boolean logEnabled = false;

    /**
     * Gates the debug logging in req2Buf, buf2Resp and reportTaskProfile.
     */
    public static boolean debugEnabled = false;

}
