/*
 * Collects finished tracking events and uploads them in batches. getInstance creates the single
 * centre, makes it the hub's listener and starts a daemon thread that takes queued records one at
 * a time and dispatches them. Events come back through onTrackEvent, which appends them to pending
 * under its lock and schedules an upload on a single uploader thread. upload copies the pending
 * list, posts it as length-delimited protobuf, and removes the sent events only after a successful
 * answer.
 */
package app.tracker.center;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.tracker.TrackEventType;
import app.tracker.TrackerMode;
import app.tracker.TrackerRecord;
import app.tracker.UbtTracker;
import app.tracker2.EventTracker;
import hub.TrackerHub;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import router.threads.NamedThreadFactory;
import tracking.TrackEventListener;
import trackproto.TrackProto;

/**
 * The tracker's centre, started with the app: it takes each record EventBuilder.send queued
 * (EventTracker.startEvents) on to UbtTracker, which completes it and hands the finished event to
 * the session's listener, this centre. Finished events are kept and uploaded in batches (each one
 * length-delimited) to the tracking endpoint a few seconds after the first of a batch; a batch that
 * fails to go stays for the next upload.
 */
public final class TrackerCenter implements TrackEventListener {
    public static final String PATH = "api/track/v1/ubt";
    public static final long UPLOAD_DELAY_MS = 2000;
    /**
     * Once pending holds this many events, the oldest one is dropped for each new event.
     */
    public static final int MAX_PENDING = 1000;

    private static volatile TrackerCenter instance;

    private final ArrayList<TrackProto.TrackEvent> pending = new ArrayList<>();
    private final ScheduledExecutorService uploader = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("TrackerUpload"));
    private final OkHttpClient client = new OkHttpClient();
    /**
     * This flag is guarded by the pending lock. It is true from scheduling until the upload takes
     * its snapshot, so a burst of events causes a single upload.
     */
    private boolean uploadScheduled;

    private TrackerCenter() {
    }

    public static TrackerCenter getInstance() {
        if (instance == null) {
            synchronized (TrackerCenter.class) {
                if (instance == null) {
                    TrackerCenter center = new TrackerCenter();
                    // The listener is set before draining starts, so events from the first
                    // dispatched record reach this centre.
                    TrackerHub.get().listener = center;
                    Thread drain = new Thread(center::drain, "TrackerCenter");
                    drain.setDaemon(true);
                    drain.start();
                    // The instance is published only after setup, so a thread that sees it
                    // non-null through the volatile field also sees the listener registered and
                    // the drain running.
                    instance = center;
                }
            }
        }
        return instance;
    }

    private void drain() {
        while (true) {
            try {
                // This call blocks until a record is queued.
                TrackerRecord record = EventTracker.startEvents.take();
                UbtTracker.RecordDispatcher.dispatch(record);
            } catch (InterruptedException e) {
                // Interruption ends the thread; any other failure is logged and the loop goes on
                // with the next record.
                return;
            } catch (Throwable th) {
                Log.e("Tracker-TrackerCenter", "dispatch", th);
            }
        }
    }

    @Override
    public void onTrackEvent(TrackEventType type, TrackProto.TrackEvent event, byte[] bytes, TrackerMode trackerMode, String extra) {
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                // The oldest event is dropped here, e.g. with 1000 pending a new event pushes out
                // the first one and the list stays at 1000.
                pending.remove(0);
            }
            pending.add(event);
            // Only the first event after a snapshot schedules an upload; later events ride along
            // in that batch.
            if (!uploadScheduled) {
                uploadScheduled = true;
                uploader.schedule(this::upload, UPLOAD_DELAY_MS, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void upload() {
        ArrayList<TrackProto.TrackEvent> batch;
        synchronized (pending) {
            // The flag is cleared before the snapshot, so an event that arrives while this upload
            // runs schedules another one.
            uploadScheduled = false;
            batch = new ArrayList<>(pending);
        }
        if (batch.isEmpty()) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (TrackProto.TrackEvent event : batch) {
                // Each event is prefixed with its length, so the receiver can split the joined
                // stream back into events.
                event.writeDelimitedTo(out);
            }
            // The base address can be replaced through the campus.api.url system property.
            String base = System.getProperty("campus.api.url", "https://api.app-backend.example/");
            Request request = new Request.Builder().url(base + PATH)
                    .post(RequestBody.create(MediaType.parse("application/x-protobuf"), out.toByteArray())).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // An unsuccessful status is handled like a network failure, so the batch stays
                    // pending.
                    throw new IOException("upload answered " + response.code());
                }
            }
            synchronized (pending) {
                // Only the sent events are removed; events added during the upload stay for the
                // next one.
                pending.removeAll(batch);
            }
        } catch (Exception e) {
            // The failed batch is not rescheduled here; it goes out with the next upload, which
            // the next incoming event triggers.
            Log.w("Tracker-TrackerCenter", "upload of " + batch.size() + " events failed, kept for the next one", e);
        }
    }
}
