/*
 * Runs one of two deferred actions on a stored target: id 0 passes a SearchViewAnimationHelper to
 * its b method, and any other id calls show on a SearchView, so the target must match its id's
 * cast.
 */
package com.google.android.material.search;

public final class l_2 implements Runnable {
    // Selects which action runs on the target
    public final int d;
    public final Object e;

    public l_2(Object target, int actionId) {
        this.d = actionId;
        this.e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.d) {
            case 0:
                SearchViewAnimationHelper.b((SearchViewAnimationHelper) this.e);
                return;
            default:
                ((SearchView) this.e).show();
                return;
        }
    }
}
