/*
 * Tracks app startup per session and lifecycle stage, and reports each stage once as an APM
 * measurement. startSession makes a five-letter session id, creates the RN_INIT tracker, copies
 * any cached init error into it and reports it at once. Trackers for later stages are fetched or
 * created through getOrCreateTracker and kept in trackersBySession, one per stage. reportLinkTrack
 * skips a stage when an earlier stage of the same session already has a non-empty route, and
 * otherwise merges the session's cached records and sends a RevanLoadPhaseTrack through
 * FeApmTracker. When monitorEnabled is false, getOrCreateTracker and startSession return null and
 * reportLinkTrack returns without reporting.
 */
package com.lorvodex.rn.tracker

import abtest.AbTestHolder
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import app.log.AppLogger
import org.json.JSONObject
import app.track.RevanStartupRecordCache
import app.track.RevanTrackContext
import app.track.RnLifecycleStage

class StartupLinkTracker {

    /**
     * Set by getOrCreateTracker; reportLinkTrack dereferences it with !!, so it must be non-null
     * before reporting.
     */
    var stage: RnLifecycleStage? = null
    /**
     * Holds an error code; empty means success, giving success flag 1 in the report.
     */
    var route: String = ""
    var errorMsg: String = ""
    var sessionId: String = ""
    val extras = JSONObject()
    /**
     * Ensures each tracker reports at most once, even when its report is suppressed.
     */
    var reported = false

    /**
     * Keeps the first message unless forced, e.g. markError("a") then markError("b") leaves "a",
     * while markError("b", true) leaves "b".
     */
    fun markError(errorMsg: String, isForce: Boolean? = false) {
        if (this.errorMsg == "" || isForce == true) {
            this.errorMsg = errorMsg
        }
        AppLogger.error("RevanStartupLinkMonitor", "markErrorMsg: ${this.errorMsg}")
    }

    fun reportLinkTrack() {
        if (!monitorEnabled) {
            return
        }
        if (reported) return
        // Set before any early return below, so a suppressed stage is never retried.
        reported = true

        extras.put("sessionId", sessionId)
        val trackers: List<StartupLinkTracker> =
            trackersBySession[sessionId] ?: emptyList()
        if (trackers.isNotEmpty()) {
            val stages = arrayOf(
                RnLifecycleStage.RN_INIT,
                RnLifecycleStage.RN_CONTAINER_INIT,
                RnLifecycleStage.RN_RENDER
            ).toList()
            // indexOf gives -1 for a stage outside the list, so the loop is skipped; for RN_RENDER
            // it checks RN_INIT and RN_CONTAINER_INIT.
            val curIndex = stages.indexOf(this.stage)
            for (i in 0 until curIndex) {
                val t = trackers.find { it.stage == stages[i] }
                if (t != null && t.route != "") {
                    return
                }
            }
        }

        // Cached records override route and force errorMsg; with several records, the last one
        // carrying a value wins.
        RevanStartupRecordCache.sessionRecords[sessionId]?.forEach {
            if (it.value.errorCode != null) {
                this.route = it.value.errorCode!!
            }
            if (it.value.errorMessage != null) {
                this.markError(it.value.errorMessage!!, true)
            }
        }

        val track = RevanLoadPhaseTrack(
            stage!!.code,
            if (this.route == "") 1 else 0, // 0：失败，1：成功
            this.route,
            this.errorMsg,
            extras.toString()
        )

        val trackContext: RevanTrackContext? = phaseInfoBySession[sessionId]

        FeApmTracker(track.getMeasurementName()).apply {
            this.commonFields.setContextArtifactName(
                trackContext?.artifactName ?: if (stage!!.code == RnLifecycleStage.RN_INIT.code) "rnInit" else ""
            )
            this.commonFields.setContextMatchedPath(trackContext?.contextMatchedPath ?: "")
            this.commonFields.setContextRoute(trackContext?.contextRoute ?: "")
            this.commonFields.setContextArtifactVersion(trackContext?.contextArtifactVersion ?: "")
            this.commonFields.setMeasurementData(track)
        }.also { FeApmTracker.report(it) }

        AppLogger.info("RevanStartupLinkHelper", "track: $track")
    }

    object TrackerRegistry {

        @JvmStatic
        fun getOrCreateTracker(sessionId: String, stage: RnLifecycleStage): StartupLinkTracker? {
            if (!monitorEnabled) {
                return null
            }
            // Creates the session's list on first use.
            var list: ArrayList<StartupLinkTracker>? = trackersBySession[sessionId]
            if (list == null) {
                list = ArrayList()
                trackersBySession[sessionId] = list
            }
            // One tracker per stage within a session.
            var tracker = list.find { it.stage == stage }
            if (tracker == null) {
                tracker = StartupLinkTracker()
                tracker.stage = stage
                tracker.sessionId = sessionId
                list.add(tracker)
            }
            return tracker
        }

        @JvmStatic
        fun startSession(startLocation: String): String? {
            if (!monitorEnabled) {
                return null
            }

            // random five-letter session id, seeded with the current time
            val cs = ('a'..'z').toList().toCharArray()
            // Draws 5 letters from 26, giving 26^5 possible ids.
            val random = Random(System.currentTimeMillis())
            val sessionId = CharArray(5) {
                cs[random.nextInt(0, cs.size)]
            }.concatToString()

            val stage = RnLifecycleStage.RN_INIT
            val initRecord = RevanStartupRecordCache.getOrCreateRecord(stage.code)
            val tracker = getOrCreateTracker(sessionId, stage)
            // Applies cached init errors before the immediate report below, so they reach it.
            if (initRecord?.errorCode != null && tracker != null) {
                setRoute(tracker, initRecord.errorCode!!)
            }
            if (initRecord?.errorMessage != null && tracker != null) {
                tracker.markError(initRecord.errorMessage!!)
            }

            tracker?.extras?.put("startLocation", startLocation)
            tracker?.reportLinkTrack()

            return sessionId
        }
    }

    companion object {
        /**
         * Read once when the class loads; defaults to false.
         */
        @JvmField
        val monitorEnabled: Boolean = AbTestHolder.abConfig.get(
            "andr_revan_monitor_enable",
            object : TypeToken<Boolean>() {}.type,
            false
        )
        @JvmField
        val trackersBySession = ConcurrentHashMap<String, ArrayList<StartupLinkTracker>>()
        @JvmField
        val phaseInfoBySession = ConcurrentHashMap<String, RevanTrackContext>()

        @JvmStatic
        fun setRoute(tracker: StartupLinkTracker, route: String) {
            // Only an empty route is replaced, so the first route set wins.
            if (tracker.route == "" || "" == tracker.route) {
                tracker.route = route
            }
        }
    }
}
