/*
 * Runnable that carries one time value and a target, and does one of two things chosen at
 * construction. Kind 0 reports the time as playback progress to a local video view's listener.
 * Kind 1 fills a tracker event's progress info from the time and a shared string reference, then
 * flushes the event. The target is cast per kind, so each constructor fixes both the kind and the
 * target type.
 */
package app.preview;

import com.soltarex.album.preview.view.CapaLocalVideoPlayView;

import app.proto.Messages;
import app.track.ProgressInfoBuilder;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import kotlin.jvm.internal.Ref;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final long time;
    public final Object target;

    /**
     * The reference is read only when the task runs, so a value written to it after construction
     * is still tracked.
     */
    public DeferredTask(long time, Ref.ObjectRef<String> cardData) {
        this.kind = 1;
        this.time = time;
        this.target = cardData;
    }

    public DeferredTask(CapaLocalVideoPlayView view, long time) {
        this.kind = 0;
        this.target = view;
        this.time = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        long time = this.time;
        switch (kind) {
            case 0:
                // The listener is read at run time, so one set or cleared after posting is
                // honored. A null listener skips the report.
                CapaLocalVideoPlayView.PlayBackListener playBackListener = ((CapaLocalVideoPlayView) obj).playBackListener;
                if (playBackListener != null) {
                    playBackListener.onProgress(time);
                    return;
                }
                return;
            default:
                Ref.ObjectRef<String> dailyCardData = (Ref.ObjectRef<String>) obj;
                TrackerBuilder createTracker = TrackerBuilderFactory.create();
                createTracker.name = "rn_hot_update_resource_timing";
                ProgressInfoBuilder builder = new ProgressInfoBuilder(time, dailyCardData);
                // The progress builder is created on first use and reused if the tracker already
                // has one.
                if (createTracker.progressInfoBuilder == null) {
                    createTracker.progressInfoBuilder = Messages.ProgressInfo.newBuilder();
                }
                builder.invoke(createTracker.progressInfoBuilder);
                // buildPartial skips protobuf's required-field check, so it is done here
                // explicitly. A missing required field throws UninitializedMessageException before
                // anything is flushed.
                Messages.ProgressInfo progressInfo = createTracker.progressInfoBuilder.buildPartial();
                if (!progressInfo.isInitialized()) {
                    throw new xytrack.com.google.protobuf.UninitializedMessageException(progressInfo);
                }
                Messages.Request2.Builder eventBuilder = createTracker.headerBuilder;
                // The progress info only reaches the event through the header builder, so it must
                // be set before flush.
                eventBuilder.setProgressInfo(progressInfo);
                createTracker.flush();
                return;
        }
    }
}
