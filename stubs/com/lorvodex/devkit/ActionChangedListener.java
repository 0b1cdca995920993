// Stand-in for the in-house developer-tools panel library (a private library): a panel row's
// binder, handed the row's view when the row is shown or its action changes.
package com.lorvodex.devkit;

import android.view.View;

public interface ActionChangedListener {
    void onActionChanged(View view);
}
