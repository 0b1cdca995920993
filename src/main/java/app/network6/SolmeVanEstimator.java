/*
 * Turns network measurements into one weighted quality score and fans it out to probe sessions and
 * listeners. recordResult gathers the component scores: a network-subtype score from ScoreLookup,
 * a signal score, the DNS rate as a percentage, and a ping stability figure scaled by the TTL
 * table. computeScore combines them with an NqeScoreWeight. dispatchResult then adds the result to
 * every session's stats and notifies the update listeners. gradeFor maps a score to a Grade
 * through the range table held in gradeTable.
 */
package app.network6;

import android.os.SystemClock;

import app.solmevan.NqeScore;
import app.solmevan.NqeScoreWeight;
import app.solmevan.PingInfo;
import solmevan.ScoreRange;

import grade.Grade;

import app.redmap.CellScoreTableHolder;
import app.redmap.ScoreLookup;
import app.redmap.SignalScoreCalculator;
import app.redmap.WifiScoreTable;

import app.network4.NetworkType;

import config2.AppConstants;

import kotlin.Lazy;
import kotlin.LazyKt;

import netstatus.NetStatusSingleton;

import session.ProbeSession;

import stats.ScoreStats;

import probe.SupportConstants;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SolmeVanEstimator {

    /**
     * Each model is built on its first getValue call and reused afterwards.
     */
    public final Lazy gradeTable = LazyKt.lazy(GradeTableFactory.INSTANCE);
    public final Lazy networkTypeModel = LazyKt.lazy(RttModelFactory.INSTANCE);
    public final Lazy signalModel = LazyKt.lazy(SignalModelFactory.INSTANCE);
    public final Lazy ttlModel;

    public final ConcurrentHashMap<String, ProbeSession> sessions;
    public final ConcurrentHashMap<ProbeSession, Grade> sessionGrades;
    public final CopyOnWriteArrayList<NotifyConfigHolder> pingListeners;
    public final CopyOnWriteArrayList<UpdateListener> updateListeners;

    public SolmeVanEstimator() {
        // these lazies are created but not kept
        LazyKt.lazy(AccuracyModelFactory.INSTANCE);
        LazyKt.lazy(SampleStatsFactory.INSTANCE);
        LazyKt.lazy(ProbeFactory.INSTANCE);
        ttlModel = LazyKt.lazy(TtlModelFactory.INSTANCE);
        sessions = new ConcurrentHashMap<>();
        sessionGrades = new ConcurrentHashMap<>();
        pingListeners = new CopyOnWriteArrayList<>();
        updateListeners = new CopyOnWriteArrayList<>();
    }

    public interface UpdateListener {
        void onUpdate();
    }

    // Each set bit of defaultMask replaces the matching argument by its default.
    public static NqeScore computeScore(
            SolmeVanEstimator estimator,
            double httpScore,
            double networkTypeScore,
            double signalScore,
            double dnsScore,
            double pingScore,
            String locationName,
            NqeScoreWeight weight,
            int defaultMask) {
        // Bit 1 clears httpScore, 2 networkTypeScore, 4 signalScore, 8 dnsScore and 16 pingScore,
        // and 32 empties locationName. recordResult passes 1, so only the HTTP term is forced to
        // zero.
        if ((defaultMask & 1) != 0) httpScore = 0.0;
        if ((defaultMask & 2) != 0) networkTypeScore = 0.0;
        if ((defaultMask & 4) != 0) signalScore = 0.0;
        if ((defaultMask & 8) != 0) dnsScore = 0.0;
        if ((defaultMask & 16) != 0) pingScore = 0.0;
        if ((defaultMask & 32) != 0) locationName = "";

        // An invalid weight yields null, and recordResult then dispatches nothing. Otherwise the
        // score is the sum of each component times its weight: for example, network type 80 and
        // signal 60, each at weight 0.5 with the other terms at 0, give 70.0.
        if (weight.isValid()) {
            double total = httpScore * weight.getHttpWeight();
            total += networkTypeScore * weight.getNetworkTypeWeight();
            total += signalScore * weight.getSignalStrength();
            total += dnsScore * weight.getDnsQueryWeight();
            total += pingScore * weight.getPingWeight();
            double rounded;
            try {
                // setScale(1, 4) rounds half-up to one decimal, so 81.25 becomes 81.3. new
                // BigDecimal throws for NaN or infinite totals, and the catch turns those into
                // 0.0.
                rounded = new BigDecimal(total).setScale(1, 4).doubleValue();
            } catch (Exception e) {
                e.toString();
                rounded = 0.0;
            }

            // The first and third arguments take their defaults (an MTM score, no network id).
            return new NqeScore(
                    true,
                    locationName,
                    "",
                    rounded,
                    weight
            );
        } else {
            return null;
        }
    }

    /**
     * Returns at once when detection is disabled. Each component is rounded to one decimal in the
     * same way, and a failed rounding leaves that component at 0.0.
     */
    public final void recordResult(String locationName, NqeScoreWeight weight,
                                   double dnsScore, PingInfo pingInfo, boolean onlyIfExceeds) {
        AtomicBoolean enabled = NetworkQualityDetector.isEnabled;
        if (!NetworkQualityDetector.isEnabled()) return;
        NetStatusSingleton netStatus = NetStatusSingleton.INSTANCE;
        double netTypeScore = 0.0;
        NetworkType type = netStatus.getSubtype();
        // A null subtype leaves the network-type score at 0.0. The looked-up value is truncated to
        // an int before rounding.
        if (type != null) {
            double rawRttScore = ((ScoreLookup) networkTypeModel.getValue()).getScoreForKey(type).intValue();
            try {
                netTypeScore = new BigDecimal(rawRttScore).setScale(1, 4).doubleValue();
            } catch (Exception e) {
                e.toString();
                netTypeScore = 0.0;
            }
        }

        double signalScore = 0.0;
        double rawSignalScore = ((SignalScoreCalculator) signalModel.getValue()).calculateSignalScore(
                netStatus.getNetStatus()).intValue();
        try {
            signalScore = new BigDecimal(rawSignalScore).setScale(1, 4).doubleValue();
        } catch (Exception e) {
            e.toString();
        }

        // dnsScore is treated as a fraction and scaled to a percentage, so 0.5 becomes 50.0.
        double percent = dnsScore * 100;
        try {
            percent = new BigDecimal(percent).setScale(1, 4).doubleValue();
        } catch (Exception e) {
            e.toString();
            percent = 0.0;
        }

        // Stability is the success rate times the fraction of packets not lost, times the TTL
        // table's factor for the truncated average TTL. For example, success rate 90 and packet
        // loss 20 give 0.8 x 90 = 72 before that factor is applied.
        double basePing = pingInfo.getPingSuccessRate();
        double packetLossFactor = (double) 100 - pingInfo.getPacketLoss();
        double stability = (packetLossFactor / 100.0) * basePing;
        stability *= ((WifiScoreTable) ttlModel.getValue())
                .scoreForTtl((long) pingInfo.getAvgTTL());

        double weightedStability = 0.0;
        try {
            weightedStability = new BigDecimal(stability).setScale(1, 4).doubleValue();
        } catch (Exception e) {
            e.toString();
        }

        // The DNS percentage fills the dnsScore slot and the stability value fills the pingScore
        // slot.
        NqeScore result = computeScore(
                this,
                0.0,
                netTypeScore,
                signalScore,
                percent,
                weightedStability,
                locationName,
                weight,
                1
        );

        if (result != null) {
            // When onlyIfExceeds is true, scores of 60.0 or more are not dispatched, so only
            // results below 60 reach sessions and listeners. When it is false, every non-null
            // result is dispatched.
            if (!(onlyIfExceeds && result.getNqeScore() >= 60.0)) {
                dispatchResult(result);
                ScoreDebugMessage debugMsg = new ScoreDebugMessage(
                        locationName,
                        pingInfo,
                        percent,
                        weightedStability,
                        netTypeScore,
                        signalScore,
                        result
                );
                Gson gson = AppConstants.gson;
            }
        }
    }

    /**
     * Returns the Grade of the first range, in the table's iteration order, that contains score,
     * and Grade.GOOD when no range does.
     */
    public final Grade gradeFor(double score) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) ((CellScoreTableHolder) gradeTable.getValue()).lazyScoreMap.getValue())
                .entrySet()) {
            if (((ScoreRange) entry.getKey()).contains(score)) {
                return (Grade) entry.getValue();
            }
        }
        return Grade.GOOD;
    }

    /**
     * Each session receives the result and has its lastUpdate set from
     * SystemClock.elapsedRealtime, a boot-relative clock that does not jump when the wall clock
     * changes.
     */
    public final void dispatchResult(NqeScore result) {
        int defaultInt = SupportConstants.DEFAULT_INT;
        Gson gson = AppConstants.gson;
        for (Map.Entry<String, ProbeSession> entry : sessions.entrySet()) {
            ProbeSession session = entry.getValue();
            session.getStats().add(result);
            session.lastUpdate = SystemClock.elapsedRealtime();
            ScoreStats stats = session.getStats();
            double average;
            // Count and total are read under the stats lock, so they come from the same state.
            // Empty stats give -1.0 instead of a division by zero.
            synchronized (stats) {
                int count = stats.count;
                if (count == 0) {
                    average = -1.0;
                } else {
                    average = stats.total / count;
                }
            }
            try {
                new BigDecimal(average).setScale(1, 4).doubleValue();
            } catch (Exception e) {
                e.toString();
            }
        }

        // Listeners run on the calling thread, in list order, after every session has been
        // updated. The CopyOnWriteArrayList iterator walks a snapshot, so listeners added or
        // removed during dispatch do not affect this pass.
        Iterator<UpdateListener> listeners = updateListeners.iterator();
        while (listeners.hasNext()) {
            listeners.next().onUpdate();
        }
    }
}
