package app.tracker;

import app.proto.Messages;

import app.tracker2.EventTracker;

import java.util.concurrent.LinkedBlockingDeque;

import trackerconfig.TrackerConfig;

/**
 * Holds a header builder and per-message builders. flush sends only the name with the PB protocol.
 */
public final class TrackerBuilder {
    public String name;
    public final Messages.Request2.Builder headerBuilder = Messages.Request2.DEFAULT_INSTANCE.toBuilder();

    public Messages.nq_2.Builder nqBuilder;
    public Messages.lq_2.Builder lqBuilder;
    public Messages.mq_2.Builder mqBuilder;
    public Messages.x7_2.Builder x7Builder;
    public Messages.o8_2.Builder o8Builder;
    public Messages.i8_2.Builder i8Builder;
    public Messages.w7_2.Builder w7Builder;
    public Messages.v7_2.Builder v7Builder;
    public Messages.g8_2.Builder g8Builder;
    public Messages.zd_2.Builder zdBuilder;
    public Messages.ae_2.Builder aeBuilder;
    public Messages.rd_2.Builder rdBuilder;
    public Messages.t9_2.Builder t9Builder;
    public Messages.pa_2.Builder paBuilder;
    public Messages.sa_2.Builder saBuilder;
    public Messages.ua_2.Builder uaBuilder;
    public Messages.oa_2.Builder oaBuilder;
    public Messages.ta_2.Builder taBuilder;
    public Messages.ck_2.Builder ckBuilder;
    public Messages.dk_2.Builder dkBuilder;
    public Messages.h8_2.Builder h8Builder;
    public Messages.jn_2.Builder jnBuilder;
    public Messages.t7_2.Builder t7Builder;
    public Messages.q8_2.Builder q8Builder;
    public Messages.t8_2.Builder t8Builder;
    public Messages.s8_2.Builder s8Builder;
    public Messages.r8_2.Builder r8Builder;
    public Messages.u8_2.Builder u8Builder;
    public Messages.j8_2.Builder j8Builder;
    public Messages.k8_2.Builder k8Builder;
    public Messages.n8_2.Builder n8Builder;

    public TrackerBuilder() {
        TrackerMode mode = TrackerMode.TRACKER_CACHE;
        // name starts empty, so flush does not send null unless a caller assigns it.
        name = "";
        ProtocolType type = ProtocolType.PB;
    }

    /**
     * The event is sent before the TrackerConfig check. A missing config instance throws only
     * after sending.
     */
    public final void flush() {
        LinkedBlockingDeque<TrackerRecord> events = EventTracker.events;
        headerBuilder.clone();
        String name = this.name;
        ProtocolType type = ProtocolType.PB;
        EventTracker.send(new TrackerEvent(name, type));
        TrackerConfig.getInstance().getClass();
    }
}
