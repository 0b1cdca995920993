/*
 * Adapts plain host lookups to QueryParam-based resolution: lookup wraps a non-empty host in a
 * fresh QueryParam and passes it to the subclass's resolve. Resolvers count as non-blocking unless
 * they override isBlocking.
 */
package app.dns;

import kotlin.collections.CollectionsKt;

import java.net.InetAddress;
import java.util.List;

public abstract class BaseDns implements DnsResolver {
    public abstract List<InetAddress> resolve(QueryParam param);

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public final List<InetAddress> lookup(String host) {
        if (host == null || host.length() == 0) {
            return CollectionsKt.emptyList();
        }
        QueryParam param = new QueryParam();
        param.host = host;
        return resolve(param);
    }
}
