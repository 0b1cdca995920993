// Stand-in for the in-house developer-tools panel library's action (a private library): one row of
// the panel, in its group, with its title, its current value and the binder that shows it.
package com.lorvodex.devkit.action;

import com.lorvodex.devkit.ActionChangedListener;

public abstract class DevkitAction {
    private final String group;
    private final String title;
    private final String value;
    private final ActionChangedListener listener;

    protected DevkitAction(String group, String title, String value, ActionChangedListener listener) {
        this.group = group;
        this.title = title;
        this.value = value;
        this.listener = listener;
    }

    public String getGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public ActionChangedListener getListener() {
        return listener;
    }

    /** The action's kind as the panel tells rows apart: its class name. */
    public String getClassName() {
        return getClass().getName();
    }
}
