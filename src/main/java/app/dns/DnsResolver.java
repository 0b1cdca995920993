/*
 * OkHttp Dns with a flag that CompositeDns uses to skip blocking resolvers.
 */
package app.dns;

import java.net.InetAddress;
import java.util.List;

import okhttp3.Dns;

public interface DnsResolver extends Dns {
    boolean isBlocking();

    @Override
    List<InetAddress> lookup(String hostname);
}
