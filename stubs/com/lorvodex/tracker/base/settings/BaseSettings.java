// Stand-in for the in-house tracker library's remote settings (a private library whose switches
// come from the maker's config service): the bug-fix switches the app's tracker code reads, all off,
// as the library has them until its config arrives.
package com.lorvodex.tracker.base.settings;

public class BaseSettings {
    private final BugFix bugFix = new BugFix();

    public BugFix getBugFix() {
        return bugFix;
    }

    public static class BugFix {
        /** EventTracker: make event UUIDs with the retrying generator. */
        private boolean addGenUuidRetry;
        /** UbtTracker: convert only production events. */
        private boolean interceptExcludeXst;

        public boolean getAddGenUuidRetry() {
            return addGenUuidRetry;
        }

        public boolean getInterceptExcludeXst() {
            return interceptExcludeXst;
        }
    }
}
