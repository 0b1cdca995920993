/*
 * Holds the root LinearLayout of the announcement list's loading row.
 */
package com.soltarex.chat.databinding;

import android.widget.LinearLayout;

public final class AnnounceLayoutItemLoadingBinding {
    public final LinearLayout root;

    public AnnounceLayoutItemLoadingBinding(LinearLayout linearLayout) {
        this.root = linearLayout;
    }
}
