/*
 * A Runnable that PriveTroTask posts to the UI thread with the device rows, each a pair of label
 * and value. It shows them in the activity's deviceListView by setting a new adapter over the
 * given list, replacing any earlier one.
 */
package privetro;

import com.lorvodex.privetro.PriveTroActivity;
import com.lorvodex.privetro.PriveTroViewAdapter;

import java.util.List;

public final class DiagnoseAdapterUpdater implements Runnable {
    public final List diagnoseResultList;
    public final PriveTroTask task;

    public DiagnoseAdapterUpdater(PriveTroTask priveTroTask, List list) {
        this.task = priveTroTask;
        this.diagnoseResultList = list;
    }


    @Override
    public final void run() {
        PriveTroActivity priveTroActivity = this.task.activity;
        priveTroActivity.deviceListView.setAdapter(new PriveTroViewAdapter(priveTroActivity, this.diagnoseResultList));
    }

}
