/*
 * Runs when a barrage reports its metric. It stores the metric as the manager's lastMetric, then
 * calls BarrageManager.showBarrageAt with the same lane and items and with index + 1.
 */
package app.barrage;

import kotlin.Unit;

import java.util.List;

import function.Function1;

public final class BarrageUpdateCallback implements Function1 {
    public final BarrageManager manager;
    public final int index;
    public final int lane;
    public final List items;

    public BarrageUpdateCallback(int index, int lane, BarrageManager manager, List items) {
        this.manager = manager;
        this.index = index;
        this.items = items;
        this.lane = lane;
    }

    @Override
    public final Object invoke(Object metricObj) {
        // An argument that is not a BarrageMetric throws ClassCastException here.
        BarrageManager.BarrageMetric metric = (BarrageManager.BarrageMetric) metricObj;
        this.manager.lastMetric = metric;
        BarrageManager.showBarrageAt(
                this.lane,
                this.index + 1,
                this.manager,
                this.items
        );
        return Unit.INSTANCE;
    }
}
