// Stand-in for the in-house developer-tools panel library's EditDevkitAction (a private library): a
// row with an editable text field, given its current text before its title.
package com.lorvodex.devkit.action;

import com.lorvodex.devkit.ActionChangedListener;

public class EditDevkitAction extends DevkitAction {
    public EditDevkitAction(String group, String value, String title, ActionChangedListener listener) {
        super(group, title, value, listener);
    }
}
