/*
 * Runnable whose behaviour is picked by type. Type 0 applies a function to the value held in an
 * ObjectRef, stores the Boolean result in a BooleanRef and counts down a latch. Any other type
 * builds a tracking event named "hybrid_rn_page_fallback" carrying font information from four
 * strings and flushes it. The four fields are untyped, so run casts them per mode, and a mismatch
 * throws ClassCastException.
 */
package impression;

import kotlin.jvm.internal.Ref;
import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;


import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

import app.track.FontInfoBuilder;

import app.proto.Messages;

public final class ImpressionTask implements Runnable {
    public final int type;
    public final Serializable first;
    public final Object second;
    public final Serializable third;
    public final Object fourth;

    /**
     * Argument order is first, second, third, fourth, then type; the second argument is declared
     * Serializable but stored as Object.
     */
    public ImpressionTask(Serializable serializable, Serializable serializable2, Serializable serializable3, Object obj, int i) {
        this.type = i;
        this.first = serializable;
        this.second = serializable2;
        this.third = serializable3;
        this.fourth = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                Ref.BooleanRef flagRef = (Ref.BooleanRef) this.first;
                Function1 function1 = (Function1) this.second;
                Ref.ObjectRef valueRef = (Ref.ObjectRef) this.third;
                CountDownLatch countDownLatch = (CountDownLatch) this.fourth;
                // A null result fails on unboxing, and countDown is then not reached.
                flagRef.element = (Boolean) function1.invoke(valueRef.element);
                countDownLatch.countDown();
                break;
            default:
                String family = (String) this.first;
                String source = (String) this.second;
                String version = (String) this.third;
                String errorMessage = (String) this.fourth;
                TrackerBuilder trackerBuilder = TrackerBuilderFactory.create();
                trackerBuilder.name = "hybrid_rn_page_fallback";
                FontInfoBuilder fontInfoSetter = new FontInfoBuilder(family, source, version, errorMessage);
                // The font info builder is created once and reused when already present.
                if (trackerBuilder.fontInfoBuilder == null) {
                    trackerBuilder.fontInfoBuilder = Messages.FontInfo.newBuilder();
                }
                fontInfoSetter.invoke(trackerBuilder.fontInfoBuilder);
                Messages.FontInfo fontInfo = trackerBuilder.fontInfoBuilder.buildPartial();
                // buildPartial skips the required-field check, so it is done here by hand before
                // the message is attached.
                if (!fontInfo.isInitialized()) {
                    throw new xytrack.com.google.protobuf.UninitializedMessageException(fontInfo);
                }
                Messages.Request2.Builder header = trackerBuilder.headerBuilder;
                header.setFontInfo(fontInfo);
                trackerBuilder.flush();
                break;
        }
    }
}
