/*
 * Receives a finished list of diagnosis rows. Because it may be called off the UI thread, it posts
 * a task that binds the rows to the activity's firstResultListView through a new adapter.
 */
package privetro;

import android.util.Pair;

import com.lorvodex.privetro.PriveTroActivity;
import com.lorvodex.privetro.PriveTroViewAdapter;

import java.util.List;

public final class ResultDisplayOne implements DiagnoseResultListener {

    public final PriveTroActivity activity;

    public ResultDisplayOne(PriveTroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResultsReady(final List<Pair<String, String>> dataList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.firstResultListView.setAdapter(new PriveTroViewAdapter(activity, dataList));
            }
        });
    }
}
