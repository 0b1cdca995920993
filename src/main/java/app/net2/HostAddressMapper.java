/*
 * Singleton function object that maps an InetAddress argument to its getHostAddress string; a
 * non-InetAddress argument throws ClassCastException at the cast.
 */
package app.net2;

import kotlin.jvm.internal.Lambda;

import java.net.InetAddress;

import function.Function1;


public final class HostAddressMapper extends Lambda implements Function1 {
    public static final HostAddressMapper INSTANCE = new HostAddressMapper();

    public HostAddressMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((InetAddress)obj).getHostAddress();
    }
}
