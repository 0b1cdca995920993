// Stand-in for the in-house network diagnosis library's screen (a private library over its native
// "privetro" probe): shows the network and DNS rows and the app and device rows that the app's
// privetro.PriveTroTask gathers on a background thread, then diagnoses the hosts named by the
// extra "hosts" with NetDiagnoser, the first host's rows through privetro.ResultDisplayOne and the
// second's through privetro.ResultDisplayTwo, in a part that the "more" button opens
// (privetro.VisibilityToggleClickListener). The extra "user_id" is the user shown.
package com.lorvodex.privetro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.Map;

import privetro.DiagnoseResultListener;
import privetro.PriveTroTask;
import privetro.ResultDisplayOne;
import privetro.ResultDisplayTwo;
import privetro.VisibilityToggleClickListener;

public class PriveTroActivity extends Activity implements DiagnoseCallback {
    public ListView networkListView;
    public ListView deviceListView;
    public ListView firstResultListView;
    public ListView secondResultListView;
    public View expandableView;
    public Button moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        networkListView = addList(root);
        deviceListView = addList(root);
        moreButton = new Button(this);
        moreButton.setText("More");
        moreButton.setOnClickListener(new VisibilityToggleClickListener(this));
        root.addView(moreButton);
        LinearLayout more = new LinearLayout(this);
        more.setOrientation(LinearLayout.VERTICAL);
        more.setVisibility(View.GONE);
        firstResultListView = addList(more);
        secondResultListView = addList(more);
        root.addView(more, new LinearLayout.LayoutParams(-1, 0, 2));
        expandableView = more;
        setContentView(root);
        String userId = getIntent().getStringExtra("user_id");
        PriveTroTask task = new PriveTroTask(this, userId == null ? "" : userId, this);
        new Thread(() -> task.invoke(null), "privetro").start();
    }

    private ListView addList(LinearLayout parent) {
        ListView list = new ListView(this);
        parent.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        return list;
    }

    /** Runs on the task's thread, once the basic rows are posted. */
    @Override
    public void onBasicInfoReady() {
        String[] hosts = getIntent().getStringArrayExtra("hosts");
        if (hosts == null) {
            return;
        }
        Map<String, DiagnoseResultListener> listeners = new LinkedHashMap<>();
        if (hosts.length > 0) {
            listeners.put(hosts[0], new ResultDisplayOne(this));
        }
        if (hosts.length > 1) {
            listeners.put(hosts[1], new ResultDisplayTwo(this));
        }
        new NetDiagnoser(getApplicationContext(), listeners, error -> { }).diagnose();
    }
}
