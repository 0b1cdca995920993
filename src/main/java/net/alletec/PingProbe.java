/*
 * Runs the system ping or ping6 command for one host and parses its standard output. runSync
 * resets all state, starts the process with the arguments from buildArguments, and turns every
 * output line into a ProbeReply: ACCEPT for echo replies, EXCEEDED for time-to-live-exceeded lines
 * and OTHER for anything else. replies holds one entry per line, in order, while acceptedIndexes
 * and exceededIndexes record positions in it, which the two getters map back to replies. output
 * keeps the raw text. runAsync also runs on the calling thread, so results are ready once execute
 * returns.
 */
package net.alletec;

import util.PatternExtractKt;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import reply.ProbeReply;
import reply.ReplyType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class PingProbe extends ProbeTask {
    /**
     * A null optional setting leaves the matching ping flag out.
     */
    public final String host;
    public final Integer count;
    public final Double interval;
    public final Integer packetSize;
    public final Integer ttl;
    public final Integer deadline;
    public final StringBuilder output;
    public final ArrayList replies;
    public final ArrayList exceededIndexes;
    public final ArrayList acceptedIndexes;

    public PingProbe(String host, Integer count, Double interval, Integer packetSize, Integer ttl, Integer deadline, boolean async) {
        super(async);
        this.host = host;
        this.count = count;
        this.interval = interval;
        this.packetSize = packetSize;
        this.ttl = ttl;
        this.deadline = deadline;
        this.output = new StringBuilder();
        this.replies = new ArrayList<>();
        this.exceededIndexes = new ArrayList<>();
        this.acceptedIndexes = new ArrayList<>();
    }

    /**
     * Builds a new list in index order, sized to the index count. Every stored index is valid
     * because runSync adds a reply for each line and records that line's index in the same step.
     */
    public final ArrayList getAcceptedReplies() {
        ArrayList indexes = this.acceptedIndexes;
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indexes, 10));
        for (Number number : (ArrayList<Number>) indexes) {
            int index = number.intValue();
            list.add((ProbeReply) this.replies.get(index));
        }
        return list;
    }

    public final ArrayList getExceededReplies() {
        ArrayList indexes = this.exceededIndexes;
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indexes, 10));
        for (Number number : (ArrayList<Number>) indexes) {
            int index = number.intValue();
            list.add((ProbeReply) this.replies.get(index));
        }
        return list;
    }

    @Override
    public final void runSync() {
        try {
            StringBuilder output = this.output;
            // Clearing first keeps a repeated run from mixing its lines with the indexes of the
            // previous run.
            output.setLength(0);
            this.replies.clear();
            this.acceptedIndexes.clear();
            this.exceededIndexes.clear();
            BufferedReader reader = null;
            Process process = null;
            try {
                // An empty host, or one starting with '-', throws IOException here; the catch
                // below turns that into a return with no replies.
                String[] cmd = this.buildArguments();
                process = Runtime.getRuntime().exec(cmd);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = reader.readLine();
                int index = 0;
                while (line != null) {
                    // matches the fields of a ping reply line
                    boolean isReply = Pattern.compile(".+(?= bytes from)|(?<=from ).*(?=: icmp_seq=)|(?<=icmp_seq=).*(?= ttl=)|(?<= ttl=).*(?= time=)|(?<= time=).*(?= ms)")
                            .matcher(line).find();
                    // find succeeds when any single alternative matches. For the line '64 bytes
                    // from router: icmp_seq=1 ttl=64 time=3.2 ms', the patterns select size '64',
                    // host 'router', sequence '1' and TTL '64', and parseTimeMs reads the time. A
                    // host that cannot be found falls back to "-1".
                    if (isReply) {
                        this.replies.add(new ProbeReply(ReplyType.ACCEPT, PatternExtractKt.extractIntByPattern(line, ".+(?= bytes from)"),
                                PatternExtractKt.extractGroupOrDefault(line, "(?<=from ).*(?=: icmp_seq=)", "-1"),
                                PatternExtractKt.extractIntByPattern(line, "(?<=icmp_seq=).*(?= ttl=)"),
                                PatternExtractKt.extractIntByPattern(line, "(?<= ttl=).*(?= time=)"),
                                ProbeReply.parseTimeMs(line), line));
                        this.acceptedIndexes.add(Integer.valueOf(index));
                    } else if (StringsKt.contains(line, "exceeded", false)) {
                        this.replies.add(new ProbeReply(ReplyType.EXCEEDED, 0,
                                PatternExtractKt.extractGroupOrDefault(line, "(?<=From ).*(?=: icmp_seq=)", "-1"),
                                PatternExtractKt.extractIntByPattern(line, "(?<=: icmp_seq=).*(?=: Time to live exceeded)"), 0,
                                0.0, line));
                        this.exceededIndexes.add(Integer.valueOf(index));
                    } else {
                        // Every other line still gets an entry, with a null host, so indexes stay
                        // aligned with output lines.
                        this.replies.add(new ProbeReply(ReplyType.OTHER, 0, null, 0, 0, 0.0, line));
                    }

                    index++;
                    output.append(line);
                    output.append(System.lineSeparator());
                    line = reader.readLine();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                if (reader != null) {
                    reader.close();
                }
                if (process != null) {
                    process.destroy();
                }
                return;
            } catch (Throwable ex) {
                if (reader != null) {
                    reader.close();
                }
                if (process != null) {
                    process.destroy();
                }
                throw ex;
            }
            reader.close();
            process.destroy();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void runAsync() {
        this.runSync();
    }

    /**
     * Produces the same flags as one space-joined string. For example, count 3 and deadline 5 for
     * host h give 'ping -c 3  -w 5 h', with a doubled space between flags. The IPv6 check may
     * trigger a name lookup.
     */
    public final String buildCommand() {
        String h = this.host;
        StringBuilder builder = new StringBuilder();
        boolean isIpv6 = false;
        try {
            isIpv6 = InetAddress.getByName(h) instanceof Inet6Address;
        } catch (Exception e) {
            // unresolved hosts fall back to IPv4 ping
        }
        if (isIpv6) {
            builder.append("ping6");
        } else {
            builder.append("ping");
        }

        if (this.count != null) {
            builder.append(" -c " + count + " ");
        }

        if (this.interval != null) {
            builder.append(" -i " + interval + " ");
        }

        if (this.packetSize != null) {
            builder.append(" -s " + packetSize + " ");
        }

        if (this.ttl != null) {
            builder.append(" -t " + ttl + " ");
        }

        if (this.deadline != null) {
            builder.append(" -w " + deadline + " ");
        }

        return builder.append(h).toString();
    }

    // builds the same command as buildCommand, with each argument kept whole
    private String[] buildArguments() throws IOException {
        String h = this.host;
        // A leading '-' would let the host be read as a ping option, so it is rejected along with
        // an empty host.
        if (h.isEmpty() || h.startsWith("-")) {
            throw new IOException("Invalid host: " + h);
        }
        ArrayList<String> args = new ArrayList<>();
        boolean isIpv6 = false;
        try {
            isIpv6 = InetAddress.getByName(h) instanceof Inet6Address;
        } catch (Exception e) {
            // unresolved hosts fall back to IPv4 ping
        }
        // A host that resolves to an IPv6 address selects ping6. Each flag and each value becomes
        // its own array element, which Runtime.exec(String[]) passes on without shell parsing.
        args.add(isIpv6 ? "ping6" : "ping");
        if (this.count != null) {
            args.add("-c");
            args.add(String.valueOf(this.count));
        }
        if (this.interval != null) {
            args.add("-i");
            args.add(String.valueOf(this.interval));
        }
        if (this.packetSize != null) {
            args.add("-s");
            args.add(String.valueOf(this.packetSize));
        }
        if (this.ttl != null) {
            args.add("-t");
            args.add(String.valueOf(this.ttl));
        }
        if (this.deadline != null) {
            args.add("-w");
            args.add(String.valueOf(this.deadline));
        }
        args.add(h);
        return args.toArray(new String[0]);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Mutable settings that build copies into a PingProbe. host starts as an empty string, which
     * build accepts but runSync rejects, leaving no replies.
     */
    public static final class PingProbeBuilder {
        public Integer count;
        public Double interval;
        public Integer packetSize;
        public Integer ttl;
        public Integer deadline;
        public boolean async;
        public String host = "";

        public final PingProbe build() {
            String host = this.host;
            if (host == null) {
                throw new IllegalStateException("Required value was null.");
            }
            return new PingProbe(host, this.count, this.interval, this.packetSize, this.ttl, this.deadline, this.async);
        }
    }
}
