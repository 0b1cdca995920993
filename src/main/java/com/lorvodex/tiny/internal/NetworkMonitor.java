package com.lorvodex.tiny.internal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;

import tiny.TinyNetworkHelper;

public class NetworkMonitor {
    @SuppressLint("StaticFieldLeak")
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public Context context;
    public String state;

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override public void onAvailable(Network network) {
            NetworkMonitor.this.refresh();
        }

        @Override public void onLost(Network network) {
            NetworkMonitor.this.refresh();
        }
    };

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            NetworkMonitor.this.refresh();
        }
    };

    public NetworkMonitor() {
        // initial state until the first refresh
        byte[] bs = StringDecoder.decode(369, "".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        bs[2] ^= 0xffffffde;
        bs[4] += 48;
        int byte1 = bs[1] & 0xff;
        bs[1] = (byte) (byte1 >>> 3 | byte1 << 5);
        bs[0] += 119;
        bs[3] ^= 0xffffff9c;
        int byte6 = bs[6] & 0xff;
        bs[6] = (byte) (byte6 >>> 2 | byte6 << 6);
        bs[5] ^= 0xffffff89;
        state = new String(bs, StandardCharsets.UTF_8);
    }

    public final void register() {
        try {
            Context appContext = context;
            BroadcastReceiver broadcastReceiver = this.receiver;
            byte[] bs = StringDecoder.engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                    "".getBytes(StandardCharsets.ISO_8859_1));
            for (int i = 0; i < 36; i++) {
                bs[i] ^= 0x45;
            }
            String action = new String(bs, StandardCharsets.UTF_8);
            SystemAccessors.registerReceiverFor(appContext, broadcastReceiver, new IntentFilter(action));
        } catch (Throwable ignored) {
        }
    }

    public final void refresh() {
        try {
            Context appContext = TinyNetworkHelper.context;
            DecoderEngine engine = StringDecoder.engine;
            byte[] bs = engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                    "".getBytes(StandardCharsets.ISO_8859_1));
            bs[2] ^= 0xffffff8a;
            bs[10] ^= 0xffffffb4;
            bs[6] ^= 0x77;
            bs[8] ^= 0xffffff9a;
            bs[11] -= 102;
            int byte5 = bs[5] & 0xff;
            bs[5] = (byte) (byte5 >>> 6 | byte5 << 2);
            int byte1 = bs[1] & 0xff;
            bs[1] = (byte) (byte1 >>> 7 | byte1 << 1);
            int byte9 = bs[9] & 0xff;
            bs[9] = (byte) (byte9 >>> 7 | byte9 << 1);
            bs[7] += 119;
            int byte4 = bs[4] & 0xff;
            bs[4] = (byte) (byte4 >>> 4 | byte4 << 4);
            bs[0] += 118;
            bs[3] += 76;
            ConnectivityManager connectivityManager = (ConnectivityManager) SystemAccessors.getSystemServiceByName(appContext, new String(bs, StandardCharsets.UTF_8));
            NetworkInfo networkInfo = NetworkInfoAccessor.getNetworkInfo(connectivityManager);
            if (networkInfo != null && PrimitiveAccessor.booleanSource.get(networkInfo).booleanValue()) {
                switch (PrimitiveAccessor.integerOf(networkInfo)) {
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI: {
                        byte[] value = engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1));
                        value[0] ^= 0xfffffff9;
                        value[1] ^= 0xffffff8f;
                        value[2] -= 50;
                        value[3] -= 7;
                        int value4 = value[4] & 0xff;
                        value[4] = (byte) (value4 >>> 1 | value4 << 7);
                        int value5 = value[5] & 0xff;
                        value[5] = (byte) (value5 >>> 7 | value5 << 1);
                        state = new String(value, StandardCharsets.UTF_8);
                        break;
                    }
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX: {
                        byte[] value = engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1));
                        value[1] ^= 0x70;
                        value[0] ^= 0xfffffff3;
                        value[2] += 86;
                        value[3] -= 42;
                        state = new String(value, StandardCharsets.UTF_8);
                        break;
                    }
                    case ConnectivityManager.TYPE_BLUETOOTH: {
                        byte[] value = engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1));
                        value[0] ^= 0;
                        int value2 = value[2] & 0xff;
                        value[2] = (byte) (value2 >>> 1 | value2 << 7);
                        value[5] ^= 0x2e;
                        value[1] += 6;
                        value[3] ^= 0xffffffa5;
                        value[7] -= 0;
                        value[6] ^= 0xfffffffa;
                        int value8 = value[8] & 0xff;
                        value[8] = (byte) (value8 >>> 1 | value8 << 7);
                        value[4] += 46;
                        state = new String(value, StandardCharsets.UTF_8);
                        break;
                    }
                    case ConnectivityManager.TYPE_ETHERNET: {
                        byte[] value = engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1));
                        value[3] += 51;
                        value[1] ^= 0x16;
                        value[0] -= 108;
                        value[2] ^= 0x66;
                        value[7] ^= 0xffffffcd;
                        int value5 = value[5] & 0xff;
                        value[5] = (byte) (value5 >>> 5 | value5 << 3);
                        value[4] ^= 0xffffff94;
                        int value6 = value[6] & 0xff;
                        value[6] = (byte) (value6 >>> 5 | value6 << 3);
                        state = new String(value, StandardCharsets.UTF_8);
                        break;
                    }
                    default: {
                        byte[] value = engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1));
                        value[3] ^= 0x54;
                        int value2 = value[2] & 0xff;
                        value[2] = (byte) (value2 >>> 1 | value2 << 7);
                        value[4] ^= 0x24;
                        value[0] += 67;
                        value[1] += 15;
                        int value5 = value[5] & 0xff;
                        value[5] = (byte) (value5 >>> 5 | value5 << 3);
                        value[6] ^= 0xfffffff1;
                        state = new String(value, StandardCharsets.UTF_8);
                        break;
                    }
                }
            } else {
                byte[] value = engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                value[3] ^= 0xfffffff0;
                value[2] ^= 0xffffffe0;
                value[0] += 61;
                value[1] -= 85;
                state = new String(value, StandardCharsets.UTF_8);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
