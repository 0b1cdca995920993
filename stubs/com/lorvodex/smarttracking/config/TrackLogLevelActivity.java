package com.lorvodex.smarttracking.config;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stands in for the in-house smart-tracking library's log-level page (a private library, not
 * served): the developer entry that app.chat.ui.ChatActionClickListener opens. The tracker here
 * (stubs/tracker) writes every event to the log at one level, so the page only says so.
 */
public class TrackLogLevelActivity extends Activity {
    /** The page's state word, read by the app's level listeners (tracking/ApmLogLevelListener, UbtLogLevelListener). */
    public static int stateFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Track log level: all events are written to the log");
        setContentView(text);
    }
}
