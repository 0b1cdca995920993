package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.callback.MessageReceiver;
import com.lorvodex.longlink.callback.RoomStatusListener;
import com.lorvodex.longlink.message.BaseSendMessage;
import com.lorvodex.longlink.message.DownMessage;
import com.lorvodex.longlink.message.Result;
import com.lorvodex.longlink.message.UpMessage;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the long link's native library (libxhslonglink.so, which LongLinkGlobal loads after
 * Mars.init; not served: native code): the bodies of LongLink's external (JNI) functions. The app
 * runs under Robolectric here, which gives a class's native methods the bodies of its shadow;
 * robolectric.properties names this one. It keeps one plain socket to the backend replacement's
 * long-link gateway (stubs/backend/LongLinkEndpoints): the app's base URL setting (campus.api.url)
 * names the backend, which tells the gateway's port (/api/longlink/gateway), in place of the host
 * and port the long link's config names. On the socket it signs in with C2Java.getLoginInfo()
 * (again whenever that changes, as when a user signs in after the start), sends each message as a
 * frame, and hands the server's answer of the same message id to that message's callback (or fails
 * it once the message's timeout has passed); a message the server pushes (for the client of the
 * biz id it names) goes to that client's receiver as a DownMessage; the connection, login and
 * server time go to C2Java, as the native code reports them. Frames: kind (int), id and name (UTF), body (int length, bytes).
 * The functions not written here (initLongLink, updateNativeConfig, appStatusChange,
 * changeServerAddress) keep Robolectric's empty body: the socket opens when a client starts or a
 * message is sent.
 */
@Implements(value = LongLink.class, isInAndroidSdk = false)
public class LongLinkNatives {
    static final int LOGIN = 1;
    static final int LOGIN_RESP = 2;
    static final int UP = 3;
    static final int ACK = 4;
    static final int PING = 5;
    static final int PUSH = 7;

    // C2Java's connection and login statuses (ConnectState and LoginState ordinals).
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CONNECT_FAILED = 3;
    private static final int DISCONNECTED = 4;
    private static final int LOGGING_IN = 1;
    private static final int LOGGED_IN = 2;
    private static final int LOGGED_OUT = 4;

