// Stand-in for the in-house network diagnosis library's NetDiagnoser (a private library over its
// native "privetro" probe): resolves each host, hands each host's listener its result rows and
// answers the report as text, one line a host.
package com.lorvodex.privetro;

import android.content.Context;
import android.util.Pair;

import io.reactivex.functions.Consumer;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import privetro.DiagnoseResultListener;

public final class NetDiagnoser {
    private final Context context;
    private final Map<String, ? extends DiagnoseResultListener> hosts;
    private final Consumer onError;

    public NetDiagnoser(Context context, Map<String, ? extends DiagnoseResultListener> hosts, Consumer onError) {
        this.context = context;
        this.hosts = hosts;
        this.onError = onError;
    }

    @SuppressWarnings("unchecked")
    public String diagnose() {
        StringBuilder report = new StringBuilder();
        for (Map.Entry<String, ? extends DiagnoseResultListener> entry : hosts.entrySet()) {
            String host = entry.getKey();
            List<Pair<String, String>> rows = new ArrayList<>();
            long start = System.currentTimeMillis();
            String result;
            try {
                StringBuilder addresses = new StringBuilder();
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    if (addresses.length() > 0) {
                        addresses.append(',');
                    }
                    addresses.append(address.getHostAddress());
                }
                result = addresses.toString();
            } catch (Exception e) {
                result = "error: " + e.getMessage();
                try {
                    onError.accept(e);
                } catch (Exception ignored) {
                }
            }
            long cost = System.currentTimeMillis() - start;
            rows.add(new Pair<>("host", host));
            rows.add(new Pair<>("dns", result));
            rows.add(new Pair<>("dns_cost_ms", String.valueOf(cost)));
            if (entry.getValue() != null) {
                entry.getValue().onResultsReady(rows);
            }
            report.append(host).append(": ").append(result).append(" (").append(cost).append(" ms)\n");
        }
        return report.toString();
    }
}
