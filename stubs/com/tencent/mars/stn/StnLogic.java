package com.tencent.mars.stn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Mars STN, the long link's native transport (not served; native code). It carries
 * the app's tasks over HTTP to the backend replacement (the base URL in the system property
 * campus.api.url): startTask asks the callback for the request bytes (req2Buf), posts them to
 * /api/longlink/task under this client's id, hands the answer to buf2Resp and ends the task with
 * onTaskEnd. While the link is "connected" (makesureLongLinkConnected), it polls
 * /api/longlink/push and hands each message another client sent to onPush, so what one client
 * sends another receives. With no backend set, a task ends with a local error.
 */
public class StnLogic {
    public static final int RESP_FAIL_HANDLE_NORMAL = 0;
    public static final int RESP_FAIL_HANDLE_TASK_END = -14;
    public static final int ECHECK_NEVER = 2;
    /**
     * Mars's own errType constants differ: there ectLocal is 9 and ectHttp is 5, while 1 and 3 are
     * ectFalse and ectDns, so a callback that compares against Mars's values reads these task ends
     * differently.
     */
    private static final int ectOK = 0;
    private static final int ectLocal = 1;
    private static final int ectHttp = 3;

    /** This process's id on the backend's long link. */
    private static final String CLIENT_ID = UUID.randomUUID().toString();

    private static final AtomicInteger nextTaskId = new AtomicInteger(1);
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static volatile ICallBack callBack;
    private static volatile boolean polling;

    public static class Task {
        public int taskID;
        public int channelSelect;
        public int cmdID;
        public boolean sendOnly;
        public boolean needAuthed;
        public boolean networkStatusSensitive;
        public int retryCount;
        public int serverProcessCost;
        public int totalTimeout;
        public String bizName;

        /**
         * The cgi and shortLinkHostList arguments are dropped here, while the Mars Task keeps
         * them; a task here is sent by cmdID alone.
         */
        public Task(int channelSelect, int cmdId, String cgi, java.util.ArrayList<String> shortLinkHostList) {
            this.taskID = nextTaskId.getAndIncrement();
            this.channelSelect = channelSelect;
            this.cmdID = cmdId;
        }
    }

    public interface ICallBack {
        boolean makesureAuthed();

        String[] onNewDns(String host);

        void onPush(int cmdId, byte[] data);

        boolean req2Buf(int taskId, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect);

        int buf2Resp(int taskId, Object userContext, byte[] data, int[] errCode, int channelSelect);

        int onTaskEnd(int taskId, Object userContext, int errType, int errCode);

        void reportTaskProfile(String taskProfile);

        void reportConnectInfo(int status, int longlinkstatus);

        String[] requestNetCheckShortLinkHosts();

        void requestDoSync();

        boolean isLogoned();

        void trafficData(int send, int recv);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] flag);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer);
    }

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }

    /**
     * Ignored here; Mars keeps these backup IPs for the host.
     */
    public static void setBackupIPs(String host, String[] ips) {
    }

    /** Sends the task on a worker thread; answers its id. */
    public static int startTask(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        });
        return task.taskID;
    }

    /**
     * Does nothing here, unlike Mars, which cancels the task; a task that has started here still
     * runs and still ends through onTaskEnd.
     */
    public static void stopTask(int taskId) {
    }

    public static void manualPingPong() {
        makesureLongLinkConnected();
    }

    /** Starts polling the backend for messages other clients sent. */
    public static synchronized void makesureLongLinkConnected() {
        if (polling || baseUrl() == null) {
            return;
        }
        polling = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (polling) {
                    try {
                        JSONObject data = call("GET", "api/longlink/push?client=" + CLIENT_ID, null);
                        JSONArray messages = data.getJSONArray("messages");
                        ICallBack cb = callBack;
                        for (int i = 0; i < messages.length() && cb != null; i++) {
                            JSONObject m = messages.getJSONObject(i);
                            cb.onPush(m.getInt("cmd"), Base64.getDecoder().decode(m.getString("body")));
                        }
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        polling = false;
                    }
                }
            }
        });
    }

    /**
     * Unlike Mars, this never calls makesureAuthed or onNewDns and ignores needAuthed, retryCount
     * and totalTimeout, so each task is one HTTP attempt with no auth check, retry or timeout.
     */
    private static void runTask(Task task) {
        ICallBack cb = callBack;
        if (cb == null) {
            return;
        }
        int[] errCode = new int[1];
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        if (!cb.req2Buf(task.taskID, null, request, errCode, task.channelSelect)) {
            cb.onTaskEnd(task.taskID, null, ectLocal, errCode[0]);
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("client", CLIENT_ID);
            body.put("cmd", task.cmdID);
            body.put("send_only", task.sendOnly);
            body.put("body", Base64.getEncoder().encodeToString(request.toByteArray()));
            JSONObject data = call("POST", "api/longlink/task", body.toString());
            byte[] response = Base64.getDecoder().decode(data.optString("body", ""));
            cb.trafficData(request.size(), response.length);
            int handled = task.sendOnly ? RESP_FAIL_HANDLE_NORMAL : cb.buf2Resp(task.taskID, null, response, errCode, task.channelSelect);
            cb.onTaskEnd(task.taskID, null, handled == RESP_FAIL_HANDLE_NORMAL ? ectOK : ectLocal, handled == RESP_FAIL_HANDLE_NORMAL ? 0 : handled);
        } catch (Exception e) {
            cb.onTaskEnd(task.taskID, null, ectHttp, -1);
        }
    }

    private static String baseUrl() {
        return System.getProperty("campus.api.url");
    }

    /** One call to the backend; answers the envelope's data, or throws on a failure. */
    private static JSONObject call(String method, String path, String json) throws Exception {
        String base = baseUrl();
        if (base == null) {
            throw new IllegalStateException("no backend");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            JSONObject envelope = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            if (!envelope.optBoolean("success")) {
                throw new IllegalStateException(envelope.optString("msg"));
            }
            return envelope.getJSONObject("data");
        } finally {
            connection.disconnect();
        }
    }
}
