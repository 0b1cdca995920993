package tracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.subjects.PublishSubject;

import trackproto.TrackProto;

public final class TrackSession {
    public final ArrayList events;
    public final ArrayList<TrackProto.PageType> pageTypes;
    public final EmptyTrackListener listener;
    public final String sessionId;
    public final PublishSubject<TrackProto.TrackEvent> eventSubject;
    public final String currentPage;
    static {
        new ArrayList(Arrays.asList("onStart","onResume"));
        new AtomicBoolean(false);
        TrackProto.ActionType defProtoAction = TrackProto.ActionType.action_default;
        TrackProto.PageType defPageType = TrackProto.PageType.page_default;
    }
    public TrackSession() {
        this.pageTypes = new ArrayList();
        new ArrayList();
        new ArrayList();
        this.events = new ArrayList();
        new HashMap();
        // A fresh random UUID, so each session has its own id.
        this.sessionId = UUID.randomUUID().toString();
        new ArrayList();
        // Defaults to a listener that drops every event.
        this.listener = new EmptyTrackListener();
        this.eventSubject = PublishSubject.create();
        PublishSubject.create();
        // A new session starts with an empty page name.
        this.currentPage = "";
    }

}
