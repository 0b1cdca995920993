/*
 * Checks whether one tab of a custom tab layout is on screen. The first time the tab's impression
 * key is seen, it records the key and reports the exposure through the layout's callback.
 */
package com.soltarex.feed.widget;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function2;

public final class TabVisibilityCheck implements Runnable {
    public final CustomTabLayout tabLayout;

    public final TabLayout.Tab tab;

    public final int position;

    public TabVisibilityCheck(CustomTabLayout tabLayout, TabLayout.Tab tab, int position) {
        this.tabLayout = tabLayout;
        this.tab = tab;
        this.position = position;
    }

    @Override
    public final void run() {
        // visibleRect is a scratch rectangle owned by the layout and shared by every check on it.
        this.tabLayout.getHitRect(this.tabLayout.visibleRect);
        if (this.tab.view.getLocalVisibleRect(this.tabLayout.visibleRect)) {
            Function2 visibilityKey = this.tabLayout.impressionKeyProvider;
            int position = this.position;
            Object key = visibilityKey.invoke(this.tab, position);
            // exposedKeys is shared across checks, so any tab whose provider returns an already
            // stored key is not reported again.
            if (!this.tabLayout.exposedKeys.contains(key)) {
                this.tabLayout.exposedKeys.add(key);
                this.tabLayout.onTabExposed.invoke(this.tab, position);
            }
        }

    }
}
