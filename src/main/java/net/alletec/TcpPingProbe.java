/*
 * Measures TCP connect latency to one address and port by opening and closing a fresh socket count
 * times in a row on the calling thread. Each attempt appends one entry to durations. Nothing
 * clears durations, so repeated runs accumulate entries.
 */
package net.alletec;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public final class TcpPingProbe extends ProbeTask {
    public final InetAddress address;
    public final ProbePort port;
    public final int count;
    public final int timeoutMs;
    public final ArrayList durations;

    public TcpPingProbe(InetAddress address, ProbePort port, int count, int timeoutMs) {
        super(false);
        this.address = address;
        this.port = port;
        this.count = count;
        this.timeoutMs = timeoutMs;
        this.durations = new ArrayList<>();
    }

    // Records the connect time in ms, -1 on timeout, -2 on other I/O errors.
    @Override
    public final void runSync() {
        // A count of zero or less records nothing. Only the connect call is timed, using
        // currentTimeMillis. A timeoutMs of 0 makes connect wait without limit, as Socket.connect
        // defines.
        for (int attempt = 0; attempt < this.count; ++attempt) {
            ArrayList durations = this.durations;
            int portNumber = this.port.getValue();
            InetSocketAddress target = new InetSocketAddress(this.address, portNumber);
            int timeout = this.timeoutMs;
            Socket socket = null;
            int elapsed;

            try {
                socket = new Socket();
                long start = System.currentTimeMillis();
                socket.connect(target, timeout);
                elapsed = (int) (System.currentTimeMillis() - start);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                elapsed = -1;
            } catch (IOException e) {
                e.printStackTrace();
                elapsed = -2;
            } finally {
                // Closing in finally releases the socket whether connect succeeded, timed out or
                // failed.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            durations.add(Integer.valueOf(elapsed));
        }
    }

    @Override
    public final void runAsync() {
        this.runSync();
    }

    /**
     * Holds defaults of port HTTP and a single attempt.
     */
    public static final class TcpProbeBuilder {
        public ProbePort port = ProbePort.HTTP;
        public final int attempts;

        public TcpProbeBuilder() {
            this.attempts = 1;
        }
    }
}
