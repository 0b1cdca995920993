/*
 * Blocking resolver backed by InetAddress.getAllByName. Because it reports blocking, CompositeDns
 * skips it when a query sets ignoreBlockingDns. It appends provider items and a record line to the
 * shared QueryParam.
 */
package app.dns;

import kotlin.collections.ArraysKt;
import app.log.AppLogger;
import app.provider.ItemsProvider;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 使用系统DNS解析的阻塞式DNS解析器
 */
public final class SystemDns extends BaseDns {
    /**
     * DNS服务名
     */
    public final String name = "SystemDns";

    @Override
    public final boolean isBlocking() {
        return true;
    }

    /**
     * 使用系统DNS解析ips
     *
     * @return 解析得到的ips
     */
    @Override
    public final List<InetAddress> resolve(QueryParam queryParam) {
        List list;
        try {
            list = new ArrayList(ArraysKt.toList(InetAddress.getAllByName(queryParam.host)));
        } catch (NullPointerException | IllegalArgumentException | UnknownHostException | SecurityException ignored) {
            list = new ArrayList();
        }
        String tag = name;
        AppLogger.warn(tag, "localdns:" + list);
        Iterator it = queryParam.providers.iterator();
        while (it.hasNext()) {
            list.addAll(((ItemsProvider) it.next()).getItems());
        }
        // The recorded list already includes the provider items; the line separator puts each
        // resolver call on its own line.
        queryParam.record.append(tag + "IPList:" + list).append(System.lineSeparator());
        return list;
    }
}
