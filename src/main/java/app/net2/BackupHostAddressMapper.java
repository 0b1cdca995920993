/*
 * One-argument function, shared through INSTANCE, that turns an InetAddress into its textual IP
 * address; any other argument type fails with ClassCastException.
 */
package app.net2;

import kotlin.jvm.internal.Lambda;

import java.net.InetAddress;

import function.Function1;


public final class BackupHostAddressMapper extends Lambda implements Function1 {
    public static final BackupHostAddressMapper INSTANCE = new BackupHostAddressMapper();

    public BackupHostAddressMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((InetAddress)obj).getHostAddress();
    }
}
