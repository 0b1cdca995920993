/*
 * Maps a signal reading to a score, using per-network-type rule lists from the lazily loaded
 * listenerResults map. Invalid readings, network types with no list, and readings that match no
 * rule all score 0. The Integer return is therefore never null.
 */
package app.redmap;

import app.solmevan.NetTypeScoreConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Map;

import app.network4.ConnectionType;
import netinfo.NetSignalStrength;

public final class SignalScoreCalculator {
    public final Lazy lazyScoreMap = LazyKt.lazy(SignalScoreMapFactory.INSTANCE);

    public SignalScoreCalculator() {
    }

    public final Integer calculateSignalScore(NetSignalStrength signalStrength) {
        boolean valid = signalStrength.isValid();
        Integer num = null;
        if (valid) {
            ArrayList<NetTypeScoreConfig.Score2SignalStrength> list = (ArrayList) ((Map) this.lazyScoreMap.getValue()).get(signalStrength.getNetType());
            if (list != null) {
                for (NetTypeScoreConfig.Score2SignalStrength next3 : list) {
                    // on Wi-Fi every total level applies
                    if (next3.getTotalLevel() != signalStrength.getTotalLevel().intValue() && signalStrength.getNetType() != ConnectionType.TYPE_WIFI) {
                        continue;
                    }
                    // A match does not stop the scan, so the last matching pair wins across all
                    // rule sets. For example, level 3 with pairs (3 → 80) then (3 → 90) gives 90.
                    for (NetTypeScoreConfig.KVPair scoreKvPair : next3.getKvPair()) {
                        int strength = scoreKvPair.getSignalStrength();
                        Integer level = signalStrength.getLevel();
                        if (level == null || strength != level.intValue()) {
                            continue;
                        }
                        num = scoreKvPair.getScore();
                    }
                }
            }
        }
        return num != null ? num.intValue() : 0;
    }
}
