/*
 * Wraps native scheduling requests (core binding, SoC boost and thread priority, each with a
 * matching end call) behind boolean methods. Each request method turns the int scene id into a
 * string, builds a task object from that id, its extra int argument and a fresh FlagRef, then
 * calls Burst.assure(). The boolean returned is whatever the FlagRef holds afterwards. The two
 * query methods call Burst.assure() and return fixed values.
 */
package com.lorvodex.library.videoedit.internal;

import androidx.annotation.Keep;

import com.lorvodex.rocketboost.Burst;

import app.log.AppLogger;

import burst.BindCpuCoreTask;
import burst.BindCpuCoreEndTask;
import burst.BurstAllSocTask;
import burst.BurstAllSocEndTask;
import burst.BurstThreadPriorityTask;
import burst.BurstThreadPriorityEndTask;

import ref.FlagRef;

@Keep
public class REBoost {

    /**
     * Any Throwable from building the task or from Burst.assure() is logged and swallowed, so the
     * caller still gets res.value rather than an exception; the same pattern repeats in every
     * request method below.
     */
    public boolean bindCpuCore(int critical, int cpuMasks) {
        String cn = String.valueOf(critical);
        FlagRef res = new FlagRef();
        try {
            new BindCpuCoreTask(cpuMasks, cn, res);
            Burst.assure();
        } catch (Throwable t) {
            AppLogger.error("Burst", "Failed to bindCpuCore, sceneId: " + cn + ", tid: " + cpuMasks, t);
        }
        return res.value;
    }

    public boolean bindCpuCoreEnd(int critical, int cpuMasks) {
        String cn = String.valueOf(critical);
        FlagRef res = new FlagRef();
        try {
            new BindCpuCoreEndTask(cpuMasks, cn, res);
            Burst.assure();
        } catch (Throwable t) {
            AppLogger.error("Burst", "Failed to bindCpuCoreEnd, sceneId: " + cn + ", tid: " + cpuMasks, t);
        }
        return res.value;
    }

    public boolean burstAllSoc(int critical) {
        String cn = String.valueOf(critical);
        FlagRef res = new FlagRef();
        try {
            new BurstAllSocTask(cn, res);
            Burst.assure();
        } catch (Throwable t) {
            AppLogger.error("Burst", "Failed to burstAllSoc, sceneId: " + cn, t);
        }
        return res.value;
    }

    public boolean burstAllSocEnd(int critical) {
        String cn = String.valueOf(critical);
        FlagRef res = new FlagRef();
        try {
            new BurstAllSocEndTask(cn, res);
            Burst.assure();
        } catch (Throwable t) {
            AppLogger.error("Burst", "Failed to burstAllSocEnd, sceneId: " + cn, t);
        }
        return res.value;
    }

    public boolean burstThreadPriority(int critical, int threadPriority) {
        String cn = String.valueOf(critical);
        FlagRef res = new FlagRef();
        try {
            new BurstThreadPriorityTask(threadPriority, cn, res);
            Burst.assure();
        } catch (Throwable t) {
            AppLogger.error("Burst", "Failed to burstThreadPriority, sceneId: " + cn + ", tid: " + threadPriority, t);
        }
        return res.value;
    }

    public boolean burstThreadPriorityEnd(int critical, int threadPriority) {
        String cn = String.valueOf(critical);
        FlagRef res = new FlagRef();
        try {
            new BurstThreadPriorityEndTask(threadPriority, cn, res);
            Burst.assure();
        } catch (Throwable t) {
            AppLogger.error("Burst", "Failed to burstThreadPriorityEnd, sceneId: " + cn + ", tid: " + threadPriority, t);
        }
        return res.value;
    }

    /**
     * Ignores critical and returns -1 once Burst.assure() returns; unlike the request methods, a
     * Throwable from assure() is not caught and reaches the caller.
     */
    public int getNice(int critical) {
        Burst.assure();

        return -1;
    }

    /**
     * Returns a new empty array whatever the argument; exceptions from Burst.assure() propagate as
     * in getNice.
     */
    public int[] getCpuAffinity(int critical) {
        Burst.assure();

        return new int[0];
    }

}
