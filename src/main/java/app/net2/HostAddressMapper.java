package app.net2;

import java.net.InetAddress;

import function.Function1;

import rz.m;

/**
 * Maps an InetAddress to its textual IP; any other argument throws ClassCastException.
 */
public final class HostAddressMapper extends m implements Function1 {
    public static final HostAddressMapper INSTANCE = new HostAddressMapper();

    public HostAddressMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((InetAddress)obj).getHostAddress();
    }
}
