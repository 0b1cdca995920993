package share;

/**
 * One note share's session in the note-sharing flow, named by the id the share SDK gave it
 * (upload.UrlConnectionUploader makes one for each note it is handed).
 */
public final class ShareSession {
    public final String sessionId;

    public ShareSession(String sessionId) {
        this.sessionId = sessionId;
    }
}
