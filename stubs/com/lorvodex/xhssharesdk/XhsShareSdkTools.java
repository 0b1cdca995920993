// Stand-in for the note-sharing SDK's checks (com.lorvodex.xhssharesdk; not served): whether this
// device can share a note. The note app the SDK hands notes to is not installed on this machine,
// so sharing is never supported here. deleteFile removes a file the SDK wrote (a folder with what it
// holds).
package com.lorvodex.xhssharesdk;

import android.content.Context;

public final class XhsShareSdkTools {
    private XhsShareSdkTools() {
    }

    /** A new id for one note's share session: the note's title hash and a random part. */
    public static String generateSessionId(com.lorvodex.xhssharesdk.model.sharedata.XhsNote note) {
        return Integer.toHexString(String.valueOf(note.getTitle()).hashCode()) + "-" + java.util.UUID.randomUUID();
    }

    /** Deletes file (a folder with its contents); quiet: a failure is only reported when asked to. */
    public static boolean deleteFile(java.io.File file, boolean report) {
        java.io.File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (java.io.File child : children) {
                deleteFile(child, report);
            }
        }
        boolean deleted = !file.exists() || file.delete();
        if (!deleted && report) {
            android.util.Log.w("XhsShareSdkTools", "could not delete " + file);
        }
        return deleted;
    }

    public static SupportResult isSupportShareNote(Context context) {
        return new SupportResult(false, "the note app is not installed");
    }

    public static final class SupportResult {
        private final boolean supportShare;
        private final String reason;

        public SupportResult(boolean supportShare, String reason) {
            this.supportShare = supportShare;
            this.reason = reason;
        }

        public boolean isSupportShare() {
            return supportShare;
        }

        public String getReason() {
            return reason;
        }
    }
}
