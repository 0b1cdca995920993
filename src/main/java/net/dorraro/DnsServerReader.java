/*
 * Collects DNS server addresses by running the getprop command and parsing its output, then
 * appends each address to a list the caller supplies. invoke() runs the parse and returns Unit. It
 * rethrows any checked IOException unchecked, so the work fits the Function0 signature.
 */
package net.dorraro;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DnsServerReader extends Lambda implements Function0 {

    /**
     * This caller-owned list is filled in place. Entries are only appended, so repeated invokes
     * add duplicates.
     */
    public final ArrayList dnsServers;

    public DnsServerReader(ArrayList dnsServers) {
        super(0);
        this.dnsServers = dnsServers;
    }

    // Collects the addresses of the "*.dns*" entries printed by getprop.
    private void readDnsServers() throws IOException {
        Process process = Runtime.getRuntime().exec("getprop");
        LineNumberReader reader = new LineNumberReader(new InputStreamReader(process.getInputStream()));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // getprop prints lines such as "[net.dns1]: [value]". The name sits between the
                // leading bracket and this separator, and the value follows the separator without
                // its trailing bracket.
                int separatorIndex = kotlin.text.StringsKt.indexOf(line, "]: [", 0, false);
                if (separatorIndex != -1) {
                    String name = line.substring(1, separatorIndex);
                    // Only names ending in .dns, or .dns1 through .dns4, are accepted. A name
                    // ending in .dns5 or higher is skipped.
                    if (name.endsWith(".dns") || name.endsWith(".dns1") || name.endsWith(".dns2") || name.endsWith(".dns3")
                            || name.endsWith(".dns4")) {
                        int valueStart = separatorIndex + 4;
                        String value = line.substring(valueStart, line.length() - 1);
                        // An empty value is skipped. getByName parses a numeric address without a
                        // lookup. A host name that fails to resolve throws UnknownHostException,
                        // which ends the whole read.
                        InetAddress byName = value.length() == 0 ? null : InetAddress.getByName(value);
                        if (byName != null) {
                            String hostAddress = byName.getHostAddress();
                            if (!(hostAddress == null || hostAddress.length() == 0)) {
                                String address = byName.getHostAddress();
                                dnsServers.add(address);
                            }
                        }
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // Closing the reader with the pending throwable attaches any close failure as
            // suppressed, so it does not hide the original exception.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(reader, th);
            }
        }
        CloseableKt.closeFinally(reader, null);
    }

    @Override
    public final Object invoke() {
        try {
            readDnsServers();
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The cast to the type parameter T lets a checked Throwable escape without being declared or
     * wrapped. The return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
