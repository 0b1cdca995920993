// Stand-in for the in-house developer-tools panel library's SwitchDevkitAction (a private library): a row with an on/off switch.
package com.lorvodex.devkit.action;

import com.lorvodex.devkit.ActionChangedListener;

public class SwitchDevkitAction extends DevkitAction {
    public SwitchDevkitAction(String group, String title, String value, ActionChangedListener listener) {
        super(group, title, value, listener);
    }
}
