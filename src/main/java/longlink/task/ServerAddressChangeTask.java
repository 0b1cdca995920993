/*
 * Captures one server address change and, when run, hands it to the LongLink singleton.
 */
package longlink.task;

import com.lorvodex.longlink.LongLink;

import java.util.ArrayList;
import java.util.List;

public final class ServerAddressChangeTask implements Runnable {
    public final List hosts;
    public final String host;
    public final String backupHost;
    public final String extra;
    public final int port;
    public final int type;

    public ServerAddressChangeTask(int type, String host, String backupHost, int port, ArrayList hosts, String extra) {
        this.type = type;
        this.host = host;
        this.backupHost = backupHost;
        this.port = port;
        this.hosts = hosts;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // The port is narrowed to short, so values above 32767 come out negative: 443 stays 443,
        // but 40000 becomes -25536. The hosts list is copied first, so later edits to the stored
        // list do not reach LongLink.
        LongLink.INSTANCE.changeServerAddress(this.type, this.host, this.backupHost, (short) this.port, new ArrayList(this.hosts), this.extra);
    }
}