    private static final Map<String, MessageReceiver> receivers = new ConcurrentHashMap<>();
    private static final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "longlink-timeout");
        thread.setDaemon(true);
        return thread;
    });
    private static Socket socket;
    private static DataOutputStream out;
    /** The user and session id the link last signed in with. */
    private static String loggedInAs;

    private static final class Pending {
        final Callback callback;
        final ScheduledFuture<?> timeout;

        Pending(Callback callback, ScheduledFuture<?> timeout) {
            this.callback = callback;
            this.timeout = timeout;
        }
    }

    private static String tunnel(String id) {
        return LongLink.INSTANCE.getTunnelName(id);
    }

    @Implementation
    protected void start(String id, MessageReceiver messageReceiver, RoomStatusListener roomStatusListener) {
        if (messageReceiver != null) {
            receivers.put(id, messageReceiver);
        }
        connect(id);
    }

    @Implementation
    protected void stop(String id) {
        receivers.remove(id);
    }

    @Implementation
    protected void makeSureConnected(String id) {
        connect(id);
    }

    @Implementation
    protected void manualPingPong(String id) {
        write(PING, "", "", new byte[0]);
    }

    @Implementation
    protected void shutdown() {
        close("shutdown");
    }

    @Implementation
    protected void restart() {
        close("restart");
        connect("default");
    }

    @Implementation
    protected void networkStatusChange(boolean isConnected) {
        if (isConnected) {
            connect("default");
        }
    }

    @Implementation
    protected void send(BaseSendMessage message, Callback callback) {
        String id = message.getMessageId();
        if (!connect(message.getBizId())) {
            callback.onFailed(-1, "long link not connected");
            return;
        }
        ScheduledFuture<?> timeout = timer.schedule(() -> {
            Pending p = pending.remove(id);
            if (p != null) {
                p.callback.onFailed(60, "timeout.");
            }
        }, message.getTimeout(), TimeUnit.MILLISECONDS);
        pending.put(id, new Pending(callback, timeout));
        boolean up = message instanceof UpMessage;
        String name = up ? ((UpMessage) message).getServiceId() : message.getCmd();
        byte[] body = up ? ((UpMessage) message).getBody() : new byte[0];
        if (!write(UP, id, name, body)) {
            fail(id, -1, "long link send failed");
        }
    }

    /**
     * Opens the socket unless it is open, and signs in whenever the app's login info is not the one
     * the link signed in with; false when the gateway can't be reached.
     */
    private static synchronized boolean connect(String id) {
        String name = tunnel(id);
        if (socket == null || socket.isClosed()) {
            LongLink.C2Java.onConnectionStatusChange(name, CONNECTING);
            try {
                Socket s = new Socket();
                s.connect(gateway(), 5000);
                socket = s;
                out = new DataOutputStream(s.getOutputStream());
            } catch (IOException e) {
                LongLink.C2Java.onConnectionStatusChange(name, CONNECT_FAILED);
                return false;
            }
            LongLink.C2Java.onConnectionStatusChange(name, CONNECTED);
            Socket s = socket;
            Thread reader = new Thread(() -> read(s, name), "longlink-reader");
            reader.setDaemon(true);
            reader.start();
        }
        LoginInfo login = LongLink.C2Java.getLoginInfo();
        String who = login.getUid() + "\n" + login.getSid();
        if (!who.equals(loggedInAs)) {
            loggedInAs = who;
            LongLink.C2Java.onLoginStatusChange(name, LOGGING_IN);
            write(LOGIN, login.getUid(), login.getSid(), new byte[0]);
        }
        return true;
    }

    /** The gateway's address, from the backend that the base URL setting names. */
    private static InetSocketAddress gateway() throws IOException {
        String base = System.getProperty("campus.api.url");
        if (base == null) {
            throw new IOException("no backend set (campus.api.url)");
        }
        HttpURLConnection http = (HttpURLConnection) new URL(base + "api/longlink/gateway").openConnection();
        try (InputStream in = http.getInputStream()) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            return new InetSocketAddress(data.getString("host"), data.getInt("port"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        } finally {
            http.disconnect();
        }
    }

    private static boolean write(int kind, String id, String name, byte[] body) {
        DataOutputStream o = out;
        if (o == null) {
            return false;
        }
        try {
            synchronized (o) {
                o.writeInt(kind);
                o.writeUTF(id);
                o.writeUTF(name == null ? "" : name);
                o.writeInt(body.length);
                o.write(body);
                o.flush();
            }
            return true;
        } catch (IOException e) {
            close(e.toString());
            return false;
        }
    }

    private static void read(Socket s, String name) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int kind = in.readInt();
                String id = in.readUTF();
                String text = in.readUTF();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (kind == LOGIN_RESP) {
                    if (text.isEmpty()) {
                        LongLink.C2Java.onLoginStatusChange(name, LOGGED_IN);
                        long serverTime = Long.parseLong(new String(body, StandardCharsets.UTF_8));
                        LongLink.C2Java.onServerTimeUpdate(name, serverTime - System.currentTimeMillis());
                    } else {
                        // Turned away: the next connect signs in again.
                        loggedInAs = null;
                        LongLink.C2Java.onLoginStatusChange(name, LOGGED_OUT);
                    }
                } else if (kind == PUSH) {
                    MessageReceiver receiver = receivers.get(text);
                    if (receiver != null) {
                        DownMessage message = new DownMessage();
                        message.setMessageId(id);
                        message.setBody(body);
                        receiver.onMessage(Collections.singletonList(message));
                    }
                } else if (kind == ACK) {
                    Pending p = pending.remove(id);
                    if (p != null) {
                        p.timeout.cancel(false);
                        if (text.isEmpty()) {
                            Result result = new Result();
                            result.setBody(body);
                            p.callback.onSuccess(result);
                        } else {
                            p.callback.onFailed(-1, text);
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (s == socket) {
                close(e.toString());
            }
        }
    }

    private static void fail(String id, int code, String message) {
        Pending p = pending.remove(id);
        if (p != null) {
            p.timeout.cancel(false);
            p.callback.onFailed(code, message);
        }
    }

    /** Closes the socket; each message still waiting for an answer fails. */
    private static synchronized void close(String why) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        out = null;
        loggedInAs = null;
        LongLink.C2Java.onConnectionStatusChange(tunnel("default"), DISCONNECTED);
        for (String id : pending.keySet()) {
            fail(id, -1, "long link closed: " + why);
        }
    }
}
