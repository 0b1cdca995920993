package com.lorvodex.rn.tracker;

import android.os.Bundle;

/**
 * How an RN page was served: local is 1 when its bundle was already on the device, preheat 1 for
 * a warmed shared ("hammer") engine and 2 for a warmed business engine (0 for none), ssr 1 when
 * the page was rendered on the server. The page's tracking state holds one; its bundle form goes
 * to JS in the launch options under "techType".
 */
public class RnTechType {
    private int local;
    private int preheat;
    private int ssr;

    public RnTechType(int local, int preheat, int ssr) {
        this.local = local;
        this.preheat = preheat;
        this.ssr = ssr;
    }

    public void setLocal(int local) {
        this.local = local;
    }

    public void setPreheat(int preheat) {
        this.preheat = preheat;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("local", local);
        bundle.putInt("preheat", preheat);
        bundle.putInt("ssr", ssr);
        return bundle;
    }
}
