/*
 * Deferred Kotlin action that captures two grades, a stats holder, a sample and a session, and on
 * invoke records the sample's value in the holder's score queue. The queue is a
 * PriorityBlockingQueue, so peek yields its smallest score. A value below that minimum clears the
 * queue first, and any other value is simply added; invoke then returns Unit.
 */
package app.network6;

import grade.Grade;

import session.ProbeSession;
import session.Sample;

import java.util.concurrent.PriorityBlockingQueue;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SampleRecorder extends Lambda implements Function0 {
    public final Grade oldGrade;
    public final Grade newGrade;
    public final NotifyConfigHolder stats;
    public final Sample sample;
    public final ProbeSession session;

    public SampleRecorder(Grade oldGrade, Grade newGrade, NotifyConfigHolder stats, Sample sample, ProbeSession session) {
        super(0);
        this.oldGrade = oldGrade;
        this.newGrade = newGrade;
        this.stats = stats;
        this.sample = sample;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        PriorityBlockingQueue<Double> scoreQueue = stats.scoreQueue;
        Double lowest = scoreQueue.peek();
        double value = sample.value;
        NotifyConfigHolder.NotifyConfig config = stats.notifyConfig;
        // Example: with queue {50, 70}, sample 40 is below 50, so the queue becomes {40}; sample
        // 60 instead gives {50, 60, 70}. An empty queue just takes the value.
        if (lowest == null) {
            scoreQueue.add(value);
        } else if (lowest > value) {
            // a new lowest score restarts the queue
            scoreQueue.clear();
            scoreQueue.add(value);
        } else {
            scoreQueue.add(value);
            scoreQueue.size();
            int declineThreshold = config.declineThreshold;
        }
        int limit = session.limit;
        int minScoreCount = config.minScoreCount;
        return kotlin.Unit.INSTANCE;
    }
}
