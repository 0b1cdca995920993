/*
 * A Runnable that PriveTroTask posts to the UI thread with the network rows: connectivity, network
 * type and DNS servers. When run, it binds them to the activity's networkListView through a new
 * adapter, replacing any adapter set before.
 */
package privetro;

import com.lorvodex.privetro.PriveTroActivity;
import com.lorvodex.privetro.PriveTroViewAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DnsAdapterUpdater implements Runnable {
    public final List diagnoseResultList;
    public final PriveTroTask task;

    public DnsAdapterUpdater(PriveTroTask priveTroTask, ArrayList arrayList) {
        this.task = priveTroTask;
        this.diagnoseResultList = arrayList;
    }


    @Override
    public final void run() {
        PriveTroActivity priveTroActivity = this.task.activity;
        priveTroActivity.networkListView.setAdapter(new PriveTroViewAdapter(priveTroActivity, this.diagnoseResultList));
    }

}
