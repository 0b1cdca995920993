/*
 * Runs a configurable chain of named DNS resolvers and merges their answers. lookupAll takes the
 * query's dnsList, or defaultDnsList when that list is empty. It skips names with no registered
 * resolver, blacklisted names, and blocking resolvers when the query asks to ignore them, and
 * keeps only addresses no earlier resolver returned. resolve flattens those per-resolver lists in
 * order, then lets each named sorter reorder the list in place. The static maps are shared
 * registries, so every query sees whatever resolvers, sorters and providers are registered at that
 * moment.
 */
package app.dns;

import net.jalvovia.ServiceFactory;
import retrofit2.RetrofitHolder;
import app.provider.ItemsProvider;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 组合式DNS解析器, 按配置依次执行DNS, 解析到的IP合并去重
 */
public final class CompositeDns extends BaseDns {
    public static final CompositeDns INSTANCE;
    public static final CopyOnWriteArrayList<String> defaultDnsList;
    /**
     * Keyed by the names used in dnsList, defaultDnsList and dnsBlackList; a name with no entry
     * here is skipped without error.
     */
    public static final ConcurrentHashMap<String, DnsResolver> resolverMap;
    public static final ConcurrentHashMap<String, ResultSorter> sorterMap;
    public static final ConcurrentHashMap<String, ItemsProvider> providerMap;

    static {
        INSTANCE = new CompositeDns();
        defaultDnsList = new CopyOnWriteArrayList<>();
        resolverMap = new ConcurrentHashMap<>();
        sorterMap = new ConcurrentHashMap<>();
        providerMap = new ConcurrentHashMap<>();
    }

    /**
     * 按配置执行DNS解析的阻塞式实现
     *
     * @return 合并且去重后的IP列表
     */
    @Override
    public final List<InetAddress> resolve(QueryParam queryParam) {
        ArrayList<InetAddress> arrayList = new ArrayList<>();
        Iterator it = lookupAll(queryParam).iterator();
        while (it.hasNext()) {
            arrayList.addAll((List) it.next());
        }
        // Sorters run in sorterList order, and each one sees the previous one's output; names
        // missing from sorterMap are ignored.
        Iterator sorterNames = queryParam.sorterList.iterator();
        while (sorterNames.hasNext()) {
            ResultSorter resultSorter = sorterMap.get((String) sorterNames.next());
            if (resultSorter != null) {
                resultSorter.sort(arrayList);
            }
        }
        HashMap<String, ServiceFactory> clients = RetrofitHolder.clients;
        return arrayList;
    }

    /**
     * 执行配置中的DNS列表, 每个DNS的结果只保留之前未出现过的IP
     */
    public static ArrayList lookupAll(QueryParam param) {
        ArrayList arrayList = new ArrayList();
        LinkedHashSet seen = new LinkedHashSet();
        // Registered providers are appended to the query so that resolvers receiving the param,
        // such as SystemDns, can add the provider items to their result.
        param.providers.addAll(providerMap.values());
        Iterable iterable = param.dnsList.isEmpty() ? defaultDnsList : param.dnsList;
        Iterator it = iterable.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String dnsName = (String) it.next();
            DnsResolver dnsResolver = resolverMap.get(dnsName);
            // A resolver is skipped when it reports blocking and the query sets ignoreBlockingDns;
            // the blacklist is checked next.
            if (dnsResolver != null && !(dnsResolver.isBlocking() && param.ignoreBlockingDns)) {
                if (!param.dnsBlackList.contains(dnsName)) {
                    // BaseDns resolvers get the whole param (host, providers, record), while
                    // others get only the host through lookup. Example: if the first resolver
                    // returns [a, b] and the second returns [b, c], the result is [[a, b], [c]].
                    if (dnsResolver instanceof BaseDns) {
                        List lookup = ((BaseDns) dnsResolver).resolve(param);
                        ArrayList destination = new ArrayList();
                        for (Object element : lookup) {
                            if (!seen.contains((InetAddress) element)) {
                                destination.add(element);
                            }
                        }
                        // seen grows only after a resolver's whole list is filtered, so a repeat
                        // within one resolver's own list is kept.
                        seen.addAll(destination);
                        arrayList.add(destination);
                    } else {
                        Iterator addresses = dnsResolver.lookup(param.host).iterator();
                        ArrayList destination = new ArrayList();
                        while (addresses.hasNext()) {
                            Object next = addresses.next();
                            if (!seen.contains((InetAddress) next)) {
                                destination.add(next);
                            }
                        }
                        seen.addAll(destination);
                        arrayList.add(destination);
                    }
                }
            }
        }
        return arrayList;
    }
}
