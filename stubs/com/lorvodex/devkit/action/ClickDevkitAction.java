// Stand-in for the in-house developer-tools panel library's ClickDevkitAction (a private library): a row that runs its binder when tapped.
package com.lorvodex.devkit.action;

import com.lorvodex.devkit.ActionChangedListener;

public class ClickDevkitAction extends DevkitAction {
    public ClickDevkitAction(String group, String title, String value, ActionChangedListener listener) {
        super(group, title, value, listener);
    }
}
