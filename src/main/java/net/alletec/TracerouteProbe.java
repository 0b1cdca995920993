/*
 * Traces the route to a host by running single-packet PingProbes, raising the TTL by one each
 * round and appending one ProbeResult per round to hops. An echo reply marks the destination as
 * reached and ends the trace. A time-exceeded reply names an intermediate router, which is then
 * pinged several times to collect its round-trip times. No reply counts as a silent hop. hops is
 * never cleared, so a second run appends to the first.
 */
package net.alletec;

import util.PatternExtractKt;

import reply.ProbeReply;
import reply.ProbeResult;

import java.util.ArrayList;

public final class TracerouteProbe extends ProbeTask {
    public final String host;
    public final Integer pingsPerHop;
    public final int maxHops;
    public final int maxSilentHops;
    public final Integer timeout;
    public final ArrayList hops;

    public TracerouteProbe(String host, Integer pingsPerHop, int maxHops, int maxSilentHops, Integer timeout) {
        super(false);
        this.host = host;
        this.pingsPerHop = pingsPerHop;
        this.maxHops = maxHops;
        this.maxSilentHops = maxSilentHops;
        this.timeout = timeout;
        this.hops = new ArrayList<>();
    }

    @Override
    public final void runSync() {
        int rounds = 1;
        boolean reachedDestination = false;

        // a negative maxSilentHops allows any number of silent hops
        for (int silentHops = 0; !reachedDestination && rounds <= this.maxHops && (silentHops < this.maxSilentHops || this.maxSilentHops < 0); ++rounds) {
            PingProbe.PingProbeBuilder builder = new PingProbe.PingProbeBuilder();
            builder.host = this.host;
            builder.count = 1;
            builder.packetSize = null;
            builder.ttl = rounds;
            // The per-round deadline and async flag are reused for the follow-up pings to the
            // router.
            Integer deadline = builder.deadline = this.timeout;
            boolean async = builder.async = this.async;
            PingProbe probeProbe = builder.build();
            probeProbe.execute();
            ProbeResult result;
            if (!probeProbe.getAcceptedReplies().isEmpty()) {
                ProbeReply ping = (ProbeReply) probeProbe.getAcceptedReplies().get(0);
                result = new ProbeResult(ping.getHost(), rounds, true, null);
                silentHops = 0;
                reachedDestination = true;
            } else if (!probeProbe.getExceededReplies().isEmpty()) {
                ProbeReply exceeded = (ProbeReply) probeProbe.getExceededReplies().get(0);
                PingProbe.PingProbeBuilder pingBuilder = new PingProbe.PingProbeBuilder();
                // The router address is taken from inside parentheses, so 'name (addr)' yields
                // 'addr'; without parentheses the whole host text is used.
                pingBuilder.host = PatternExtractKt.extractGroupOrDefault(exceeded.getHost(), "(?<=\\().*?(?=\\))", exceeded.getHost());
                // A null pingsPerHop falls back to 3 pings. times holds only the pings that were
                // answered, so it can be shorter than the count or empty.
                Integer count = this.pingsPerHop;
                if (count == null) {
                    count = 3;
                }

                pingBuilder.count = count;
                pingBuilder.packetSize = null;
                pingBuilder.deadline = deadline;
                pingBuilder.async = async;
                PingProbe pingsProbe = pingBuilder.build();
                pingsProbe.execute();
                ArrayList times = new ArrayList<>();

                for (ProbeReply reply : (ArrayList<ProbeReply>) pingsProbe.getAcceptedReplies()) {
                    times.add(Double.valueOf(reply.getTime()));
                }
                result = new ProbeResult(exceeded.getHost(), rounds, false, times);
                silentHops = 0;
            } else {
                // A silent round is recorded with a null host and null times.
                result = new ProbeResult(null, rounds, false, null);
                ++silentHops;
            }

            this.hops.add(result);
        }
    }

    @Override
    public final void runAsync() {
        this.runSync();
    }

    /**
     * Holds defaults: an empty host, 3 pings per hop, 5 silent hops and ttl 128, with timeout left
     * unset.
     */
    public static final class Builder {
        public Integer timeout;
        public String host = "";
        public int pingsPerHop = 3;
        public int ttl = 128;
        public int maxSilentHops = 5;
    }
}
